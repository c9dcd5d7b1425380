/*
 * Sends login and registration requests and turns a successful response into a signed-in user.
 * Third-party sign-in, SMS code login and registration all report to the shared loginCallBack. On
 * success it may log a registration event, then loginSuccess posts the token on EventBus, stores
 * it in LoginModel and fetches the user, whose data goes to the LoginListener and out as a
 * UserEvent. Failures at any stage reach LoginListener.onFailed. With the no-arg constructor there
 * is no listener, so outcomes are only seen through EventBus.
 */
package com.dortaza.guchuang.user;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.base.BaseApplication;
import com.dortaza.guchuang.bean.LoginEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.event.UserEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.utils.ConfigListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    private Activity context;
    private FragmentActivity activity;
    /**
     * Receives the final result; null when the no-arg constructor is used, and every call on it is
     * guarded by a null check.
     */
    private LoginListener loginListener;
    private ConfigListener configListener;

    public LoginHelper() {

    }

    public LoginHelper(Activity context, LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    /*******************************  第三方登录  *******************************/

    // Google 登录
    public void getGoogleLogin(Map<String, String> parmas) {
        // The response goes through loginCallBack, the same path as every other login method here.
        JavaHttpRequest.getGoogleLogin(parmas, loginCallBack);
    }

    // Facebook 登录
    public void getFacebookLogin(Map<String, String> parmas) {
        JavaHttpRequest.getFacebookLogin(parmas, loginCallBack);
    }

    /******************************  手机SDK登录  *******************************/

    private void openLoginAuth() {

    }

    //解析返回的 JSON 结果
    private void dataProcessing(String result) {
        // optString returns an empty string for absent keys, so only text that is not a JSON
        // object reaches the catch, which hands control to the listener set through initSY.
        try {
            JSONObject resultJson = new JSONObject(result);
            String appId = resultJson.optString("appId");
            String accessToken = resultJson.optString("accessToken");

            String telecom = resultJson.optString("telecom");
            String timestamp = resultJson.optString("timestamp");//时间戳
            String randoms = resultJson.optString("randoms");
            String version = resultJson.optString("version");
            String sign = resultJson.optString("sign");
            String device = resultJson.optString("device");
            String token = resultJson.optString("token");
            Map<String, String> parmas = new HashMap<>();
            parmas.put("token", token);
        } catch (JSONException e) {
            configListener.onOtherLogin();
            Log.e("context", e.toString());
        }
    }

    private void getUserInfo() {
        // Runs only from loginSuccess, after the token has been saved; a failure here reaches the
        // listener through the same onFailed as a failed login request.
        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                notifyLoginFail(LoginHelper.this, message);
            }

            @Override
            public void onSuccess(UserEntity user) {
                if (getLoginListener(LoginHelper.this) != null)
                    getLoginListener(LoginHelper.this).onSuccess(user);
                // Posted whether or not a listener is attached, so any subscriber can react to the
                // signed-in user.
                EventBus.getDefault().post(new UserEvent(user));
            }

        });
    }

    /**
     * Field initializer, so one shared callback exists from construction and serves every login
     * and registration request of this helper.
     */
    private HttpCallback<LoginEntity> loginCallBack = new HttpCallback<LoginEntity>() {
        @Override
        public void onFailed(int code, String message) {
            super.onFailed(code, message);
            notifyLoginFail(LoginHelper.this, message);
        }

        @Override
        public void onSuccess(BaseResponse<LoginEntity> loginEntityBaseResponse) {
            // If the object or its ifReg is missing, no registration event is logged. Only 1 logs it.
            if (ObjectUtils.isNotEmpty(loginEntityBaseResponse.getObject()) && ObjectUtils.isNotEmpty(loginEntityBaseResponse.getObject().getIfReg())) {
                if (loginEntityBaseResponse.getObject().getIfReg() == 1) {
                    //注册用户
                    Map<String, Object> map = new HashMap<>();
                    // Time of the response on the device clock, in epoch milliseconds.
                    map.put("click_time", System.currentTimeMillis());
                    AppsFlyerLib.getInstance().logEvent(BaseApplication.getInstance(), AFInAppEventType.COMPLETE_REGISTRATION, map);
                }
            }
            // Forwarded even when getObject() is null; loginSuccess then reports that case as a
            // failure.
            notifyLoginSuccess(LoginHelper.this, loginEntityBaseResponse.getObject());
        }
    };


    private void loginFail(String msg) {
        if (loginListener != null)
            loginListener.onFailed(msg);
    }

    private void loginSuccess(LoginEntity t) {
        // A null entity stops the flow here: no token is posted or saved and no user fetch starts.
        if (t == null) {
            loginFail("获取用户信息失败");
            return;
        }
        // The token is posted as a bare String event before it is stored, so subscribers receive
        // it slightly ahead of the save.
        EventBus.getDefault().post(t.getToken());
        LoginModel loginModel = LoginModel.getInstance();
        loginModel.setToken(t.getToken());
        // save() follows setToken so the model holds the new token before getUserInfo starts the
        // user request.
        loginModel.save();
        getUserInfo();
    }

    /**
     * The result goes to the caller's callback, not to the LoginListener, and no token is stored.
     */
    public void SmsSendBycode(Map<String, String> parmas, SimpleCallback subscriber) {
        JavaHttpRequest.SmsSendBycode(parmas, subscriber);
    }

    // 重置密码
    public void resetPwd(Map<String, String> parmas, SimpleCallback subscriber) {
        JavaHttpRequest.resetPwd(parmas, subscriber);
    }

    /*********************************  手机号登录 ***********************************/

    //手机验证码登录
    public void doMDLogin(String mobile, String sms) {
        JavaHttpRequest.codeLogin(mobile, sms, loginCallBack);
    }


    //短信验证码注册
    public void doRegist(Map<String, String> param) {
        // Registration shares loginCallBack, so a successful registration also signs the user in
        // and fetches the user.
        JavaHttpRequest.codeRegist(param, loginCallBack);
    }

    //保存页面与配置监听
    public void initSY(FragmentActivity topUpActivity, ConfigListener listener) {
        // Only stores the references; nothing is requested here.
        this.activity = topUpActivity;
        this.configListener = listener;
    }


    /**
     * These static wrappers let the anonymous callbacks reach the private instance methods of a
     * given helper.
     */
    public static void notifyLoginSuccess(LoginHelper helper, final LoginEntity t) {
        helper.loginSuccess(t);
    }

    public static void notifyLoginFail(LoginHelper helper, final String msg) {
        helper.loginFail(msg);
    }

    public static LoginListener getLoginListener(LoginHelper helper) {
        return helper.loginListener;
    }

}
