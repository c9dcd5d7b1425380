/*
 * Application subclass that keeps a static reference to itself and static device-identifier state.
 * attachBaseContext runs before onCreate and gives WebView its own data directory when the process
 * is not the main one on Android P and later. onCreate publishes the instance, reads the channel
 * name from manifest meta-data, starts identifier retrieval through MiitHelper, whose callback
 * stores oaid, starts AppsFlyer, and installs a 128 MB HTTP response cache. Channel name, token
 * and install time are read through getters that return an empty string instead of null, or reload
 * when the value is zero.
 */
package com.dortaza.guchuang.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.dortaza.guchuang.utils.MiitHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApplication application;
    /**
     * Filled in by the appIdsUpdater callback; getOaid returns null until that callback has run.
     */
    private static String oaid;
    private static boolean isSupportOaid = true;
    private static int errorCode;

    private String channelName;
    private String umToken;
    private long time;

    /**
     * The callback passes the identifier into the static field through setOaid, so getOaid
     * reflects it from any class.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String oaid) {
            //获取到oaid后的回调
            Log.e("++++++ids: ", oaid);
            setOaid(oaid);
        }

    };
    /**
     * Returns its argument so the caller can use the stored value directly.
     */
    public static String setOaid(String oaid) {
        BaseApplication.oaid = oaid;
        return oaid;
    }

    /**
     * Returns the stored code as text, "0" until the two-argument setIsSupportOaid has stored a
     * code.
     */
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    private void getInstallTime() {
        try {
            // firstInstallTime is in milliseconds; dividing by 1000 gives seconds, e.g. 12_345_678
            // ms becomes 12_345. If the lookup fails, time stays 0.
            this.time = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("context", e.toString());
        }
    }

    public static BaseApplication getInstance() {
        return application;
    }

    public static String getOaid() {
        return oaid;
    }

    private void initAF() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        //请提前通过SDK后台申请到AF_DEV_KEY
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        // start is called only after init has registered the key and the conversion listener.
        AppsFlyerLib.getInstance().start(this);
    }

    private void initShanYan() {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called from attachBaseContext rather than onCreate because
        // WebView.setDataDirectorySuffix must run before any WebView is created in the process.
        initWebView();
    }

    public void getChannelName(Context context) {
        if (context == null) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // String.valueOf turns a missing key into the text "null", not a null
                        // reference, and a numeric meta-data value into its decimal text.
                        channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前进程号对应的进程名
     *
     * @return 进程名
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by matching its pid among the running app processes; returns null if
        // no entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public long getTime() {
        // Zero means not loaded; because a failed lookup leaves 0, each call retries it.
        if (time == 0) {
            getInstallTime();
        }

        return this.time;
    }

    public String getUmToken() {
        // Lazily replaces null with an empty string, so callers never get null.
        if (umToken == null) {
            umToken = "";
        }
        return umToken;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before the other init steps, so code they trigger can already
        // use getInstance.
        application = this;
        initShanYan();
        initUmengSDK();
        MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        miitHelper.getDeviceIds(getApplicationContext());
        initAF();
        try {
            File httpCacheDir = new File(getApplicationContext().getCacheDir(), "http");
            // 128 * 1024 * 1024 = 134,217,728 bytes, which fits in an int before being widened to
            // long. If the install fails, the exception is printed and the app runs without a
            // response cache.
            long httpCacheSize = 128 * 1024 * 1024; // 128MB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private void initUmengSDK() {
        getChannelName(this);
    }

    public void setUmToken(String umToken) {
        this.umToken = umToken;
    }


    private void initWebView() {
        //非主进程时为 WebView 设置独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The main process is named after the package; any other process, such as one named
            // "pkg:remote", uses its process name as the suffix so it does not share the main
            // process's WebView data directory.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        BaseApplication.isSupportOaid = isSupportOaid;
    }

    /**
     * Sets both fields, whereas the one-argument overload keeps the previously stored errorCode.
     */
    public static void setIsSupportOaid(boolean isSupportOaid, int errorCode) {
        BaseApplication.isSupportOaid = isSupportOaid;
        BaseApplication.errorCode = errorCode;
    }

    public String getChannelName() {
        if (channelName == null) {
            channelName = "";
        }
        return channelName;
    }

}
