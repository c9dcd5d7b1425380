/*
 * Lets the user enter a redemption code, submit it, and then check how many shares are left to
 * decide between a success popup and a plain message. On a successful redemption the input is
 * cleared and a second request reads remaining_share_num. The redeem message captured from the
 * first response is reused whenever the popup is not shown. The other buttons open user pages or
 * close the fragment. The fragment registers with EventBus in onStart and unregisters in
 * onDestroy, and both a PaySuccess event and a result with request code 1001 call chargeShare,
 * whose success is only logged.
 */
package com.dortaza.guchuang.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.PaySuccess;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedeemFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Creates the fragment with an empty arguments Bundle, since no parameters are needed.
     */
    public static RedeemFragment newInstance() {
        Bundle args = new Bundle();
        RedeemFragment fragment = new RedeemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redemption code input; assigned in initView and read by the check click and by its response
     * callbacks.
     */
    private EditText et_content;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // statusBarDarkFont(false) keeps the status bar icons and text light over this screen.
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
        setLinearStatusBarMargin(rootView.findViewById(R.id.toolbar));
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.record).setOnClickListener(this);
        rootView.findViewById(R.id.check).setOnClickListener(this);
        rootView.findViewById(R.id.my_coupon).setOnClickListener(this);
        et_content = rootView.findViewById(R.id.et_content);
        KeyboardUtils.hideSoftInput(et_content);
        TextView tv = rootView.findViewById(R.id.tv);
        // Html.fromHtml renders the font tag so part of the sentence shows in colour; tapping this
        // view opens a web page through the R.id.tv case in onClick.
        tv.setText(Html.fromHtml("Demon Box gift card can be purchased directly from the Amazon, available at <font color='#fbc800'>Amazon.com</font>"));
        tv.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 triggers chargeShare; every other result is left to the
        // superclass.
        if (requestCode == 1001) {
            JavaHttpRequest.chargeShare(new SimpleCallback() {
                @Override
                public void onSuccess(SimpleResponseEntity simpleEntity) {
                    Log.e("byw", "分享成功");
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redeem;
    }


    @Override
    public void onClick(View v) {
        // Runs before the switch, so the keyboard is hidden whichever button was tapped.
        KeyboardUtils.hideSoftInput(et_content);
        switch (v.getId()) {
            case R.id.check:
                // An empty code shows a centred toast and returns without sending any request.
                if (ObjectUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToastCenter("Please enter the redemption code!");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("card_no", et_content.getText().toString());
                JavaHttpRequest.getChargeCards(map, new SimpleCallback() {
                    @Override
                    public void onSuccess(SimpleResponseEntity simpleEntity) {
                        // The redeem message is kept here so the nested share-count callbacks can
                        // still show it after that second response replaces simpleEntity.
                        String msg = simpleEntity.getMsg();
                        et_content.setText("");
                        KeyboardUtils.hideSoftInput(et_content);
                        // The share count is requested only after the redemption succeeds, so the
                        // two requests always run in this order.
                        JavaHttpRequest.chargeShareNum(new SimpleCallback() {
                            @Override
                            public void onSuccess(SimpleResponseEntity simpleEntity) {
                                JSONObject object = JSON.parseObject(simpleEntity.getData());
                                // fastjson's getIntValue gives 0 for a missing key. For example, 2
                                // remaining shows the success popup, while 0 or an absent value
                                // shows the redeem message instead.
                                if (object.getIntValue("remaining_share_num") > 0) {
                                    RxPopupManager.showRedeemSuccess(getActivity(),getFragmentManager());
                                } else {
                                    ToastUtil.showToastCenter(msg);
                                }
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                // The redemption has already succeeded at this point, so a failed
                                // share-count request still reports the redeem message.
                                ToastUtil.showToastCenter(msg);
                            }
                        });

                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On a failed redemption the server's message is shown and the entered
                        // code is left in the field.
                        ToastUtil.showToastCenter(message);
                    }
                });
                break;
            case R.id.my_coupon:
                UIHelper.goUserPage(activity, TypeContent.MYREDEEM);
                break;
            case R.id.iv_back:/*返回*/
                removeFragment2();
                break;
            case R.id.record:
                UIHelper.goUserPage(activity, TypeContent.EXCHANGERECORD);
                break;
            case R.id.tv:
                UIHelper.goUserPage(activity, TypeContent.WEB, "https://www.amazon.com/dp/B09QFT24ZF", "个人中心");
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Undoes the registration made in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the callback setup runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccess message) {
        JavaHttpRequest.chargeShare(new SimpleCallback() {
            @Override
            public void onSuccess(SimpleResponseEntity simpleEntity) {
                Log.e("byw", "复制成功");
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the fragment's life, and EventBus rejects registering the
        // same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


}
