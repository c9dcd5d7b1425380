/*
 * Callback pair that reports whether a base URL check succeeded or failed.
 */
package com.dortaza.guchuang.launch;

public interface BaseUrlCheckListener {

    void onSuccess();

    void onFail();
}
