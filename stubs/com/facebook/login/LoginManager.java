// Stand-in for Facebook Login's LoginManager: no Facebook here, so a login answers onCancel unless a test has handed it an account with setTestAccount.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static volatile AccessToken testAccount;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: every later login signs in this account (token, user id). Null clears it,
     * and logins answer onCancel again.
     */
    public static void setTestAccount(String token, String userId) {
        testAccount = token == null ? null : new AccessToken(token, userId);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // Ignores callbackManager and keeps the callback here, unlike the SDK, which registers it
        // with the CallbackManager so the result comes back through onActivityResult.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback == null) {
            return;
        }
        AccessToken account = testAccount;
        if (account == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(account));
        }
    }
}
