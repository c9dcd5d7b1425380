/*
 * Builds a page on BaseTitleFragment that supplies no content of its own. newInstance attaches an
 * empty argument Bundle, getContentLayoutId returns 0, and the inflation hook does nothing.
 */
package com.dortaza.guchuang.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.dortaza.guchuang.base.BaseTitleFragment;

/**
 * Nothing opens TypeContent.VIDEO, so this page is only the title bar with an empty body.
 */
public class VideoFragment extends BaseTitleFragment {

    public static VideoFragment newInstance() {
        // An empty Bundle still means getArguments() returns a non-null value later.
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void onContentViewInflated(View contentView) {
        // No content layout: the stub stays empty.
    }
}
