/*
 * Makes a RecyclerView scroll on its own. start() raises both flags and posts pollTask, which
 * scrolls 4 px per axis and reposts itself every TIME_AUTO_POLL ms while running and canRun hold.
 * A touch down pauses it through stop(), which removes the queued task, and a release or cancel
 * restarts it. The task holds the view through a WeakReference and stops once that is cleared.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView1 extends RecyclerView {
    /**
     * Public, static and writable, so an assignment from outside changes the delay for every
     * instance at its next repost.
     */
    public static long TIME_AUTO_POLL = 23;
    public AutoPollTask pollTask = new AutoPollTask(this);
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isRunning(AutoPollRecyclerView1 autoPollRecyclerView) {
        return autoPollRecyclerView.running;
    }

    public static boolean isCanRun(AutoPollRecyclerView1 autoPollRecyclerView) {
        return autoPollRecyclerView.canRun;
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
     * The bottom edge never fades; the other three edges use RecyclerView's strength.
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
                // canRun is never cleared once start() sets it, so a finger lift resumes scrolling
                // even after stop() was called from code.
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void start() {
        // Clearing the queued task first stops two chains from running at once and doubling the
        // speed.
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

        private final WeakReference<AutoPollRecyclerView1> mReference;

        public AutoPollTask(AutoPollRecyclerView1 autoPollRecyclerView) {
            this.mReference = new WeakReference<>(autoPollRecyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView1 autoPollRecyclerView = this.mReference.get();
            if (autoPollRecyclerView != null && autoPollRecyclerView.isRunning(autoPollRecyclerView)
                    && autoPollRecyclerView.isCanRun(autoPollRecyclerView)) {
                // At 23 ms per tick this is about 43 steps of 4 px, near 174 px per second; an
                // axis the layout manager cannot scroll is ignored.
                autoPollRecyclerView.scrollBy(4, 4);//数值越大 移动越快
                autoPollRecyclerView.postDelayed(autoPollRecyclerView.pollTask, autoPollRecyclerView.TIME_AUTO_POLL);
            }
        }
    }
}
