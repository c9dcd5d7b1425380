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
        public final RxPopupTryOpenBox this$0;
        public final Activity val$activity;
        public final FragmentManager val$fragmentManager;

        public RxPopupTryOpenBoxShareObserver(RxPopupTryOpenBox popup, Activity activity, FragmentManager fragmentManager) {
            this.this$0 = popup;
            this.val$activity = activity;
            this.val$fragmentManager = fragmentManager;
        }

        @Override
        public  void onSuccess(UserEntity userEntity) {
            JavaHttpRequest.getUserReferralInit(new RxPopupTryOpenBoxShareCallback(this, userEntity));
        }
    }
