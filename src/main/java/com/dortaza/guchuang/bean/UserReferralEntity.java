/*
 * Serializable holder bound from the server with a single field. code stays null until a setter
 * fills it.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

/**
 * The user's invite code.
 */
public class UserReferralEntity implements Serializable {
    private String code;

    public UserReferralEntity() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
