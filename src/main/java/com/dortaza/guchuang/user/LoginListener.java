/*
 * Receives the outcome of a login: the loaded user, or a failure message.
 */
package com.dortaza.guchuang.user;

import com.dortaza.guchuang.bean.UserEntity;

public interface LoginListener {

    void onSuccess(UserEntity user);

    void onFailed(String msg);
}
