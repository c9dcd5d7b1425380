/*
 * Wraps one MdidSdkHelper.InitSdk call: getDeviceIds starts it with a callback that filters the
 * answer, and the AppIdsUpdater given to the constructor receives the id. The SDK's return code is
 * checked separately from the callback.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the device's OAID service for the id. The listener is called only when the device
 * supports it and returns a non-empty id.
 */
public class MiitHelper {
    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater callback) {
        listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        int code = MdidSdkHelper.InitSdk(cxt, (isSupport, oaid) -> {
            if (isSupport && oaid != null && !oaid.isEmpty() && listener != null) {
                listener.OnIdsAvalid(oaid);
            }
        });
        // A code other than OK is only logged; the caller is not told.
        if (code != MdidSdkHelper.OK) {
            Log.w("MiitHelper", "oaid not supported: " + code);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
