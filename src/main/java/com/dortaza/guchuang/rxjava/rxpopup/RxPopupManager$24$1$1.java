package com.dortaza.guchuang.rxjava.rxpopup;

import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.rxjava.EventObserver;

public class RxPopupManager$24$1$1 extends EventObserver<UserEntity> {
    public final RxPopupManager$24$1 this$1;

    public RxPopupManager$24$1$1(RxPopupManager$24$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        // The referral request starts only once the user arrives. The user is passed along for its
        // id.
        JavaHttpRequest.getUserReferralInit(new RxPopupManager$24$1$1$1(this,userEntity));
    }
}
