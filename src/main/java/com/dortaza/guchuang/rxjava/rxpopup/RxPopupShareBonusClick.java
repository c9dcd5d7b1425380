package com.dortaza.guchuang.rxjava.rxpopup;

import android.view.View;

import com.dortaza.guchuang.rxjava.UserDataFactory;

public class RxPopupShareBonusClick implements View.OnClickListener {
    public final RxPopupShareBonus this$0;

    public RxPopupShareBonusClick(RxPopupShareBonus this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // The popup closes at once. The subscription keeps running and opens the share popup
        // later.
        UserDataFactory.subscribe(new RxPopupShareBonusObserver(this));
        this$0.dismiss();
    }
}
