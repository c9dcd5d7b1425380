/*
 * Ends the invite share chain. It reads the referral code from the response and opens the share
 * popup with the init entity's share title and a link carrying the code and the user id. The
 * activity and fragment manager are reached through observer, click and popup in turn.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.UserReferralEntity;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.InitDataFactory;

public class RxPopupShareBonusCallback extends HttpCallback<UserReferralEntity> {
    public final RxPopupShareBonusObserver observer;
    public final UserEntity userEntity;

    public RxPopupShareBonusCallback(final RxPopupShareBonusObserver observer, final UserEntity userEntity) {
        this.observer = observer;
        this.userEntity = userEntity;
    }

    @Override
    public void onSuccess(BaseResponse<UserReferralEntity> userReferralEntity) {
        // A response without an object makes getCode throw when the link is built.
        UserReferralEntity referralEntity = userReferralEntity.getObject();
        // The link is share_the_copy plus a query. For example, base "B", code "X7" and id 42 give
        // "B?platform=android&invcode=X7&id=42". The activity comes from RxPopupShareBonus, which
        // is already dismissed.
        RxPopupManager.showShare(observer.click.popup.activity, observer.click.popup.fragmentManager, InitDataFactory.getInitEntity().getShare_title(), InitDataFactory.getInitEntity().getShare_the_copy() + "?platform=android"
                + "&invcode=" + referralEntity.getCode() + "&id=" + userEntity.getId(), "");
    }
}
