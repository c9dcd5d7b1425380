/*
 * Second step of sharing from the open-box popup. RxPopupTryOpenBoxShareObserver builds this
 * callback with itself and the user it received, then starts the referral request with it.
 * onSuccess joins the init share copy, the referral code and the user id into one link for the
 * share popup.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.UserReferralEntity;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.InitDataFactory;

public class RxPopupTryOpenBoxShareCallback extends HttpCallback<UserReferralEntity> {
        public final RxPopupTryOpenBoxShareObserver observer;
        /**
         * Read only for its id, which goes last in the link.
         */
        public final UserEntity userEntity;

        public RxPopupTryOpenBoxShareCallback(RxPopupTryOpenBoxShareObserver observer, UserEntity userEntity) {
            this.observer = observer;
            this.userEntity = userEntity;
        }

        @Override
        public  void onSuccess(BaseResponse<UserReferralEntity> baseResponse) {
            UserReferralEntity entity = baseResponse.getObject();
            // Closed first; the share popup is hosted on the outer fragment manager. Referral code
            // AB12 with user id 7 appends "?platform=android&invcode=AB12&id=7".
            observer.popup.dismiss();
            // A response without a referral object throws here.
            RxPopupManager.showShareWithOpen(observer.activity,observer.fragmentManager,InitDataFactory.getInitEntity().getShare_the_copy() + "?platform=android&invcode=" + entity.getCode() + "&id=" + userEntity.getId());

        }
    }
