/*
 * Makes a RecyclerView scroll slowly on its own at a fixed pace. start() raises both flags and
 * posts pollTask, which scrolls 2 px per axis and reposts itself every 15 ms while running and
 * canRun hold. A touch down pauses it through stop(), which removes the queued task, and a release
 * or cancel restarts it. The task holds the view through a WeakReference and ends once it is
 * cleared.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerViewTime extends RecyclerView {
    /**
     * Private and final, so unlike a mutable static delay this pace cannot be changed from
     * outside.
     */
    private static final long TIME_AUTO_POLL = 15;
    public AutoPollTask pollTask = new AutoPollTask(this);
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerViewTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isRunning(AutoPollRecyclerViewTime autoPollRecyclerView) {
        return autoPollRecyclerView.running;
    }

    public static boolean isCanRun(AutoPollRecyclerViewTime autoPollRecyclerView) {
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
     * Only the bottom edge is kept from fading.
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
                // canRun stays true after the first start(), so any finger lift resumes scrolling,
                // including after a stop() from code.
                if (canRun){
                    start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void start() {
        // Dropping the queued task first keeps a second chain from running beside this one.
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

    public static class AutoPollTask implements Runnable{

        private final WeakReference<AutoPollRecyclerViewTime> mReference;

        public AutoPollTask(AutoPollRecyclerViewTime autoPollRecyclerView){
            this.mReference = new WeakReference<>(autoPollRecyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerViewTime autoPollRecyclerView = this.mReference.get();
            if (autoPollRecyclerView != null && autoPollRecyclerView.isRunning(autoPollRecyclerView)
                    && autoPollRecyclerView.isCanRun(autoPollRecyclerView)) {
                // At 15 ms per tick this is about 66 steps of 2 px, roughly 133 px per second on
                // each axis the layout manager can scroll.
                autoPollRecyclerView.scrollBy(2, 2);//数值越大 移动越快
                autoPollRecyclerView.postDelayed(autoPollRecyclerView.pollTask, autoPollRecyclerView.TIME_AUTO_POLL);
            }
        }
    }
}
