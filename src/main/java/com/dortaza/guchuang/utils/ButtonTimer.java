/*
 * Button that shows a per-second countdown by posting itself as a Runnable. setTimes loads the
 * count, beginRun starts the chain, and each run() decrements it, shows the count followed by
 * afterText, then reposts after 1000 ms. When the count reaches zero it restores beforeText,
 * enables the button and clears run; the tick after that removes itself and the chain ends.
 */
package com.dortaza.guchuang.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dortaza.guchuang.R;

public class ButtonTimer extends AppCompatButton implements Runnable {

    private long msecond;
    private boolean run = false;

    private int timeNumber;

    private String beforeText = "Send email";
    private String afterText = "s";

    /**
     * 设置初始默认文字
     **/
    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    /**
     * 设置后缀文字
     **/
    public void setAfterText(String afterText) {
        this.afterText = afterText;
    }

    public ButtonTimer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void computeTime() {
        msecond--;
        // Clamps at zero, so a tick after the count is used up still reads as finished.
        if (msecond < 0)
            msecond = 0;
    }

    /**
     * 是否在运行
     */
    public boolean isRun() {
        return run;
    }

    /**
     * 开始倒计时
     */
    public void beginRun() {
        // A tick still queued from a stopped or finished countdown would run beside the new one.
        removeCallbacks(this);
        run = true;
        run();
    }

    /**
     * 停止倒计时
     */
    public void stopRun() {
        // Only clears the flag; the label keeps its last value and the next queued tick ends the
        // chain.
        timeNumber = 1;
        run = false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        if (run) {
            computeTime();
            // The decrement comes before display, so setTimes(3) shows "2s", then "1s", then
            // beforeText about two seconds after beginRun.
            if (msecond != 0) {
                String wm = msecond + afterText;
                setBackgroundColor(getResources().getColor(R.color.color_24272d));
                setText(wm);
                setTextColor(getResources().getColor(R.color.color_fabf00));
            } else {
                timeNumber = 0;
                setText(beforeText);
                setBackground(getResources().getDrawable(R.color.color_24272d));
                setTextColor(getResources().getColor(R.color.color_fabf00));
                setEnabled(true);
                run = false;
            }
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    /**
     * 设置时间
     *
     * @param times 秒
     */
    public void setTimes(long times) {
        msecond = times;
    }

}
