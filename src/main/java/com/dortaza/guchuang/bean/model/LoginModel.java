/*
 * Keeps the login token in BaseModelUtil storage under cacheKey.
 */
package com.dortaza.guchuang.bean.model;

import java.io.Serializable;

public class LoginModel implements Serializable{
    private static String cacheKey = "LoginModel";

    /**
     * Reads storage on every call instead of caching an instance, so a token set without save() is
     * not seen by the next getInstance call. A null parse result yields a fresh model with an
     * empty token.
     */
    public static LoginModel getInstance() {
        LoginModel loginModel = BaseModelUtil.getBean(cacheKey, LoginModel.class);
        if (loginModel == null) {
            return new LoginModel();
        }
        return loginModel;
    }

    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void save() {
        BaseModelUtil.saveBeanNow(cacheKey, this);
    }
    /**
     * Stores the JSON form of an empty string under the key, so what later getInstance calls
     * return depends on how jsonToBean parses that value.
     */
    public static void clearCache() {
        BaseModelUtil.saveBean(cacheKey, "");
    }
}
