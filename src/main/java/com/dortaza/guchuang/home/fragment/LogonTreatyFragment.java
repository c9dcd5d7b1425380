/*
 * Shows the terms of service: the base title fragment hosts the fragment_treaty content layout
 * under a fixed title, and there is no other logic.
 */
package com.dortaza.guchuang.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;

public class LogonTreatyFragment extends BaseTitleFragment {

    /**
     * Takes no parameters, so the arguments bundle is empty.
     */
    public static LogonTreatyFragment newInstance() {
        Bundle args = new Bundle();
        LogonTreatyFragment fragment = new LogonTreatyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_treaty;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("Terms of Service");
    }
}
