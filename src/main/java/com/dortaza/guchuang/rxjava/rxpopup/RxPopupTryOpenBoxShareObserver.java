/*
 * First step of sharing from the open-box popup: it carries the popup, activity and outer fragment
 * manager that the referral callback needs, and when the user arrives it hands itself and that
 * user to the callback.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.rxjava.EventObserver;

/**
 * Runs once the current user arrives after a share tap. It only requests the referral code; the
 * nested callback opens the share popup.
 */
public class RxPopupTryOpenBoxShareObserver extends EventObserver<UserEntity> {
        public final RxPopupTryOpenBox popup;
        public final Activity activity;
        public final FragmentManager fragmentManager;

        public RxPopupTryOpenBoxShareObserver(RxPopupTryOpenBox popup, Activity activity, FragmentManager fragmentManager) {
            this.popup = popup;
            this.activity = activity;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public  void onSuccess(UserEntity userEntity) {
            // The callback reads popup, activity and fragmentManager back from this instance.
            JavaHttpRequest.getUserReferralInit(new RxPopupTryOpenBoxShareCallback(this, userEntity));
        }
    }
