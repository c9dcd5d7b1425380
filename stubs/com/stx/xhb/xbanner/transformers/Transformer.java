// Stand-in for XBanner's transformers.Transformer: the page transition effects.
package com.stx.xhb.xbanner.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Only Alpha here, while XBanner's enum offers many effects.
 */
public enum Transformer implements ViewPager.PageTransformer {
    Alpha {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
        }
    }
}
