/*
 * Resets an account password by email in two stages. Tapping the code button with an email filled
 * in opens a captcha popup, and its result comes back as a CaptchaEvent on the EventBus. If the
 * captcha passed, a verification-code request is sent and the button starts a 60-second countdown.
 * Tapping submit checks email, password and code in that order, then calls the reset through
 * LoginHelper and closes the page on success. The fragment subscribes in onStart and unsubscribes
 * in onDestroyView, so captcha results are received only during that span.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.event.CaptchaEvent;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.user.LoginHelper;
import com.dortaza.guchuang.user.LoginListener;
import com.dortaza.guchuang.utils.ButtonTimer;
import com.dortaza.guchuang.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ForgetFragment newInstance() {

        Bundle bundle = new Bundle();

        ForgetFragment fragment = new ForgetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private EditText et_phone;
    private EditText et_pwd;
    private EditText et_code;
    private ButtonTimer forget_code;
    /**
     * Holds the popup opened by the code button; onMessageEvent dismisses it when a matching
     * captcha result arrives.
     */
    private RxPopup rxPopup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Pushes the close button below the status bar; in onClick the same button closes the
        // page.
        setLinearStatusBarMargin(rootView.findViewById(R.id.close));
        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.submit).setOnClickListener(this);
        et_phone = rootView.findViewById(R.id.et_phone);
        et_pwd = rootView.findViewById(R.id.et_pwd);
        et_code = rootView.findViewById(R.id.et_code);
        forget_code = rootView.findViewById(R.id.forget_code);
        forget_code.setOnClickListener(this);

    }

    /**
     * Created in initData. Both listener callbacks call dismissPopup, and the failure callback
     * also shows the error.
     */
    private LoginHelper loginHelper;

    @Override
    public void initData() {
        super.initData();
        loginHelper = new LoginHelper(activity, new LoginListener() {
            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.showToastWarning(errorMsg);
                dismissPopup();
            }

            @Override
            public void onSuccess(UserEntity user) {
                dismissPopup();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                removeFragment2();
                break;
            case R.id.forget_code:
                String phone = et_phone.getText().toString();
                // Only the email is required before the captcha. The field is read again when the
                // captcha result arrives, so the email sent is whatever it holds at that moment.
                if (ObjectUtils.isEmpty(phone)) {
                    ToastUtil.showAttentionTop("Please input email", statusBarHeight);
                    return;
                }
                // This type string must match the one checked in onMessageEvent, or the captcha
                // result is ignored.
                rxPopup = RxPopupManager.showCAPTCHA("忘记密码");
                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_captcha);
                break;
            case R.id.submit:
                String mPhone = et_phone.getText().toString();
                String mPwd = et_pwd.getText().toString();
                String mCode = et_code.getText().toString();
                // Checks run in the order email, password, code. The first empty field shows a
                // toast below the status bar and stops the submit.
                if (ObjectUtils.isEmpty(mPhone)) {
                    ToastUtil.showAttentionTop("Please input email", statusBarHeight);
                    return;
                }
                if (ObjectUtils.isEmpty(mPwd)) {
                    ToastUtil.showAttentionTop("Please input password", statusBarHeight);
                    return;
                }
                if (ObjectUtils.isEmpty(mCode)) {
                    ToastUtil.showAttentionTop("Please enter the verification code", statusBarHeight);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("email", mPhone);
                params.put("password", mPwd);
                params.put("code", mCode);

                // On success the server message is shown and the page closes; on failure only the
                // message is shown and the page stays open for another try.
                loginHelper.resetPwd(params, new SimpleCallback() {
                    @Override
                    public void onSuccess(SimpleResponseEntity simpleEntity) {
                        ToastUtil.showToastCenter(simpleEntity.getMsg());
                        removeFragment2();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtil.showToastCenter(message);
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters here, while onStart registers, so a subscription lasts only while the view
        // exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the code button and toasts can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CaptchaEvent captchaEvent) {
        // Ignores events of any other type and leaves the popup open for them.
        if (captchaEvent.getType().equals("忘记密码")) {
            try {
                JSONObject jsonObject = new JSONObject(captchaEvent.getContent());
                // The opt getters return defaults instead of throwing on a missing key: "" for
                // strings and 0 for int.
                String randstr = jsonObject.optString("randstr");
                String ticket = jsonObject.optString("ticket");
                int ret = jsonObject.optInt("ret");


                // A ret of 0 sends the code request; any other value skips it, but the popup is
                // still dismissed below.
                if (ret == 0) {
                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("email", et_phone.getText().toString());
                    parmas.put("vstr", randstr);
                    parmas.put("vcode", ticket);
                    parmas.put("code_type", "1");
                    LogUtils.e(parmas);
                    loginHelper.SmsSendBycode(parmas, new SimpleCallback() {
                        @Override
                        public void onSuccess(SimpleResponseEntity t) {
                            // On success the button counts down from 60 seconds and is disabled,
                            // so it cannot send another request while counting.
                            forget_code.setTimes(60);
                            forget_code.beginRun();
                            forget_code.setEnabled(false);
                            ToastUtil.showToastCenter(t.getMsg());
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            ToastUtil.showAttentionTop(message, statusBarHeight);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so the popup closes even when the captcha content is not
            // valid JSON.
            rxPopup.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs the guard because onStart can run again without onDestroyView in between, and
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
}
