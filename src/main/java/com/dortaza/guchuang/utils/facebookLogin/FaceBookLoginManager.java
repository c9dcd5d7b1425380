/*
 * Connects Facebook login to a screen: initFaceBook creates a CallbackManager and registers it
 * with LoginManager, and faceBookLogin starts a read-permission login. The screen must pass its
 * onActivityResult arguments to setOnActivityResult, so the result reaches the registered callback
 * and from there the listener. initFaceBook has to run before that result arrives.
 */
package com.dortaza.guchuang.utils.facebookLogin;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * One manager for the process. initFaceBook replaces the listener, so the screen that called it
 * last receives the login results.
 */
public class FaceBookLoginManager {
    private static FaceBookLoginManager instance;
    private CallbackManager callbackManager;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized FaceBookLoginManager getInstance() {
        if (instance == null) {
            instance = new FaceBookLoginManager();
        }
        return instance;
    }

    public void initFaceBook(Activity activity, FacebookOnLoginSuccessListener listener) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.OnSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onError(error);
            }
        });
    }

    public void faceBookLogin(Activity activity) {
        // Asks for public_profile and email; the answer comes back through the activity's result,
        // not from this call.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Before initFaceBook there is no manager, so results are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
