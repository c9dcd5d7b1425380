/*
 * Middle step of the invite share chain. It receives the current user and requests the referral
 * code, passing itself so the callback can reach the popup through click.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.rxjava.EventObserver;

public class RxPopupShareBonusObserver extends EventObserver<UserEntity> {
    /**
     * The path the callback follows, through click.popup, to the invite popup's activity and
     * fragment manager.
     */
    public final RxPopupShareBonusClick click;

    public RxPopupShareBonusObserver(RxPopupShareBonusClick click) {
        this.click = click;
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        // The referral request starts only once the user arrives. The user is passed along for its
        // id.
        JavaHttpRequest.getUserReferralInit(new RxPopupShareBonusCallback(this,userEntity));
    }
}
