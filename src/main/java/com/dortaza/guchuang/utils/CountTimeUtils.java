/*
 * Counts down in whole seconds on a Handler. start() fixes the stop second and sends a message at
 * once, and each message calls onTick and reschedules itself after 1000 ms until time runs out,
 * then calls onFinish. The value passed in is added to a seconds count, so it counts seconds.
 */
package com.dortaza.guchuang.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 自定义倒计时
 */
public abstract class CountTimeUtils {
    private static final int MSG = 1;

    private final long mMillisInFuture;

    private long mStopTimeInFuture;

    private boolean mCancelled = false;

    public CountTimeUtils(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public final synchronized CountTimeUtils start() {
        mCancelled = false;
        // A zero or negative length calls onFinish at once on the caller's thread, with no ticks.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // With elapsedRealtime at 5300 ms and 10 passed in, the stop second is 5 + 10 = 15.
        mStopTimeInFuture = SystemClock.elapsedRealtime() / 1000 + mMillisInFuture;  //当前时间加上倒计时时间
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, and the
     * callbacks run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountTimeUtils.this) {
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime() / 1000;  //设置的倒计时时间减去当前时间

                // Only a negative value finishes, so onTick(0) also runs: 10 gives ticks 10 down
                // to 0, then onFinish about 11 s after start.
                if (millisLeft < 0) {
                    onFinish();
                } else {
                    onTick(millisLeft);
                    sendMessageDelayed(obtainMessage(MSG), 1000);
                }
            }
        }
    };

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
