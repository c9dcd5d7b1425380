// Stand-in for RangeSeekBar's SeekBar (com.jaygoo.widget): the thumb of a RangeSeekBar.
package com.jaygoo.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class SeekBar {

    private final RangeSeekBar mRangeSeekBar;
    Drawable thumb;

    SeekBar(RangeSeekBar rangeSeekBar) {
        mRangeSeekBar = rangeSeekBar;
    }

    public void setThumbDrawableId(@DrawableRes int thumbDrawableId) {
        thumb = ContextCompat.getDrawable(mRangeSeekBar.getContext(), thumbDrawableId);
        mRangeSeekBar.invalidate();
    }
}
