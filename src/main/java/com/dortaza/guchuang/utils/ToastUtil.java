/*
 * Shows toasts in custom inflated layouts on the application context, either at the top stretched
 * full width or at the center. The private builders share mToast, lastToast and lastToastTime.
 * Text equal to the last shown text is dropped within a short window, whichever variant showed it
 * first, and each toast shown replaces mToast. showCenter2 and showMyToast instead re-show a toast
 * every three seconds from timer threads until a second timer cancels everything after cnt
 * milliseconds.
 */
package com.dortaza.guchuang.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtil {
    /**
     * Most recent toast built by any builder; getToast exposes it and the showCenter2 timer reads
     * it on every tick.
     */
    private static Toast mToast;
    /**
     * Text and time of the last toast shown, used together to suppress repeats of the same text.
     */
    private static CharSequence lastToast ="";
    private static long lastToastTime;

    public static  Toast getToast() {
        return mToast;
    }

    private static void showAttention(CharSequence text, int duration, int gravity, int top) {
        if (text == null || text.equals(""))
            return;
        long currentTimeMillis = System.currentTimeMillis();
        // Skips when the text equals the last shown text and no more than 2000 ms have passed,
        // measured in either direction, so a clock set back also counts.
        if (text.equals(lastToast) && Math.abs(currentTimeMillis - lastToastTime) <= 2000)
            return;
        View toastRoot = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.base_toast_attention, null);
        TextView toastText = toastRoot.findViewById(R.id.tv_toast);

        toastText.setText(text);
        mToast = new Toast(BaseApplication.getInstance());
        mToast.setView(toastRoot);
        // top is the vertical offset from the gravity edge; the horizontal offset is zero.
        mToast.setGravity(gravity, 0, top);
        mToast.setDuration(duration);
        mToast.show();
        // State is updated only after show(), so a suppressed or empty call leaves the previous
        // text and timestamp in place.
        lastToast = text;
        lastToastTime = System.currentTimeMillis();
    }


    public  static void showAttentionTop( CharSequence text, int top){
        // TOP with FILL_HORIZONTAL lays the attention layout across the screen width, offset top
        // from the top edge.
        showAttention(text, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.FILL_HORIZONTAL, top);
    }

    private static void showCenter(CharSequence text, int duration, int gravity) {
        if (text == null || text.equals(""))
            return;
        long currentTimeMillis = System.currentTimeMillis();
        if (text.equals(lastToast) && Math.abs(currentTimeMillis - lastToastTime) <= 2000)
            return;
        View toastRoot = LayoutInflater.from(BaseApplication
                .getInstance()).inflate(R.layout.toast_message, null);
        // The toast_message layout uses the tv_checkin text view, not the tv_toast view that the
        // other layouts use.
        TextView toastText = toastRoot.findViewById(R.id.tv_checkin);

        toastText.setText(text);
        mToast = new Toast(BaseApplication.getInstance());
        mToast.setView(toastRoot);
        mToast.setGravity(gravity, 0, 0);
        mToast.setDuration(duration);
        mToast.show();
        lastToast = text;
        lastToastTime = System.currentTimeMillis();
    }
    private static void showCenter1(CharSequence text, int duration, int gravity) {
        if (text == null || text.equals(""))
            return;
        long currentTimeMillis = System.currentTimeMillis();
        // Same flow as showCenter, but with a shorter 1300 ms repeat window.
        if (text.equals(lastToast) && Math.abs(currentTimeMillis - lastToastTime) <= 1300)
            return;
        View toastRoot = LayoutInflater.from(BaseApplication
                .getInstance()).inflate(R.layout.toast_message, null);
        TextView toastText = toastRoot.findViewById(R.id.tv_checkin);

        toastText.setText(text);
        mToast = new Toast(BaseApplication.getInstance());
        mToast.setView(toastRoot);
        mToast.setGravity(gravity, 0, 0);
        mToast.setDuration(duration);
        mToast.show();
        lastToast = text;
        lastToastTime = System.currentTimeMillis();
    }

    private static void showCenter2(CharSequence text, int duration, int gravity,int cnt) {
        if (text == null || text.equals(""))
            return;
        long currentTimeMillis = System.currentTimeMillis();
        if (text.equals(lastToast) && Math.abs(currentTimeMillis - lastToastTime) <= 2000)
            return;
        View toastRoot = LayoutInflater.from(BaseApplication
                .getInstance()).inflate(R.layout.toast_message, null);
        TextView toastText = toastRoot.findViewById(R.id.tv_checkin);

        toastText.setText(text);
        mToast = new Toast(BaseApplication.getInstance());
        mToast.setView(toastRoot);
        mToast.setGravity(gravity, 0, 0);
        // show() is not called here; the repeating timer's first run, at delay zero, shows the
        // toast.
        mToast.setDuration(duration);
        lastToast = text;
        lastToastTime = System.currentTimeMillis();
        final Timer timer = new Timer();
        // Every 3000 ms the task calls getToast().show(), which reads mToast at that moment, so if
        // another call replaces mToast before cnt elapses, the newer toast is the one re-shown and
        // cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getToast().show();
            }
        }, 0, 3000);
        Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This stops the repeating timer, hides the current toast and ends this timer's
                // thread. The task runs once, after cnt ms.
                getToast().cancel();
                timer.cancel();
                stopTimer.cancel();
            }
        }, cnt);
    }

    public  static void showMyToast(CharSequence text,final int cnt) {

        // Uses the system toast layout with LENGTH_LONG, skips the repeat check and leaves the
        // shared fields untouched; the toast is held locally, so both timers always act on it.
        final Toast toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_LONG);
        Timer timer = new Timer();
        // Shows at once and then every 3000 ms; the stop timer fires once after cnt ms, cancelling
        // the toast and both timers so their threads end.
        timer.schedule(new TimerTask() { public void run() { toast.show(); } }, 0, 3000);
        Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                stopTimer.cancel();
            }
        }, cnt);
    }

    private static void showToast(CharSequence text, int duration, int gravity, int top) {
        if (text == null || text.equals(""))
            return;
        long currentTimeMillis = System.currentTimeMillis();
        if (text.equals(lastToast) && Math.abs(currentTimeMillis - lastToastTime) <= 2000)
            return;
        View toastRoot = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.base_toast_normal, null);
        TextView toastText = toastRoot.findViewById(R.id.tv_toast);

        toastText.setText(text);
        mToast = new Toast(BaseApplication.getInstance());
        mToast.setView(toastRoot);
        // Same flow as showAttention, but with the base_toast_normal layout.
        mToast.setGravity(gravity, 0, top);
        mToast.setDuration(duration);
        mToast.show();
        lastToast = text;
        lastToastTime = System.currentTimeMillis();
    }

    public  static void showToastCenter( CharSequence text){
        showCenter(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }
    public  static void showToastCenter1( CharSequence text){
        showCenter1(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }
    public  static void showToastCenter2( CharSequence text,int cnt){
        showCenter2(text, Toast.LENGTH_SHORT, Gravity.CENTER,cnt);
    }

    public  static void showToastTop( CharSequence text, int top) {
        showToast(text, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.FILL_HORIZONTAL, top);
    }

    public  static void showToastWarning( CharSequence text){
        showToastWarning(text, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.FILL_HORIZONTAL);
    }

    private static void showToastWarning(CharSequence text, int duration, int gravity) {
        if (text == null || text.equals(""))
            return;
        long currentTimeMillis = System.currentTimeMillis();
        if (text.equals(lastToast) && Math.abs(currentTimeMillis - lastToastTime) <= 2000)
            return;
        // Warning layout, placed at the top across the width with no vertical offset.
        View toastRoot = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.base_toast_warning, null);
        TextView toastText = toastRoot.findViewById(R.id.tv_toast);

        toastText.setText(text);
        mToast = new Toast(BaseApplication.getInstance());
        mToast.setView(toastRoot);
        mToast.setGravity(gravity, 0, 0);
        mToast.setDuration(duration);
        mToast.show();
        lastToast = text;
        lastToastTime = System.currentTimeMillis();
    }

}
