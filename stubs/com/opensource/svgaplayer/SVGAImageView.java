// Stand-in for SVGAPlayer's SVGAImageView: there are no animation files, so a run (started by startAnimation() or, as autoplay, on attach) ends at once with onFinished().
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback mCallback;
    private boolean mAnimating;
    private final Runnable mFinish = () -> {
        mAnimating = false;
        if (mCallback != null) {
            mCallback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /**
     * Reports onFinished with nothing loaded; SVGAPlayer returns without any callback when it has
     * no animation loaded.
     */
    public void startAnimation() {
        removeCallbacks(mFinish);
        mAnimating = true;
        post(mFinish);
    }

    public void stopAnimation() {
        removeCallbacks(mFinish);
        mAnimating = false;
    }

    public void clear() {
        stopAnimation();
        setImageDrawable(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAnimating) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
