/*
 * Lets an anonymous listener override only onAnimationEnd, for example, while the start and repeat
 * callbacks do nothing.
 */
package com.dortaza.guchuang.utils;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty defaults, so callers override only what they need.
 */
public abstract class AnimationListenerUtils implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
