/*
 * Callback interface declaring three no-argument hooks: success, onBack and onOtherLogin.
 */
package com.dortaza.guchuang.utils;

public interface ConfigListener {
    void success();

    void onBack();

    void onOtherLogin();

}
