/*
 * Carries three values: an int ifReg that reads 0 until set, a token string that is null until
 * set, and a sign flag that starts true rather than false.
 */
package com.dortaza.guchuang.bean;

public class LoginEntity {

    private int ifReg;
    private String token;
    private boolean sign = true;

    public int getIfReg() {
        return ifReg;
    }

    public String getToken() {
        return token;
    }

    public boolean isSign() {
        return sign;
    }

    public void setIfReg(int ifReg) {
        this.ifReg = ifReg;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
