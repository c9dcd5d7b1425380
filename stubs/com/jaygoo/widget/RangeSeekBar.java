// Stand-in for RangeSeekBar (com.jaygoo.widget): a track filled up to the progress (0..100) with the left thumb drawn there.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar extends View {

    private final SeekBar mLeftSeekBar = new SeekBar(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public RangeSeekBar(Context context) {
        super(context);
    }

    /**
     * XML attributes are ignored here, unlike RangeSeekBar, which reads its rsb_ attributes.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clamps to a fixed 0..100, while RangeSeekBar clamps to its configurable min and max.
     */
    public void setProgress(float value) {
        mProgress = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (20 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int thumbSize = height;
        float left = getPaddingLeft() + thumbSize / 2f;
        float right = getWidth() - getPaddingRight() - thumbSize / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float x = left + (right - left) * mProgress / 100f;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(height / 3f);
        mPaint.setColor(Color.parseColor("#d7d7d7"));
        canvas.drawLine(left, centerY, right, centerY, mPaint);
        mPaint.setColor(Color.parseColor("#2267b8"));
        canvas.drawLine(left, centerY, x, centerY, mPaint);
        if (mLeftSeekBar.thumb != null) {
            int half = thumbSize / 2;
            mLeftSeekBar.thumb.setBounds((int) x - half, (int) centerY - half, (int) x + half, (int) centerY + half);
            mLeftSeekBar.thumb.draw(canvas);
        }
    }
}
