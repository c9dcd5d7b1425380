/*
 * Immutable message wrapping one UserEntity reference. The getter hands back that same object, not
 * a copy.
 */
package com.dortaza.guchuang.event;

import com.dortaza.guchuang.bean.UserEntity;

/**
 * Carries the user just logged in.
 */
public class UserEvent {
    private UserEntity userEntity;

    public UserEvent(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }
}
