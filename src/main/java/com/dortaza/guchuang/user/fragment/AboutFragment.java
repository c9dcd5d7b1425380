/*
 * Shows the About screen: it sets the title and fills the version text with the installed app's
 * version name.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;

/**
 * @describe 关于
 */
public class AboutFragment extends BaseTitleFragment {

    /**
     * The attached arguments bundle carries no values.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("About Us");
        ((TextView)rootView.findViewById(R.id.version)).setText(AppUtils.getAppVersionName());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_about;
    }
}
