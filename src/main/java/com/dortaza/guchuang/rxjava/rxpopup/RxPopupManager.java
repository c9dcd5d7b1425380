/*
 * Builds and shows the app's dialogs and toasts as RxPopup instances, and each popup wires up its
 * views in onViewCreated once its layout is inflated. Methods that take a FragmentManager show the
 * dialog themselves and return at once when it is null. The others return an unshown popup, and
 * the caller chooses when and with which layout to show it. The payment dialog keeps its state in
 * static fields (the pay button, the coupon texts, the pay-type adapter and the balance
 * deduction), so other code reaches the most recently built dialog's views through the getters.
 * Choices leave through EventBus posts such as CodeEvent, PayTypeEvent and JewelSelectEvent, and
 * the open-box dialogs sit in static fields so that the confirm and upgrade dialogs can close
 * them.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseApplication;
import com.dortaza.guchuang.bean.BoxTwoBean;
import com.dortaza.guchuang.bean.CodeBean;
import com.dortaza.guchuang.bean.CouponContentEntity;
import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.bean.PayTypeEntity;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.RedBagEntrity;
import com.dortaza.guchuang.bean.ShareEntity;
import com.dortaza.guchuang.bean.UpgradeEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.CaptchaEvent;
import com.dortaza.guchuang.event.CodeEvent;
import com.dortaza.guchuang.event.CouponIdEvent;
import com.dortaza.guchuang.event.ExchangeExperienceEvent;
import com.dortaza.guchuang.event.JewelSelectEvent;
import com.dortaza.guchuang.event.LuckSuccessEvent;
import com.dortaza.guchuang.event.PaySuccess;
import com.dortaza.guchuang.event.PayTypeEvent;
import com.dortaza.guchuang.event.PayUrlEvent;
import com.dortaza.guchuang.home.adapter.PayTypeAdapter;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.user.adapter.CouponContentAdapter;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.dortaza.guchuang.utils.TextUtil;
import com.dortaza.guchuang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class RxPopupManager {

    /**
     * 消息toast
     */
    public static void showMessageToast(Context context, String msg) {
        // Delegates to the private showToast, so every caller gets the same centred toast with the
        // custom layout.
        showToast(context, msg);
    }

    /**
     * 验证码
     */
    public static RxPopup showCAPTCHA(String type) {
        // Returned unshown, so the caller picks the layout, and that layout must contain a WebView
        // with the id web.
        return new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                WebView webView = v.findViewById(R.id.web);
                WebSettings webSettings = webView.getSettings();
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Returning true after loadUrl keeps every link the captcha page follows inside
                // this same WebView, instead of handing it to another app.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);   //在当前的webview中跳转到新的url
                        return true;
                    }

                });
                // JavaScript must be on for the page to call the bridge that the next two lines
                // register.
                webSettings.setJavaScriptEnabled(true);
                JsBridge jsBridge = new JsBridge(type);
                // Page script reaches the bridge as the global object jsBridge. Only methods
                // marked @JavascriptInterface are exposed to it, and here that is getData.
                webView.addJavascriptInterface(jsBridge, "jsBridge");

                // The URL loads only once InitDataFactory delivers an InitEntity, so the WebView
                // stays blank until then.
                InitDataFactory.subscribe(new EventObserver<InitEntity>(){

                    @Override
                    public void onSuccess(InitEntity initEntity) {
                        // Appends the platform and captchaid query parameters straight onto the
                        // configured captcha URL, so that URL is expected to carry no query string
                        // of its own.
                        webView.loadUrl(initEntity.getQq_captcha_url() + "?platform=android&captchaid=" + initEntity.getQq_captcha_appid());
                    }
                });

            }
        };
    }

    private static void showToast(Context context, String msg) {
        // Inflated with a null parent because a toast view has no container. The layout must hold
        // a TextView with the id tv_tips.
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        TextView textView = toastView.findViewById(R.id.tv_tips);
        textView.setText(msg);
        Toast toast = new Toast(context);
        // Zero x and y offsets put the toast in the exact centre of the screen, and the duration
        // is the platform's short one.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Passes the captcha page's result to the rest of the app as a CaptchaEvent. The event is
     * tagged with the type given when the popup was built, so subscribers can tell one captcha
     * request from another.
     */
    public static class JsBridge {

        /**
         * Set once in the constructor and copied into every CaptchaEvent this bridge posts.
         */
        public String type;

        public JsBridge(String type) {
            this.type = type;
        }

        /**
         * WebView calls bridge methods on its own background thread rather than the main thread.
         * EventBus then delivers the event according to each subscriber's declared thread mode.
         */
        @JavascriptInterface
        public void getData(String data) {
            EventBus.getDefault().post(new CaptchaEvent(type, data));
        }

    }

    public static void showPayFail(final Activity activity, FragmentManager fragmentManager) {
        // Like the other show methods that take a FragmentManager, this does nothing at all when
        // there is no FragmentManager.
        if (fragmentManager == null) return;
        new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                // Not made cancelable here, so the close button and the two contact buttons are
                // the intended ways out.
                setOnClick(R.id.close, view -> dismiss());
                setOnClick(R.id.livechat, v1 -> {
                    // Both contact buttons open an in-app web page whose URL comes from the cached
                    // InitEntity, then close the dialog. getInitEntity() must already hold data
                    // when they are tapped.
                    UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getService_url(), "Customer Service");
                    dismiss();
                });
                setOnClick(R.id.whatsapp, v1 -> {
                    UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getWhats_app(), "Whats_app");
                    dismiss();
                });
            }
        }.showFragment(fragmentManager, R.layout.dialog_pay_fail);
    }

    public static void showRules(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        RxPopup rxPopup = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.close, view -> dismiss());
            }
        };
        // Cancelable means a back press or a tap outside closes the rules text, as well as the
        // close button.
        rxPopup.setCancelable(true);
        rxPopup.showFragment(fragmentManager, R.layout.dialog_rules);
    }

    public static RxPopup showCamera(View.OnClickListener click) {
        return new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.cancel, view -> dismiss());
                // The camera and album buttons share one listener, which must branch on
                // view.getId(). Neither button closes the popup, so the caller dismisses it.
                setOnClick(R.id.paizhao, click);
                setOnClick(R.id.xiangce, click);
            }
        };
    }

    /**
     * 清除缓存
     */
    public static void showCleancache(FragmentManager fragmentManager, View.OnClickListener click) {
        if (fragmentManager == null) return;
        // Shown straight away with the clean-cache layout. Only the cancel and clean buttons are
        // wired.
        new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.cancel, view -> dismiss());
                // The caller's action runs first and the dialog closes afterwards. showLogout
                // below does the reverse and closes before its listener runs.
                setOnClick(R.id.clean, view -> {
                    click.onClick(view);
                    dismiss();
                });
            }
        }.showFragment(fragmentManager, R.layout.dialog_clean_cache);

    }

    /**
     * 删除地址
     */
    public static RxPopup showDelArea(String title, String type, View.OnClickListener click) {
        return new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                // Title and button text both come from the caller. The del button only runs the
                // given listener and does not dismiss, so that listener decides when the popup
                // closes.
                setOnClick(R.id.cancel, view -> dismiss());
                ((TextView) v.findViewById(R.id.title)).setText(title);
                ((TextView) v.findViewById(R.id.del)).setText(type);
                setOnClick(R.id.del, click);
            }
        };
    }

    /**
     * 退出登录
     */
    public static void showLogout(FragmentManager fragmentManager, View.OnClickListener listener) {
        if (fragmentManager == null) return;
        // Shown at once with the logout layout. Cancel simply closes it.
        new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.cancel, view -> dismiss());
                // Dismisses before the listener runs, so the logout action starts with the dialog
                // already on its way out.
                setOnClick(R.id.define, view -> {
                    dismiss();
                    listener.onClick(view);
                });
            }
        }.showFragment(fragmentManager, R.layout.dialog_logout);
    }

    /**
     * Returned unshown. The top-up button hands control to the caller's listener without closing
     * the popup.
     */
    public static RxPopup showBalance(View.OnClickListener click) {
        return new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.close, v1 -> dismiss());
                setOnClick(R.id.tup_up, click);
            }
        };
    }

    public static RxPopup showTips(View.OnClickListener listener) {
        return new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.close, view -> dismiss());
                // The goods and go_box buttons share one listener, which tells them apart by view
                // id. Neither closes the popup.
                setOnClick(R.id.goods, listener);
                setOnClick(R.id.go_box, listener);
            }
        };
    }

    /**
     * 充值
     */
    public static void toRecharge(Activity activity, FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        RxPopup rxPopup = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.cancel, view -> dismiss());
                setOnClick(R.id.tv_to_recharge, v1 -> {
                    // Passes the current login token as the token query parameter on the
                    // configured pay page URL, then closes the dialog. The last argument is the
                    // title given to the page.
                    UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                    dismiss();
                });
            }
        };
        // Cancelable, so a back press also closes the prompt without opening the pay page.
        rxPopup.setCancelable(true);
        rxPopup.showFragment(fragmentManager, R.layout.dialog_torecharge);
    }

    /**
     * Guaranteed
     */
    public static void showGuaranteed(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        RxPopup rxPopup = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.close, view -> dismiss());
            }
        };
        // Cancelable, and the close button is the only wired view.
        rxPopup.setCancelable(true);
        rxPopup.showFragment(fragmentManager, R.layout.dialog_guaranteed);
    }

    /**
     * 抽奖
     */
    public static void showOpenBox(Activity mActivity, FragmentManager fragmentManager, LuckEntity1 luckEntity, String id, String type, String orderNum) {
        // Kept in the static rxPopupOpenBox so that showConfirm and showDiYongQuan can close it
        // later. A second call replaces the stored reference.
        if (fragmentManager == null) return;
        rxPopupOpenBox = new RxPopupOpenBox(mActivity, fragmentManager, type, luckEntity, id);
        rxPopupOpenBox.showFragment(fragmentManager, R.layout.dialog_open_box);
    }

    /**
     * Adapter behind the current payment dialog's pay-type list. showPay replaces it each time it
     * builds a dialog, and getUserMoney reads it.
     */
    private static PayTypeAdapter payTypeAdapter;

    /**
     * 支付页面
     */
    private static TextView pay;
    /**
     * These static fields hold views of the most recently built payment dialog. They keep pointing
     * at those views after the dialog closes, until the next showPay replaces them.
     */
    private static TextView tv_redbag_name;
    private static TextView tv_redbag_money;
    private static TextView cards_pay;

    /**
     * 获取支付文本
     */
    public static TextView getPay() {
        // Null until the first showPay has built its view.
        return pay;
    }

    /**
     * 设置支付文本
     */
    public static TextView setPay(TextView pay) {
        // Returns its argument, so a caller can store the view and use it in one expression. The
        // two setters below follow the same pattern.
        RxPopupManager.pay = pay;
        return pay;
    }

    /**
     * 获取优惠券文本
     */
    public static TextView getTvRedbagName() {
        return tv_redbag_name;
    }

    /**
     * 设置优惠券文本
     */
    public static TextView setTvRedbagName(TextView name) {
        RxPopupManager.tv_redbag_name = name;
        return name;
    }

    /**
     * 获取红包金额文本
     */
    public static TextView getTvRedbagMoney() {
        return tv_redbag_money;
    }

    /**
     * 设置红包金额文本
     */
    public static TextView setTvRedbagMoney(TextView money) {
        RxPopupManager.tv_redbag_money = money;
        return money;
    }

    /**
     * 获取用户余额
     */
    public static void getUserMoney(TextView gold_select, RelativeLayout ll_redbag, RecommendEntity recommendEntity, FragmentManager fragmentManager,
                                     Activity mActivity, String android_up) {

        // Subscribes for user data through subscribeNew and, on success, works out how much of the
        // balance can go toward this item, writing the result into gold_select and show_money.
        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userEntity) {
                int discount_number = userEntity.getDiscount_number();
                double money = userEntity.getMoney();
                // The deduction is capped at the item price. With price 10 and balance 25,
                // show_money is 10 and the text reads "3(-$10.0)" for a discount_number of 3. With
                // a balance of 4, show_money is 4.
                show_money = money >= recommendEntity.getPrice() ? recommendEntity.getPrice() : money;
                if (show_money > 0) {
                    gold_select.setText(discount_number + "(-$" + show_money + ")");
                } else {
                    gold_select.setText("0(-$0)");
                    gold_select.setSelected(false);
                    // payTypeAdapter must already be set by the time this callback runs.
                    getPayTypeAdapter().notifyDataSetChanged();
                    EventBus.getDefault().post(new JewelSelectEvent(gold_select.isSelected() ? "1" : "0"));
                }
            }
        });
    }

    /**
     * Returns whatever the last setPayTypeAdapter stored, or null before any payment dialog has
     * been built.
     */
    public static PayTypeAdapter getPayTypeAdapter() {
        return payTypeAdapter;
    }

    public static PayTypeAdapter setPayTypeAdapter(PayTypeAdapter adapter) {
        RxPopupManager.payTypeAdapter = adapter;
        return adapter;
    }


    /**
     * Balance deduction from the last getUserMoney success. It is shared with other code through
     * getShowMoney and can be overwritten through setShowMoney.
     */
    private static double show_money;

    public static double getShowMoney() {
        return show_money;
    }

    public static double setShowMoney(double show_money) {
        RxPopupManager.show_money = show_money;
        return show_money;
    }

    /**
     * 支付
     */
    public static RxPopup showPay(Activity mActivity, FragmentManager fragmentManager, RecommendEntity recommendEntity, String android_up, List<CouponContentEntity> couponContentEntityList, View.OnClickListener click) {
        // Returned unshown. Sets up the whole payment dialog: a redeem-code row, the item summary,
        // the coupon line, the balance option, the pay-type list and a top-up link. The taps keep
        // the balance option and the coupon mutually exclusive, and each choice is announced over
        // EventBus for the code that places the order.
        return new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.close, view -> dismiss());
                // The agree link opens the rules dialog on top of this one without closing it.
                setOnClick(R.id.ll_agree, v1 -> RxPopupManager.showRules(fragmentManager));

                EditText etCode = v.findViewById(R.id.et_code);
                TextView tvCode = v.findViewById(R.id.tv_code);
                LinearLayout llCode = v.findViewById(R.id.ll_code);
                TextView tvDiscount = v.findViewById(R.id.tv_discount);
                TextView tvTotal = v.findViewById(R.id.tv_total);
                tvCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the typed code exactly as entered, empty text included, and the
                        // server's reply decides whether any discount applies.
                        JavaHttpRequest.useCdk(etCode.getText().toString(), new HttpCallback<CodeBean>() {
                            @Override
                            public void onSuccess(BaseResponse<CodeBean> response) {
                                KeyboardUtils.hideSoftInput(etCode);
                                CodeBean bean = response.getObject();
                                // The code's minimum price is checked against the item price. With
                                // limit_price 30 and price 20, belowLimit is true, so the row is
                                // hidden and a toast explains why.
                                boolean belowLimit = recommendEntity.getPrice() < bean.getLimit_price();
                                // Type 1 takes a fixed amount off. Price 20 with money 5 shows a
                                // $5 discount and a $15 total, and the total is passed through
                                // DoubleTrans.doubleTrans.
                                if (bean.getTypes() == 1) {//立减
                                    if (belowLimit) {
                                        llCode.setVisibility(View.GONE);
                                        showMessageToast(mActivity, "The application requirements are not met");
                                    } else {
                                        llCode.setVisibility(View.VISIBLE);
                                        tvDiscount.setText("$" + bean.getMoney());
                                        tvTotal.setText("$" + (DoubleTrans.doubleTrans(recommendEntity.getPrice() - bean.getMoney())));
                                    }
                                } else {
                                    // Any other type treats money as a rate of the price. Price 20
                                    // with money 0.1 shows a $2 discount and an $18 total.
                                    if (belowLimit) {
                                        llCode.setVisibility(View.GONE);
                                        showMessageToast(mActivity, "The application requirements are not met");
                                    } else {
                                        llCode.setVisibility(View.VISIBLE);
                                        tvDiscount.setText("$" + DoubleTrans.doubleTrans(recommendEntity.getPrice() * bean.getMoney()));
                                        tvTotal.setText("$" + DoubleTrans.doubleTrans(recommendEntity.getPrice() - recommendEntity.getPrice() * bean.getMoney()));
                                    }
                                }
                                // "1" and the card id when the code applies; an unmet requirement
                                // hid the row, so it tells listeners "0" with an empty card id.
                                EventBus.getDefault().post(belowLimit ? new CodeEvent("0", "") : new CodeEvent("1", bean.getCard_id() + ""));
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                // A rejected code shows the server's message, hides the discount
                                // row and tells listeners that no code applies.
                                showMessageToast(mActivity, message);
                                llCode.setVisibility(View.GONE);
                                EventBus.getDefault().post(new CodeEvent("0", ""));
                            }
                        });
                    }
                });

                // The pay button is stored statically so outside code can reach it through
                // getPay(). The caller's listener handles the actual payment.
                RxPopupManager.setPay(v.findViewById(R.id.pay));
                RxPopupManager.getPay().setOnClickListener(click);

                ImageView img = v.findViewById(R.id.img);
                TextView name = v.findViewById(R.id.name);
                TextView price = v.findViewById(R.id.price);

                // Falls back to the first goods image when there is no main picture, so
                // getGoods_info_new() must then hold at least one entry.
                if (ObjectUtils.isNotEmpty(recommendEntity.getMain_pic())) {
                    GlideImageLoader.displayByRoundCornerRes(mActivity, recommendEntity.getMain_pic(), img, 8);
                } else {
                    GlideImageLoader.displayByRoundCornerRes(mActivity, recommendEntity.getGoods_info_new().get(0).getImg(), img, 8);
                }

                name.setText(recommendEntity.getName());
                price.setText("$" + recommendEntity.getPrice());

                RelativeLayout llRedbag = v.findViewById(R.id.ll_redbag);
                /*优惠券 默认没有*/
                RxPopupManager.setTvRedbagName(v.findViewById(R.id.tv_redbag_name));
                // Default coupon text until a red envelope is chosen elsewhere. The markup greys
                // out the hint part.
                String string1 = "Coupon：<font color='#999999'>(No red envelopes)</font>";
                RxPopupManager.getTvRedbagName().setText(Html.fromHtml(string1));
                RxPopupManager.setTvRedbagMoney(v.findViewById(R.id.tv_redbag_money));

                TextView goldSelect = v.findViewById(R.id.gold_select);
                TextView coupon = v.findViewById(R.id.coupon);

                coupon.setSelected(false);
                // The first balance figure comes from getUserMoney, while the subscribe below
                // decides whether the option starts selected.
                getUserMoney(goldSelect, llRedbag, recommendEntity, fragmentManager, mActivity, android_up);

                // Preselects the balance option only when the user has a positive balance. A zero
                // balance leaves it unselected.
                UserDataFactory.subscribe(new EventObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        boolean isSelect = userEntity.getMoney() > 0;
                        goldSelect.setSelected(isSelect);
                    }
                });

                // The adapter starts empty and fills only when the pay-type request below runs and
                // answers.
                RxPopupManager.setPayTypeAdapter(new PayTypeAdapter(null));
                RecyclerView rvList = v.findViewById(R.id.rvlist);
                rvList.setFocusable(false);
                rvList.setLayoutManager(new LinearLayoutManager(mActivity));
                rvList.setAdapter(RxPopupManager.getPayTypeAdapter());
                //点击
                rvList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap keeps exactly one method selected. It then posts that method's
                        // app_router as a PayTypeEvent and its auth_call_back as a sticky
                        // PayUrlEvent, which EventBus also hands to subscribers that register
                        // later.
                        for (PayTypeEntity bean : RxPopupManager.getPayTypeAdapter().getData()) {
                            bean.setSelect(false);
                        }
                        RxPopupManager.getPayTypeAdapter().getData().get(position).setSelect(true);
                        RxPopupManager.getPayTypeAdapter().notifyDataSetChanged();
                        EventBus.getDefault().post(new PayTypeEvent(RxPopupManager.getPayTypeAdapter().getData().get(position).getApp_router()));
                        EventBus.getDefault().postSticky(new PayUrlEvent(RxPopupManager.getPayTypeAdapter().getData().get(position).getAuth_call_back()));
                    }
                });

                // Reads android_up from the cached InitEntity, not the showPay parameter of the
                // same name. Only the value "0" loads the pay methods.
                if (InitDataFactory.getInitEntity().getAndroid_up().equals("0")) {
                    JavaHttpRequest.getPayFuncArea(new HttpCallback<PayTypeEntity>() {
                        @Override
                        public void onSuccess(BaseResponse<PayTypeEntity> listBaseResponse) {
                            if (ObjectUtils.isNotEmpty(listBaseResponse.getList())) {
                                RxPopupManager.getPayTypeAdapter().setNewData(listBaseResponse.getList());
                                // Clears every select flag, then picks only the first method whose
                                // is_recommend is 1. If no method is recommended, nothing is
                                // selected and no events are posted.
                                for (PayTypeEntity payTypeEntity : RxPopupManager.getPayTypeAdapter().getData()) {
                                    payTypeEntity.setSelect(false);
                                }
                                if (ObjectUtils.isNotEmpty(RxPopupManager.getPayTypeAdapter().getData().size())) {
                                    List<PayTypeEntity> data = RxPopupManager.getPayTypeAdapter().getData();
                                    int count = RxPopupManager.getPayTypeAdapter().getData().size();
                                    for (int i = 0; i < count; i++) {
                                        if (data.get(i).getIs_recommend() == 1) {
                                            RxPopupManager.getPayTypeAdapter().getData().get(i).setSelect(true);
                                            EventBus.getDefault().post(new PayTypeEvent(RxPopupManager.getPayTypeAdapter().getData().get(i).getApp_router()));
                                            EventBus.getDefault().postSticky(new PayUrlEvent(RxPopupManager.getPayTypeAdapter().getData().get(i).getAuth_call_back()));
                                            break;
                                        }
                                    }
                                    RxPopupManager.getPayTypeAdapter().notifyDataSetChanged();
                                }
                            }
                            // Runs whether or not the response list had entries.
                            RxPopupManager.getPayTypeAdapter().setNewData(listBaseResponse.getList());
                        }
                    });
                }

                RelativeLayout llRedeem = v.findViewById(R.id.ll_redeem);
                llRedeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The redeem row opens the pay page with tp=2 added to the query. The next
                        // line shows the row only when is_charge_cards is 1.
                        UIHelper.goUserPage(mActivity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken() + "&tp=2", "个人中心");
                    }
                });
                llRedeem.setVisibility(InitDataFactory.getInitEntity().getIs_charge_cards() == 1 ? View.VISIBLE : View.GONE);
                // Reflects the balance selection at this moment. The user-data callbacks above can
                // still change goldSelect when they run.
                EventBus.getDefault().post(new JewelSelectEvent(goldSelect.isSelected() ? "1" : "0"));
                // Turning the balance option off selects the coupon, and shows the coupon line
                // only if the first coupon qualifies. Turning it on recomputes the deduction and
                // unselects the coupon.
                goldSelect.setOnClickListener(v1 -> {
                    goldSelect.setSelected(!goldSelect.isSelected());
                    EventBus.getDefault().post(new JewelSelectEvent(goldSelect.isSelected() ? "1" : "0"));
                    if (!goldSelect.isSelected()) {
                        coupon.setSelected(true);
                        if (ObjectUtils.isNotEmpty(couponContentEntityList) && couponContentEntityList.get(0).getFull_reduction() < recommendEntity.getPrice()) {
                            coupon.setVisibility(View.VISIBLE);
                        } else {
                            coupon.setVisibility(View.GONE);
                        }
                    } else {
                        getUserMoney(goldSelect, llRedbag, recommendEntity, fragmentManager, mActivity, android_up);
                        coupon.setSelected(false);
                    }

                });

                // Sorts ascending by full_reduction, so index 0 is the coupon with the lowest
                // threshold. All the coupon checks below read only that first entry; a failed
                // coupon request passes null.
                if (couponContentEntityList != null) Collections.sort(couponContentEntityList, ((o1, o2) -> o1.getFull_reduction() - o2.getFull_reduction()));
                // A coupon qualifies when its threshold is below the item price. Thresholds 50 and
                // 20 sort to 20 first, so for price 30 the line reads "<money_off> free for 20".
                if (ObjectUtils.isNotEmpty(couponContentEntityList) && couponContentEntityList.get(0).getFull_reduction() < recommendEntity.getPrice()) {
                    coupon.setText(Html.fromHtml("Coupon：<font color='#db3232'>" + couponContentEntityList.get(0).getMoney_off() + " free for " + couponContentEntityList.get(0).getFull_reduction() + "</font>"));
                    // Posted once while the dialog is built, whether or not the coupon ends up
                    // selected.
                    EventBus.getDefault().post(new CouponIdEvent(couponContentEntityList.get(0).getId()));
                    coupon.setVisibility(View.VISIBLE);
                } else {
                    coupon.setVisibility(View.GONE);
                }

                // Mirrors the balance toggle: selecting the coupon unselects the balance, and
                // unselecting the coupon reselects the balance and recomputes the deduction.
                coupon.setOnClickListener(v1 -> {
                    coupon.setSelected(!coupon.isSelected());
                    if (coupon.isSelected()) {
                        goldSelect.setSelected(false);
                        if (ObjectUtils.isNotEmpty(couponContentEntityList) && couponContentEntityList.get(0).getFull_reduction() < recommendEntity.getPrice()) {
                            coupon.setVisibility(View.VISIBLE);
                        } else {
                            coupon.setVisibility(View.GONE);
                        }
                    } else {
                        goldSelect.setSelected(true);
                        getUserMoney(goldSelect, llRedbag, recommendEntity, fragmentManager, mActivity, android_up);
                    }
                });
            }
        };
    }

    /*领取优惠券*/
    public static void showCouponUsed(List<CouponContentEntity> list, Activity mActivity, FragmentManager fragmentManager, String quanId) {
        // Shows the coupon list and claims coupons of type quanId when either close or receive is
        // tapped.
        if (fragmentManager == null) return;
        RxPopup rxPopup = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                // A back press or an outside tap cannot close it. Only a successful claim request
                // dismisses the dialog, and after a failed request it stays open.
                setCancelable(false);

                // One request map is built per dialog and shared by both buttons.
                Map<String, String> couponMap = new HashMap<>();
                couponMap.put("coupon_type", quanId);

                // The close button also claims the coupons, with the same request as receive.
                setOnClick(R.id.close, v1 -> JavaHttpRequest.getReceiveCoupon(couponMap, new SimpleCallback() {
                    @Override
                    public void onSuccess(SimpleResponseEntity data) {
                        dismiss();
                    }
                }));
                setOnClick(R.id.receive, v1 -> JavaHttpRequest.getReceiveCoupon(couponMap, new SimpleCallback() {
                    @Override
                    public void onSuccess(SimpleResponseEntity data) {
                        dismiss();
                    }
                }));

                RecyclerView rv = v.findViewById(R.id.rv_list);

                CouponContentAdapter couponContentAdapter = new CouponContentAdapter(list);
                rv.setLayoutManager(new LinearLayoutManager(mActivity));
                rv.setAdapter(couponContentAdapter);

            }
        };
        // Set again on the popup before showing. onViewCreated sets it as well.
        rxPopup.setCancelable(false);
        rxPopup.showFragment(fragmentManager, R.layout.dialog_coupon);
    }

    /**
     * 优惠券
     */
    public static void showRedbagList(List<RedBagEntrity> redbag_list, FragmentManager fragmentManager, Activity mActivity, TextView tv_redbag_name, TextView tv_redbag_money) {
        if (fragmentManager == null) return;
        // Hands the red-envelope list and the caller's name and money views to RxPopupRedBagList.
        // This manager only shows it.
        new RxPopupRedBagList(redbag_list, mActivity, tv_redbag_name, tv_redbag_money).showFragment(fragmentManager, R.layout.dialog_redbag_list);
    }

    /**
     * Upgrade tier id chosen in the showDiYongQuan spinner and sent by onUpgradeSubmit. It keeps
     * its previous value, 0 when the class loads, until a spinner selection sets it.
     */
    private static int index;

    public static int getIndex() {
        return index;
    }

    /**
     * Returns its argument, like the other static setters here.
     */
    public static int setIndex(int index) {
        RxPopupManager.index = index;
        return index;
    }

    /**
     * Asks the user to confirm recycling the products listed in sarkIds.
     */
    public static void showConfirm(Activity activity, FragmentManager fragmentManager, double price, String sarkIds) {
        if (fragmentManager == null) return;
        RxPopup rxPopup = new RxPopup() {
            @Override
            public void onViewCreated(@NonNull View v) {
                ImageView imgClose = v.findViewById(R.id.img_close);
                TextView tvConfirm = v.findViewById(R.id.tv_Confirm);
                TextView tvCancel = v.findViewById(R.id.tv_Cancel);
                TextView tvNotice = v.findViewById(R.id.tv_notice);

                List<String> list = new ArrayList<>();
                list.add("Recycled products");
                list.add("50% of the value");
                list.add("Transactions");
                String notice = "    Are you sure to recycle the products?Recycled products will not be able to be shipped, you will get 50% of the value of the products.And the balance will be refunded to your account.You can view your bill details in \"Transactions\".";
                // Passes the notice, the three phrases in list and a colour to
                // TextUtil.changeText, and shows the text it returns.
                tvNotice.setText(TextUtil.changeText(activity, notice, list, R.color.color_2267d8));


                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel still closes the whole chain: this dialog, then the open-box and
                        // trial dialogs if they were shown, and finally it posts a
                        // LuckSuccessEvent.
                        dismiss();
                        if (rxPopupOpenBox != null) {
                            rxPopupOpenBox.dismiss();
                        }
                        if (getRxPopupTry() != null) {
                            getRxPopupTry().dismiss();
                        }
                        EventBus.getDefault().post(new LuckSuccessEvent());
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request sends sarkIds as sark_ids together with type "0".
                        Map<String, String> map = new HashMap<>();
                        map.put("sark_ids", sarkIds);
                        map.put("type", "0");
                        // The dialogs close only after the server accepts the recycle, and the
                        // server's message is shown first.
                        JavaHttpRequest.getConfirmRecover(map, new SimpleCallback() {
                            @Override
                            public void onSuccess(SimpleResponseEntity simpleEntity) {
                                ToastUtil.showToastCenter(simpleEntity.getMsg());
                                dismiss();
                                if (rxPopupOpenBox != null) {
                                    rxPopupOpenBox.dismiss();
                                }
                                if (getRxPopupTry() != null) {
                                    getRxPopupTry().dismiss();
                                }
                            }
                        });
                        // Posted as soon as the request is sent, before the server answers and
                        // whatever the outcome.
                        EventBus.getDefault().post(new LuckSuccessEvent());
                    }
                });
            }
        };
        rxPopup.setCancelable(true);
        rxPopup.showFragment(fragmentManager, R.layout.dialog_confirm);
    }

    /**
     * Shows the voucher-upgrade dialog for the first item in luckEntity's list, which must not be
     * empty. With a non-empty type it upgrades at once using the first tier; otherwise the user
     * picks a multiplier in the spinner and taps submit. The close and done buttons both dismiss
     * any open-box dialogs, close this one and post LuckSuccessEvent.
     */
    public static void showDiYongQuan(Activity mActivity, FragmentManager fragmentManager, LuckEntity1 luckEntity, String type) {
        if (fragmentManager == null) return;
        RxPopup rxPopup = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {

                setOnClick(R.id.close, v1 -> {
                    if (ObjectUtils.isNotEmpty(rxPopupOpenBox)) {
                        rxPopupOpenBox.dismiss();
                    }
                    if (ObjectUtils.isNotEmpty(getRxPopupTry())) {
                        getRxPopupTry().dismiss();
                    }
                    dismiss();
                    EventBus.getDefault().post(new LuckSuccessEvent());
                });

                ImageView img = v.findViewById(R.id.img);
                ImageView img1 = v.findViewById(R.id.img1);
                // Both image views and both name views show the same first item.
                GlideImageLoader.displayImage(BaseApplication.getInstance(), luckEntity.getList().get(0).getImg(), img);
                GlideImageLoader.displayImage(BaseApplication.getInstance(), luckEntity.getList().get(0).getImg(), img1);

                TextView name = v.findViewById(R.id.name);
                TextView name1 = v.findViewById(R.id.name1);
                name.setText(luckEntity.getList().get(0).getName());
                name1.setText(luckEntity.getList().get(0).getName());

                TextView textView = v.findViewById(R.id.tv_content);

                // The failure text quotes the item's price as the amount of XP given back.
                textView.setText("If your upgrade is successful, you will get higher value vouchers and XP, which will be added to your account.\n" +
                        "If your upgrade fails，your existing items will be destroyed -though，you'll receive " + luckEntity.getList().get(0).getPrice() + " XP.");

                TextView price = v.findViewById(R.id.price);
                TextView price1 = v.findViewById(R.id.price1);
                TextView tvNum = v.findViewById(R.id.num);
                // Only the current value is filled here. The upgraded value in price1 waits for a
                // tier from the request below.
                price.setText("$" + luckEntity.getList().get(0).getPrice());

                RelativeLayout rl = v.findViewById(R.id.rl_upgrade);
                LinearLayout ll_multiplier = v.findViewById(R.id.ll_multiplier);
                LinearLayout ll_type = v.findViewById(R.id.ll_type);
                ImageView imSuccess = v.findViewById(R.id.im_success);
                ImageView imType = v.findViewById(R.id.im_type);
                TextView done = v.findViewById(R.id.done);
                Spinner spinner = v.findViewById(R.id.spinner);
                TextView submit = v.findViewById(R.id.submit);

                // Behaves the same as the close button, whatever the upgrade result was.
                done.setOnClickListener(view -> {

                    if (ObjectUtils.isNotEmpty(rxPopupOpenBox)) {
                        rxPopupOpenBox.dismiss();
                    }
                    if (ObjectUtils.isNotEmpty(getRxPopupTry())) {
                        getRxPopupTry().dismiss();
                    }
                    dismiss();
                    EventBus.getDefault().post(new LuckSuccessEvent());
                });

                // The submit result is drawn into the same views that the automatic upgrade below
                // uses.
                submit.setOnClickListener(view -> onUpgradeSubmit(spinner, ll_multiplier, ll_type, imSuccess, luckEntity, imType, done, rl, view));

                //升级
                JavaHttpRequest.getAppVoucherList(new HttpCallback<UpgradeEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<UpgradeEntity> response) {
                        // Each tier becomes a spinner entry such as "x2". Entry positions match
                        // pagerList indexes, and the selection listener relies on that.
                        List<UpgradeEntity> pagerList = response.getPagerEntity().getPagerList();
                        List<String> strings = new ArrayList<>();
                        for (UpgradeEntity upgradeEntity : pagerList) {
                            strings.add("x" + upgradeEntity.getMultiple());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(BaseApplication.getInstance(), R.layout.item_adapter_spinner, strings);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Selecting a tier shows its success chance on the submit button,
                                // stores its id in index and shows the upgraded value. Price 12.5
                                // at x3 shows "$37.50".
                                String s = "ATTEMPT UPGRADE " + pagerList.get(position).getProbability() + "% SUCCESS";
                                submit.setText(s);
                                index = pagerList.get(position).getId();
                                tvNum.setText("x" + pagerList.get(position).getMultiple());
                                price1.setText("$" + String.format("%.2f", (luckEntity.getList().get(0).getPrice() * pagerList.get(position).getMultiple())));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // The automatic path needs pagerList to hold at least one tier. It sends
                        // recover_sarkids with that first tier's id and never shows the spinner.
                        if (ObjectUtils.isNotEmpty(type)) {
                            tvNum.setText("x" + pagerList.get(0).getMultiple());
                            price1.setText("$" + String.format("%.2f", (luckEntity.getList().get(0).getPrice() * pagerList.get(0).getMultiple())));
                            spinner.setVisibility(View.GONE);
                            ll_multiplier.setVisibility(View.GONE);
                            ll_type.setVisibility(View.VISIBLE);
                            imSuccess.setVisibility(View.VISIBLE);

                            Map<String, String> map = new HashMap<>();
                            map.put("sark_id", luckEntity.getRecover_sarkids());
                            map.put("upgrade_id", pagerList.get(0).getId() + "");

                            JavaHttpRequest.getVoucherUpgrade(map, new SimpleCallback() {
                                @Override
                                public void onFailed(int code, String message) {
                                    // Failure turns the done button into TRY AGAIN with the
                                    // failure images. Success shows the success images and DONE.
                                    imSuccess.setImageResource(R.mipmap.ic_dialog_fail);
                                    imType.setImageResource(R.mipmap.ic_tv_fail);
                                    done.setBackgroundResource(R.drawable.shape_corners_solid_db3232_2);
                                    done.setText("TRY AGAIN");
                                    rl.setBackgroundResource(R.drawable.shape_corners_solid_33000000_2);
                                }

                                @Override
                                public void onSuccess(SimpleResponseEntity data) {
                                    imSuccess.setImageResource(R.mipmap.ic_dialog_success);
                                    imType.setImageResource(R.mipmap.ic_tv_success);
                                    done.setBackgroundResource(R.drawable.shape_corners_solid_2267b8_2);
                                    rl.setBackgroundResource(R.drawable.shape_stroke_corners_2267d8_2);
                                    done.setText("DONE");
                                }
                            });
                        }


                    }
                });




            }

            // Hides the picker, shows the result area and sends the upgrade with the tier held in
            // the static index. Both outcomes also post ExchangeExperienceEvent, which the
            // automatic path above does not.
            public void onUpgradeSubmit(Spinner spinner, LinearLayout ll_multiplier, LinearLayout ll_type, ImageView imSuccess, LuckEntity1 luckEntity, ImageView imType, TextView done, RelativeLayout rl, View view) {
                spinner.setVisibility(View.GONE);
                ll_multiplier.setVisibility(View.GONE);
                ll_type.setVisibility(View.VISIBLE);
                imSuccess.setVisibility(View.VISIBLE);

                Map<String, String> map = new HashMap<>();
                map.put("sark_id", luckEntity.getRecover_sarkids());
                map.put("upgrade_id", index + "");

                JavaHttpRequest.getVoucherUpgrade(map, new SimpleCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        imSuccess.setImageResource(R.mipmap.ic_dialog_fail);
                        imType.setImageResource(R.mipmap.ic_tv_fail);
                        done.setBackgroundResource(R.drawable.shape_corners_solid_db3232_2);
                        done.setText("TRY AGAIN");
                        rl.setBackgroundResource(R.drawable.shape_corners_solid_33000000_2);
                        EventBus.getDefault().post(new ExchangeExperienceEvent());
                    }

                    @Override
                    public void onSuccess(SimpleResponseEntity data) {
                        imSuccess.setImageResource(R.mipmap.ic_dialog_success);
                        imType.setImageResource(R.mipmap.ic_tv_success);
                        done.setBackgroundResource(R.drawable.shape_corners_solid_2267b8_2);
                        rl.setBackgroundResource(R.drawable.shape_stroke_corners_2267d8_2);
                        done.setText("DONE");
                        EventBus.getDefault().post(new ExchangeExperienceEvent());
                    }
                });
            }

        };
        rxPopup.setCancelable(true);
        rxPopup.showFragment(fragmentManager, R.layout.dialog_upgrade_select);
    }

    /**
     * Trial open-box dialog from the last showTryOpenBox call, or null if none has been shown.
     */
    public static RxPopup getRxPopupTry() {
        return rxPopupTry;
    }

    private static RxPopup rxPopupTry;

    /**
     * Last dialog from showOpenBox. It is public, so other code can also dismiss or replace it.
     */
    public static RxPopup rxPopupOpenBox;


    /**
     * Offers a text share limited to apps whose package names contain one of three fixed
     * substrings, and shows a toast when no such app is installed. msgTitle must not be null.
     */
    public static void shareImage(Activity mActivity, String msgTitle, String msgText) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The subject is set only when the title equals this exact sentence. Any other title, an
        // empty one included, sends the text alone.
        if (msgTitle.equals("Open Mystery Boxes, Unbox Authentic Products. Sign up now to get two free boxes immediately.")) {
            intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        }
        intent.putExtra(Intent.EXTRA_TEXT, msgText);

        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PackageManager packageManager = mActivity.getPackageManager();

        // The generic intent only finds which activities accept plain text. It is never started
        // itself.
        List<ResolveInfo> matchesList = packageManager.queryIntentActivities(intent, 0);

        if (matchesList.isEmpty()) {
            ToastUtil.showToastCenter("No apps to share");
            return;
        }
        List<Intent> targetIntents = new ArrayList<Intent>();
        for (ResolveInfo info : matchesList) {
            ActivityInfo activityInfo = info.activityInfo;
            // Each matching app gets its own intent aimed at that exact activity, wrapped as a
            // LabeledIntent that carries the app's label and icon.
            if (activityInfo.packageName.contains("facebook")
                    || activityInfo.packageName.contains("instagram")
                    || activityInfo.packageName.contains("twitter")) {
                Intent curIntent = new Intent();
                curIntent.setAction(Intent.ACTION_SEND);
                curIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                curIntent.setAction(Intent.ACTION_SEND);
                curIntent.putExtra(Intent.EXTRA_TEXT, msgText);
                curIntent.setType("text/plain");
                if (msgTitle.equals("Open Mystery Boxes, Unbox Authentic Products. Sign up now to get two free boxes immediately.")) {
                    curIntent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
                }
                curIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                curIntent.setPackage(activityInfo.packageName);
                targetIntents.add(new LabeledIntent(curIntent, activityInfo.packageName, info.loadLabel(packageManager), info.icon));
            }
        }

        // Apps that accept text but match none of the substrings also end here with the same
        // toast.
        if (targetIntents.size() <= 0) {
            ToastUtil.showToastCenter("No apps to share");
            return;
        }
        // The chooser needs one main intent, so the last target is removed to serve as it and the
        // rest become EXTRA_INITIAL_INTENTS. With three matches, one becomes the main intent and
        // two are extra entries.
        Intent chooserIntent = Intent.createChooser(targetIntents.remove(targetIntents.size() - 1), "Select to share");
        if (chooserIntent == null) return;
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                targetIntents.toArray(new LabeledIntent[targetIntents.size()]));
        // Request code 1001 lets the activity's onActivityResult recognise the return from the
        // share.
        mActivity.startActivityForResult(chooserIntent, 1001);
    }

    public static void showTryOpenBox(Activity mActivity, FragmentManager fragmentManager, LuckEntity1 luckEntity, String id, String type, String orderNum, List<BoxTwoBean> beanList) {
        // Shown only when a FragmentManager is given, and it replaces any earlier trial dialog
        // held in rxPopupTry.
        if (fragmentManager == null) return;
        // Same role as rxPopupOpenBox, for the trial open-box dialog; read through getRxPopupTry().
        rxPopupTry = new RxPopupTryOpenBox(mActivity, beanList, fragmentManager, type, luckEntity, id);
        rxPopupTry.showFragment(fragmentManager, R.layout.dialog_open_box_try);
    }

    /**
     * 分享和复制链接
     */
    public static void showShareWithOpen(Activity mActivity, FragmentManager fragmentManager, String url) {
        if (fragmentManager == null) return;
        // Share and copy both use url. The share path passes an empty title, so no subject is
        // added.
        RxPopup rxPopupShare = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.cancel, view -> dismiss());
                TextView tvTips = v.findViewById(R.id.tv_tips);
                List<String> list = new ArrayList<>();
                list.add("5%");
                String string = "Every time one of your friends makes a cash deposit using your link or code, you will earn 5%.";
                // Passes the invite text, the phrase "5%" and a colour to TextUtil.changeText for
                // the tips line.
                tvTips.setText(TextUtil.changeText(mActivity, string, list, R.color.color_fabf00));

                List<ShareEntity> shareList = new ArrayList<>();
                shareList.add(new ShareEntity("Copy link", "Copy link", R.mipmap.img_copy));

                setOnClick(R.id.tv_share, view -> {
                    shareImage(mActivity, "", url);
                    dismiss();
                });

                setOnClick(R.id.tv_copy, view -> {
                    // Copies url as plain text under the label "Label", confirms with a toast and
                    // closes the dialog.
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("Label", url);
                    cm.setPrimaryClip(data);
                    ToastUtil.showToastCenter("Successfully copied");
                    dismiss();
                });

            }
        };
        rxPopupShare.setCancelable(true);
        rxPopupShare.showFragment(fragmentManager, R.layout.dialog_share_with_open);
    }

    public static void showZero(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        RxPopup rxPopupSuccess = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                // The ll area and the close button both close this dialog, and so does a back
                // press because it is cancelable.
                setOnClick(R.id.ll, view -> dismiss());
                setOnClick(R.id.close, view -> dismiss());
            }
        };
        rxPopupSuccess.setCancelable(true);
        rxPopupSuccess.showFragment(fragmentManager, R.layout.dialog_zero_box);
    }

    /**
     * 分享和复制链接
     */
    public static void showShare(Activity mActivity, FragmentManager fragmentManager, String payMoney, String url, String code) {
        // Share and copy each report the order to the server before acting, but only when an order
        // number is given.
        if (fragmentManager == null) return;
        RxPopup rxPopupShare = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.cancel, view -> dismiss());

                setOnClick(R.id.share, view -> {

                    // The report request is only started. The share sheet opens without waiting
                    // for its answer, and only a failure is shown, as a toast.
                    if (ObjectUtils.isNotEmpty(code)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("order_num", code);
                        JavaHttpRequest.getShareGiceMoney(map, new SimpleCallback() {
                            @Override
                            public void onFailed(int code, String message) {
                                ToastUtil.showToastCenter(message);
                            }

                            @Override
                            public void onSuccess(SimpleResponseEntity data) {
                            }
                        });
                    }
                    // payMoney serves as the share title, so a subject is added only when it
                    // equals shareImage's fixed sentence.
                    shareImage(mActivity, payMoney, url);
                    dismiss();
                });

                // Mirrors the share path, with a clipboard copy in place of the share sheet.
                setOnClick(R.id.copy, view -> {

                    if (ObjectUtils.isNotEmpty(code)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("order_num", code);
                        JavaHttpRequest.getShareGiceMoney(map, new SimpleCallback() {
                            @Override
                            public void onFailed(int code, String message) {
                                ToastUtil.showToastCenter(message);
                            }

                            @Override
                            public void onSuccess(SimpleResponseEntity data) {
                            }
                        });
                    }
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("Label", url);
                    cm.setPrimaryClip(data);
                    // Only the copy path posts PaySuccess. The share path does not.
                    EventBus.getDefault().post(new PaySuccess());
                    ToastUtil.showToastCenter("Successfully copied");
                    dismiss();
                });

            }
        };
        rxPopupShare.setCancelable(true);
        rxPopupShare.showFragment(fragmentManager, R.layout.dialog_share);
    }


    /**
     * 获取XP
     */
    public static void showBuyXP(Activity mActivity, FragmentManager fragmentManager) {
        // Redeems a typed code for XP. On success this dialog closes, listeners get
        // ExchangeExperienceEvent and the redeem-success dialog opens.
        if (fragmentManager == null) return;
        RxPopup rxPopup = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.close, view -> dismiss());
                EditText etCode = v.findViewById(R.id.et_use_code);
                TextView tvCode = v.findViewById(R.id.tv_use_code);

                tvCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A failure keeps the dialog open and shows the server's message, so the
                        // user can correct the code.
                        JavaHttpRequest.getReedeCode(etCode.getText().toString(), new SimpleCallback() {
                            @Override
                            public void onFailed(int code, String message) {
                                ToastUtil.showToastCenter(message);
                            }

                            @Override
                            public void onSuccess(SimpleResponseEntity data) {
                                dismiss();
                                EventBus.getDefault().post(new ExchangeExperienceEvent());
                                showRedeemSuccess(mActivity, fragmentManager);
                            }
                        });
                    }
                });

                TextView gz = v.findViewById(R.id.gz);
                List<String> list = new ArrayList<>();
                list.add("Rules");

                String string = "Clicking \"Receive\" means you agree to the Card Redemption Rules";
                gz.setText(TextUtil.changeText(mActivity, string, list, R.color.color_2267b8));
                // Tapping the rules line opens a second cancelable dialog on top of this one, and
                // its close and ink buttons only close that second dialog.
                setOnClick(R.id.gz, view -> {
                    RxPopup rxPopup = new RxPopup() {
                        @Override
                        public void onViewCreated(@NotNull View v) {

                            setOnClick(R.id.close, view -> dismiss());

                            setOnClick(R.id.ink, view -> {
                                dismiss();
                            });

                        }
                    };
                    rxPopup.setCancelable(true);
                    rxPopup.showFragment(fragmentManager, R.layout.dialog_buy_xp_tips);
                });
            }
        };
        rxPopup.setCancelable(true);
        rxPopup.showFragment(fragmentManager, R.layout.dialog_buy_xp);
    }

    /**
     * 兑换成功
     */
    public static void showRedeemSuccess(Activity mActivity, FragmentManager fragmentManager) {
        // Not cancelable, so the user leaves through one of its buttons.
        if (fragmentManager == null) return;
        RxPopup rxPopupSuccess = new RxPopup() {
            @Override
            public void onViewCreated(@NotNull View v) {
                setOnClick(R.id.close, view -> dismiss());

                TextView textView1 = v.findViewById(R.id.tv_use);
                TextView textView2 = v.findViewById(R.id.tv_send);

                // tv_use closes the dialog first and then opens the pay page with the login token.
                setOnClick(R.id.tv_use, view -> {
                    dismiss();
                    UIHelper.goUserPage(mActivity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                });

                // tv_send only closes the dialog.
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            }
        };
        rxPopupSuccess.setCancelable(false);
        rxPopupSuccess.showFragment(fragmentManager, R.layout.dialog_redeem_success);
    }

}
