/*
 * Shows the security and privacy text: the base title fragment hosts the fragment_privacy_treaty
 * content layout under a fixed title, and there is no other logic.
 */
package com.dortaza.guchuang.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;

public class PrivacyTreatyFragment extends BaseTitleFragment {

    /**
     * Takes no parameters, so the arguments bundle is empty.
     */
    public static PrivacyTreatyFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyTreatyFragment fragment = new PrivacyTreatyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_privacy_treaty;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("Security and Privacy");
    }
}
