/*
 * Plays a one-off entry slide on a view; nothing is kept between calls.
 */
package com.dortaza.guchuang.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Slides view up from below its own bottom edge into place.
     */
    public static void doSlideBottom(View view) {
        // Offsets are fractions of the view's own size: Y goes from 1, one full height down, to 0
        // over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
