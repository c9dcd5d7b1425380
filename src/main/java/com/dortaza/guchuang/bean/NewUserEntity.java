/*
 * Serializable type with no fields, so binding any object into it keeps nothing.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

public class NewUserEntity implements Serializable {

    public NewUserEntity() {
    }
}
