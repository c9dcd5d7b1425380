/*
 * Middle step of the result popup's share chain. It holds the popup together with the outer
 * activity and fragment manager, so the referral callback can close the popup and open the share
 * popup on the manager.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.rxjava.EventObserver;

/**
 * Receives the current user after a share tap and only asks for the referral code. The share popup
 * opens from the nested callback.
 */
public class RxPopupOpenBoxShareObserver extends EventObserver<UserEntity> {
        public final RxPopupOpenBox popup;
        public final Activity activity;
        public final FragmentManager fragmentManager;

        public RxPopupOpenBoxShareObserver(RxPopupOpenBox popup, Activity activity, FragmentManager fragmentManager) {
            this.popup = popup;
            this.activity = activity;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public  void onSuccess(UserEntity userEntity) {
            // Passes itself, so the callback reaches popup, activity and fragmentManager through
            // these fields.
            JavaHttpRequest.getUserReferralInit(new RxPopupOpenBoxShareCallback(this, userEntity));
        }
    }
