/*
 * Registration screen that sends email, password, verification code and an optional phone number
 * through LoginHelper.doRegist, and also offers Google or Facebook sign-in. Social sign-in results
 * arrive in onActivityResult and are passed to LoginHelper as maps of tokens and profile fields.
 * Asking for a code opens a captcha popup tagged with a type string. Its result comes back as a
 * CaptchaEvent, and when ret is 0 the email, randstr and ticket are sent to request the code,
 * after which the code button counts down. A sticky UserEvent finishes the host activity. initData
 * must run before clicks or results, because it creates loginHelper and faceBookLoginManager.
 */
package com.dortaza.guchuang.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.CaptchaEvent;
import com.dortaza.guchuang.event.UserEvent;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.user.LoginHelper;
import com.dortaza.guchuang.user.LoginListener;
import com.dortaza.guchuang.utils.ButtonTimer;
import com.dortaza.guchuang.utils.ToastUtil;
import com.dortaza.guchuang.utils.facebookLogin.FaceBookLoginManager;
import com.dortaza.guchuang.utils.facebookLogin.FacebookOnLoginSuccessListener;
import com.dortaza.guchuang.utils.googleLogin.GoogleLoginManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegistFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    public static RegistFragment newInstance() {
        Bundle args = new Bundle();
        RegistFragment fragment = new RegistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initData; registration, code requests and social logins all go through it.
     */
    private LoginHelper loginHelper;
    /**
     * Code request button, which also runs the countdown after a code is sent.
     */
    private ButtonTimer regist_code;
    /**
     * Captcha popup; set when the code button passes the email check and dismissed by the
     * CaptchaEvent handler.
     */
    private RxPopup rxPopup;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setLinearStatusBarMargin(rootView.findViewById(R.id.close));
        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.go_login).setOnClickListener(this);
        rootView.findViewById(R.id.regist).setOnClickListener(this);
        et_phone = rootView.findViewById(R.id.et_phone);
        et_pwd = rootView.findViewById(R.id.et_pwd);
        et_code = rootView.findViewById(R.id.et_code);
        et_phone_num = rootView.findViewById(R.id.et_phone_num);
        regist_code = rootView.findViewById(R.id.regist_code);
        regist_code.setOnClickListener(this);
        rootView.findViewById(R.id.regist_service).setOnClickListener(this);
        rootView.findViewById(R.id.regist_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.google).setOnClickListener(this);
        rootView.findViewById(R.id.facebook).setOnClickListener(this);
    }

    /**
     * Despite its name, et_phone is sent under the "email" key, and et_phone_num supplies the
     * optional "phone" value.
     */
    private EditText et_phone_num, et_phone, et_pwd, et_code;

    @Override
    public void initData() {
        super.initData();
        // Both outcomes call dismissPopup, and a failure also shows the helper's tip as a warning
        // toast.
        loginHelper = new LoginHelper(activity, new LoginListener() {
            @Override
            public void onFailed(String tip) {
                ToastUtil.showToastWarning(tip);
                dismissPopup();
            }

            @Override
            public void onSuccess(UserEntity data) {
                dismissPopup();
            }
        });
        // Shared manager, initialised once here with the activity and the callback that receives
        // login results.
        faceBookLoginManager = FaceBookLoginManager.getInstance();
        faceBookLoginManager.initFaceBook(activity, new FacebookOnLoginSuccessListener() {
            @Override
            public void OnSuccess(LoginResult loginResult) {
                // Forwards the Facebook access token and user id so the server can log the user
                // in.
                Map<String, String> map = new HashMap<>();
                map.put("accessToken", loginResult.getAccessToken().getToken());
                map.put("userId", loginResult.getAccessToken().getUserId());
                loginHelper.getFacebookLogin(map);

            }

            @Override
            public void onCancel() {
                LogUtils.e("onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e(error.toString());
            }
        });
    }

    private FaceBookLoginManager faceBookLoginManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 200 must match the one passed to initGoogle in onClick. A missing photo URL
        // is sent as an empty string, and the other fields are sent as the account returns them.
        GoogleLoginManager.onActivityResult(requestCode, data, 200, account -> {
            Map<String, String> map = new HashMap<>();
            map.put("id_token", account.getIdToken());
            map.put("headImg", account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
            map.put("nickName", account.getDisplayName());
            map.put("email", account.getEmail());
            loginHelper.getGoogleLogin(map);
        });
        // Every result is also passed to the Facebook manager, whatever its request code.
        faceBookLoginManager.setOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing and switching to login both just remove this fragment.
            case R.id.close:
            case R.id.go_login:
                removeFragment2();
                break;
            case R.id.facebook:
                faceBookLoginManager.faceBookLogin(activity);
                break;
            case R.id.google:
                GoogleLoginManager.initGoogle(activity, 200);
                break;
            case R.id.regist:
                String phone = et_phone.getText().toString();
                String pwd = et_pwd.getText().toString();
                String code = et_code.getText().toString();
                String phone_num = et_phone_num.getText().toString();
                // Fields are checked in the order email, password, code. The first empty one shows
                // a notice below the status bar (offset by statusBarHeight) and stops
                // registration.
                if (ObjectUtils.isEmpty(phone)) {
                    ToastUtil.showAttentionTop("Please input email", statusBarHeight);
                    return;
                }
                if (ObjectUtils.isEmpty(pwd)) {
                    ToastUtil.showAttentionTop("Please input password", statusBarHeight);
                    return;
                }
                if (ObjectUtils.isEmpty(code)) {
                    ToastUtil.showAttentionTop("Please enter the verification code", statusBarHeight);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("email", phone);
                map.put("password", pwd);
                map.put("code", code);
                // The phone number is optional and is added to the request only when something was
                // typed.
                if (ObjectUtils.isNotEmpty(phone_num)) {
                    map.put("phone", phone_num);
                }
                loginHelper.doRegist(map);
                break;
            case R.id.regist_code:
                // The email must be filled before the captcha is shown, because the CaptchaEvent
                // handler reads it when the captcha result arrives.
                if (ObjectUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.showAttentionTop("please input email", statusBarHeight);
                    return;
                }
                // The type string tags this captcha so the event handler can ignore captcha
                // results meant for other screens.
                rxPopup = RxPopupManager.showCAPTCHA("注册");
                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_captcha);
                break;
            case R.id.regist_service:
                UIHelper.goHomePage(activity, TypeContent.LOGONTREATY);
                break;
            case R.id.regist_privacy:
                UIHelper.goHomePage(activity, TypeContent.PRIVACYTREATY);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters when the view is destroyed, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Because the event is sticky, a UserEvent posted before this fragment registered is still
     * delivered on registration and closes the activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent message) {
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CaptchaEvent message) {
        // Captcha results with any other type string are ignored and leave the popup open.
        if (message.getType().equals("注册")) {
            try {
                JSONObject jsonObject = new JSONObject(message.getContent());
                String randstr = jsonObject.optString("randstr");
                String ticket = jsonObject.optString("ticket");
                int ret = jsonObject.optInt("ret");
                // Only ret 0 sends the code request; any other value sends nothing, but the popup
                // is still dismissed.
                if (ret == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("email", et_phone.getText().toString());
                    map.put("vstr", randstr);
                    map.put("vcode", ticket);
                    map.put("code_type", "0");
                    loginHelper.SmsSendBycode(map, new SimpleCallback() {
                        @Override
                        public void onSuccess(SimpleResponseEntity t) {
                            // After a successful send, the button starts a 60-second countdown and
                            // is disabled, and the server message is toasted.
                            regist_code.setTimes(60L);
                            regist_code.beginRun();
                            regist_code.setEnabled(false);
                            ToastUtil.showToastCenter(t.getMsg());
                        }
                        @Override
                        public void onFailed(int code, String message) {
                            ToastUtil.showAttentionTop(message, statusBarHeight);
                        }

                    });
                }
            } catch (JSONException e) {
                // A malformed captcha result is only printed, and the code falls through to
                // dismiss the popup.
                e.printStackTrace();
            }
            // Dismissed whatever the captcha outcome, so the user must tap the code button again
            // to retry.
            rxPopup.dismiss();
        }

    }
}
