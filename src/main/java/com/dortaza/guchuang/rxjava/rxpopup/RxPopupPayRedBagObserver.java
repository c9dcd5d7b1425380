/*
 * Starts the payment popup's coupon flow. Once the current user arrives, it requests the active
 * coupon cards and hands the result, with the user, to RxPopupPayRedBagCallback. The fields hold
 * what that callback needs: goldSelect opens the coupon picker, llRedbag shows the deduction and
 * recommendEntity supplies the price.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.rxjava.EventObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs once the user arrives and fetches coupons, so the deduction can be weighed against the
 * user's balance.
 */
public final class RxPopupPayRedBagObserver extends EventObserver<UserEntity> {
    public final RelativeLayout goldSelect;
    public final FragmentManager fragmentManager;
    public final Activity activity;
    /**
     * Only its price is read, by the callback, as the amount the coupon and balance are deducted
     * from.
     */
    public final RecommendEntity recommendEntity;
    public final TextView llRedbag;

    public RxPopupPayRedBagObserver(final RelativeLayout goldSelect, final FragmentManager fragmentManager, final Activity activity, final RecommendEntity recommendEntity, final TextView llRedbag) {
        this.goldSelect = goldSelect;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.recommendEntity = recommendEntity;
        this.llRedbag = llRedbag;
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        // The user is not sent in this request; it is passed to the callback for the balance
        // check.
        Map<String, String> map = new HashMap<>();
        // A single request for page 1 with up to 500 cards. No further pages are fetched.
        map.put("page", "1");
        map.put("size", "500");
        map.put("status", "1");
        map.put("type", "1");
        JavaHttpRequest.getCardsList(map, new RxPopupPayRedBagCallback(this,userEntity));
    }
}
