// Stand-in for the device OAID service (MSA mdid): no such service here, so every device answers "not supported" and the listener is never called.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int OK = 0;
    public static final int ERROR_NOT_SUPPORTED = 1;

    public interface IdListener {
        void onIds(boolean isSupport, String oaid);
    }

    public static int InitSdk(Context context, IdListener listener) {
        return ERROR_NOT_SUPPORTED;
    }
}
