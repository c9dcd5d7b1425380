/*
 * Receives the outcomes that FaceBookLoginManager's registered callback forwards, one method per
 * outcome.
 */
package com.dortaza.guchuang.utils.facebookLogin;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public interface FacebookOnLoginSuccessListener {
    void OnSuccess(LoginResult loginResult);

    void onCancel();

    void onError(FacebookException exception);
}
