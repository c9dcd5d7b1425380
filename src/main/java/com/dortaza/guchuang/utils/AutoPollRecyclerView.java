/*
 * Makes a RecyclerView scroll on its own. start() raises both flags and posts pollTask, whose
 * run() scrolls 4 px on each axis and reposts itself every TIME_AUTO_POLL ms while running and
 * canRun are both true. A touch down pauses through stop(), which clears running and removes the
 * queued task, and a touch release or cancel calls start() again. The task reaches the view only
 * through a WeakReference and does nothing once it is cleared.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Shared by every instance and read again at each repost, so setTimeAutoPoll changes the pace
     * of all running views from their next tick.
     */
    public static long TIME_AUTO_POLL = 15;
    public AutoPollTask pollTask = new AutoPollTask(this);
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isRunning(AutoPollRecyclerView autoPollRecyclerView) {
        return autoPollRecyclerView.running;
    }

    public static boolean isCanRun(AutoPollRecyclerView autoPollRecyclerView) {
        return autoPollRecyclerView.canRun;
    }

    public static void setTimeAutoPoll(long mTime) {
        TIME_AUTO_POLL = mTime;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return super.getTopFadingEdgeStrength();
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return super.getLeftFadingEdgeStrength();
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return super.getRightFadingEdgeStrength();
    }

    /**
     * The bottom edge never fades; the other three edges defer to RecyclerView.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (this.running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // canRun is set by start() and never cleared, so after any start a finger lift
                // resumes scrolling, even after stop() was called from code.
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void start() {
        // Removing the queued task first keeps a second chain from running beside it, which would
        // double the speed.
        if (this.running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(pollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    public static class AutoPollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView autoPollRecyclerView) {
            this.mReference = new WeakReference<>(autoPollRecyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView autoPollRecyclerView = this.mReference.get();
            if (autoPollRecyclerView != null && autoPollRecyclerView.isRunning(autoPollRecyclerView)
                    && autoPollRecyclerView.isCanRun(autoPollRecyclerView)) {
                // At 15 ms per tick this is about 66 steps of 4 px, roughly 266 px per second;
                // RecyclerView drops the part for an axis its layout manager cannot scroll.
                autoPollRecyclerView.scrollBy(4, 4);//数值越大 移动越快
                autoPollRecyclerView.postDelayed(autoPollRecyclerView.pollTask, autoPollRecyclerView.TIME_AUTO_POLL);
            }
        }
    }
}
