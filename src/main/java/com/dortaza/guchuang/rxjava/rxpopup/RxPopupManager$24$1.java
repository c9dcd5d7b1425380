package com.dortaza.guchuang.rxjava.rxpopup;

import android.view.View;

import com.dortaza.guchuang.rxjava.UserDataFactory;

public class RxPopupManager$24$1 implements View.OnClickListener {
    public final RxPopupManager$24 this$0;

    public RxPopupManager$24$1(RxPopupManager$24 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // The popup closes at once. The subscription keeps running and opens the share popup
        // later.
        UserDataFactory.subscribe(new RxPopupManager$24$1$1(this));
        this$0.dismiss();
    }
}
