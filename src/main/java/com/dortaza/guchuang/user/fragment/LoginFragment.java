/*
 * Shows the login screen, where the user can sign in with an email and password, with Google or
 * with Facebook, or open the registration, password-reset, terms-of-service and privacy pages.
 * loadData creates a LoginHelper whose listener shows a toast on failure and then calls
 * dismissPopup on either outcome. It also sets up the Facebook manager, whose success callback
 * passes the token to that LoginHelper. Google and Facebook sign-in both return through
 * onActivityResult, which hands every result to both managers. The fragment registers with
 * EventBus in onStart and unregisters in onDestroyView, and any UserEvent it receives finishes the
 * host activity.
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
import com.dortaza.guchuang.event.UserEvent;
import com.dortaza.guchuang.user.LoginHelper;
import com.dortaza.guchuang.user.LoginListener;
import com.dortaza.guchuang.utils.ToastUtil;
import com.dortaza.guchuang.utils.facebookLogin.FaceBookLoginManager;
import com.dortaza.guchuang.utils.facebookLogin.FacebookOnLoginSuccessListener;
import com.dortaza.guchuang.utils.googleLogin.GoogleLoginManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_pwd;

    private LoginHelper loginHelper;
    private FaceBookLoginManager faceBookLoginManager;


    /**
     * The Bundle is empty because the fragment reads no arguments.
     */
    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment deliveryFragment = new LoginFragment();
        deliveryFragment.setArguments(bundle);
        return deliveryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        setLinearStatusBarMargin(view.findViewById(R.id.close));
        view.findViewById(R.id.close).setOnClickListener(this);
        et_phone = view.findViewById(R.id.et_phone);
        et_pwd = view.findViewById(R.id.et_pwd);
        view.findViewById(R.id.go_regist).setOnClickListener(this);
        view.findViewById(R.id.go_forget).setOnClickListener(this);
        view.findViewById(R.id.login).setOnClickListener(this);
        view.findViewById(R.id.login_service).setOnClickListener(this);
        view.findViewById(R.id.login_privacy).setOnClickListener(this);
        view.findViewById(R.id.google).setOnClickListener(this);
        view.findViewById(R.id.facebook).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        loginHelper = new LoginHelper(activity, new LoginListener() {
            @Override
            public void onFailed(String message) {
                ToastUtil.showToastWarning(message);
                dismissOnFailure(LoginFragment.this);
            }

            @Override
            public void onSuccess(UserEntity t) {
                dismissOnSuccess(LoginFragment.this);
            }
        });

        // Created here because onActivityResult forwards every result to faceBookLoginManager. A
        // result arriving before loadData would hit a null field.
        faceBookLoginManager = FaceBookLoginManager.getInstance();
        faceBookLoginManager.initFaceBook(activity, new FacebookOnLoginSuccessListener() {
            @Override
            public void OnSuccess(LoginResult loginResult) {
                // The Facebook access token and the user id it belongs to go to the server as
                // "accessToken" and "userId", and the outcome comes back through the LoginListener
                // built above.
                Map<String, String> params = new HashMap<>();
                params.put("accessToken", loginResult.getAccessToken().getToken());
                params.put("userId", loginResult.getAccessToken().getUserId());
                loginHelper.getFacebookLogin(params);
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged. dismissPopup is not called and no toast is
                // shown, so the screen stays as it was.
                LogUtils.e("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtils.e(exception.toString());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 200 is the same request code that onClick passes to GoogleLoginManager.initGoogle, so
        // the two literals must change together.
        GoogleLoginManager.onActivityResult(requestCode, data, 200, (GoogleSignInAccount account) -> {
            Map<String, String> params = new HashMap<>();
            // The server receives the Google id token along with the profile photo, display name
            // and email.
            params.put("id_token", account.getIdToken());
            // accounts without a profile photo have no photo URL
            params.put("headImg", account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
            params.put("nickName", account.getDisplayName());
            params.put("email", account.getEmail());
            loginHelper.getGoogleLogin(params);
        });
        // Every result also goes to the Facebook manager whatever its request code, so this relies
        // on loadData having assigned faceBookLoginManager.
        faceBookLoginManager.setOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The ids handled here are the views that initView registers with this listener.
        switch (v.getId()) {
            case R.id.facebook:
                faceBookLoginManager.faceBookLogin(activity);
                break;
            case R.id.close:
                removeFragment2();
                break;
            case R.id.go_forget:
                UIHelper.goUserPage(activity, TypeContent.FORGET);
                break;
            case R.id.go_regist:
                UIHelper.goUserPage(activity, TypeContent.REGIST);
                break;
            case R.id.google:
                GoogleLoginManager.initGoogle(activity, 200);
                break;
            case R.id.login_service:
                UIHelper.goHomePage(activity, TypeContent.LOGONTREATY);
                break;
            case R.id.login_privacy:
                UIHelper.goHomePage(activity, TypeContent.PRIVACYTREATY);
                break;
            case R.id.login:
                // et_phone holds the login name. The prompt shown when it is empty asks for an
                // email.
                String phone = et_phone.getText().toString();
                String pwd = et_pwd.getText().toString();
                // The fields are checked in order, so only the first empty one is reported. The
                // toast sits below the status bar by statusBarHeight, and returning early means no
                // request is sent.
                if (ObjectUtils.isEmpty(phone)) {
                    ToastUtil.showAttentionTop("Please input email", statusBarHeight);
                    return;
                }
                if (ObjectUtils.isEmpty(pwd)) {
                    ToastUtil.showAttentionTop("Please input password", statusBarHeight);
                    return;
                }
                // The raw text of both fields is sent as entered. Success or failure arrives
                // through the LoginListener created in loadData.
                loginHelper.doMDLogin(phone, pwd);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onStart, so no events reach this
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this); // 注销
        super.onDestroyView();
    }

    //粘性事件（sticky事件）指：事件消费者在事件发布之后才注册也能接收到该事件的模式
    //ThreadMode.MAIN，表示在主线程中执行事件响应函数
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent event) {
        // The contents of the event are ignored. Any UserEvent closes the whole host activity, not
        // just this fragment.
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Success and failure have the same effect here, since both helpers only call dismissPopup.
     */
    public static void dismissOnSuccess(LoginFragment fragment) {
        fragment.dismissPopup();
    }

    public static void dismissOnFailure(LoginFragment fragment) {
        fragment.dismissPopup();
    }


    /**
     * Returns null until loadData has run.
     */
    public static LoginHelper getLoginHelper(LoginFragment fragment) {
        return fragment.loginHelper;
    }
}
