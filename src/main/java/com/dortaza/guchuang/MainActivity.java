/*
 * Runs the main screen, with four tab fragments in a bottom tab bar, a floating card image and a
 * customer-service button. On creation it refreshes the shared init and user data and asks the
 * server which coupon kinds are available; each non-zero flag triggers a qualification request,
 * and a non-empty result list opens a coupon popup. EventBus drives the rest: a sticky TabEvent
 * switches tabs after 100 ms, and a UserEvent shows or hides the card and repeats the coupon check
 * after 2.5 s. Registration happens in onStart and unregistration in onDestroy, so events still
 * arrive while the activity is stopped.
 */
package com.dortaza.guchuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.base.BaseActivity;
import com.dortaza.guchuang.bean.CouponContentEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.BoxFragment;
import com.dortaza.guchuang.event.ChatEvent;
import com.dortaza.guchuang.event.TabEvent;
import com.dortaza.guchuang.event.UserEvent;
import com.dortaza.guchuang.home.HomeFragment;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.store.StoreFragment;
import com.dortaza.guchuang.user.UserFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gyf.barlibrary.ImmersionBar;
import com.hjm.bottomtabbar.BottomTabBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private FirebaseAnalytics mFirebaseAnalytics;

    private BottomTabBar bottomtabbar;
    private ImageView img_card;
    /**
     * Pending delayed coupon check from the latest UserEvent; onDestroy disposes it so its
     * callback does not run after the activity is gone.
     */
    private Disposable couponCheck;

    /**
     * Static entry point that the anonymous getIfReceive callbacks call with the activity
     * instance; it forwards to the private getCoupon.
     */
    public static void requestCoupon(MainActivity mainActivity, String coupon_type) {
        mainActivity.getCoupon(coupon_type);
    }

    /**
     * The coupon_type is "1" when the server flagged a box coupon and "2" for a recharge coupon,
     * as chosen by the getIfReceive handlers.
     */
    private void getCoupon(final String coupon_type) {
        Map<String, String> map = new HashMap<>();
        map.put("coupon_type", coupon_type);
        JavaHttpRequest.getCouponQualification(map, new HttpCallback<CouponContentEntity>() {
            @Override
            public void onSuccess(BaseResponse<CouponContentEntity> response) {
                // ObjectUtils.isNotEmpty is false for both a null and an empty list, so no popup
                // appears unless at least one coupon comes back.
                if (ObjectUtils.isNotEmpty(response.getList())) {
                    List<CouponContentEntity> couponContentEntityList = response.getList();
                    RxPopupManager.showCouponUsed(couponContentEntityList, MainActivity.this, getSupportFragmentManager(), coupon_type);
                }
            }
        });
    }


    /**
     * Plain intent with no extras; UIHelper.goMainPage starts it.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Returns the same layout that onCreate also passes to setContentView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Called from the UserEvent handler when is_charge_cards is not 1.
     */
    public void closeCard() {
        img_card.setVisibility(View.GONE);
    }

    public void openCard() {
        img_card.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The button only posts a ChatEvent; this class has no subscriber for ChatEvent, so the
        // response comes from whatever subscribes elsewhere.
        findViewById(R.id.kefu).setOnClickListener(view -> EventBus.getDefault().post(new ChatEvent()));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        bottomtabbar = findViewById(R.id.bottomtabbar);
        img_card = findViewById(R.id.img_card);

        // Tab positions are 0 Home, 1 Boxes, 2 Account and 3 Store. TabEvent positions index into this
        // order, so reordering the tabs changes which tab an event selects.
        bottomtabbar.init(getSupportFragmentManager())
                .setImgSize(24, 24)
                .setFontSize(11)
                .setTabPadding(7, 0, 8)
                .addTabItem("Home", R.mipmap.icon_home_select, R.mipmap.icon_home_unselect, HomeFragment.class)
                .addTabItem("Boxes", R.mipmap.icon_box_select, R.mipmap.icon_box_unselect, BoxFragment.class)
                .addTabItem("Account", R.mipmap.icon_my_select, R.mipmap.icon_my_unselect, UserFragment.class)
                .addTabItem("Store", R.mipmap.icon_store_select, R.mipmap.icon_store_unselect, StoreFragment.class)
                .isShowDivider(false)
                .setTabBarBackgroundColor(getResources().getColor(R.color.color_0d0d0d))
                .setOnTabChangeListener((position, label, view) -> ImmersionBar.with(MainActivity.this)
                        .statusBarDarkFont(false).init()).setCurrentTab(0);
        // Starts the shared init and user data loads; their onDestroy counterparts run in this
        // activity's onDestroy, and the card click later reads the init entity's H5 pay URL and
        // the login state from them.
        InitDataFactory.refreshData();
        UserDataFactory.refreshUserData();

        JavaHttpRequest.getIfReceive(new HttpCallback<CouponContentEntity>() {
            @Override
            public void onSuccess(BaseResponse<CouponContentEntity> response) {
                CouponContentEntity couponContentEntity = response.getObject();
                // The two flags are checked independently, so when both are non-zero two requests
                // go out and up to two popups can appear.
                if (couponContentEntity.getIs_coupon_box() != 0) {
                    requestCoupon(MainActivity.this, "1");
                }
                if (couponContentEntity.getIs_coupon_recharge() != 0) {
                    requestCoupon(MainActivity.this, "2");
                }
            }
        });

        img_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a pay URL U and token K, a logged-in user opens the web page
                // U?platform=android&token=K&tp=2, passed as the URL argument of the four-argument
                // goUserPage; a logged-out user goes to the login page instead.
                if (UserDataFactory.isLogin()) {
                    UIHelper.goUserPage(MainActivity.this, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android" + "&token=" + LoginModel.getInstance().getToken() + "&tp=2", "个人中心");
                } else {
                    UIHelper.goUserPage(MainActivity.this, TypeContent.LOGIN);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared factories are torn down only here, so they stay live for as long as this
        // activity exists, including while it is stopped.
        InitDataFactory.onDestroy();
        UserDataFactory.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a coupon check still waiting out its 2.5 s delay.
        if (couponCheck != null) couponCheck.dispose();
    }

    /**
     * Being sticky, a TabEvent posted before this activity registered in onStart is still
     * delivered on registration. The tab switch runs 100 ms later on the main thread, and the
     * position indexes the order Home 0, Boxes 1, Account 2, Store 3.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabEvent tabEvent) {
        if (bottomtabbar != null)
            Observable.just("ti")
                    .delay(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> bottomtabbar.setCurrentTab(tabEvent.getPosition()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, but onDestroy is the only place that
        // unregisters, so the isRegistered check stops a second register call for the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent userEvent) {
        // Only the exact value 1 shows the card; 0 or any other value hides it.
        if (userEvent.getUserEntity().getIs_charge_cards() == 1) {
            openCard();
        } else {
            closeCard();
        }
        // Repeats the same getIfReceive check that onCreate makes, 2.5 s after each UserEvent, so
        // a login or a user refresh can surface coupon popups; the returned disposable is stored
        // so onDestroy can cancel it.
        couponCheck = Observable .just("ti")
                .delay(2500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s->{
                        JavaHttpRequest.getIfReceive(new HttpCallback<CouponContentEntity>() {
                        @Override
                        public void onSuccess(BaseResponse<CouponContentEntity> response) {
                            CouponContentEntity couponContentEntity = response.getObject();
                            if (couponContentEntity.getIs_coupon_box() != 0) {
                                requestCoupon(MainActivity.this, "1");
                            }
                            if (couponContentEntity.getIs_coupon_recharge() != 0) {
                                requestCoupon(MainActivity.this, "2");
                            }
                        }
                    });
                });

    }
}
