/*
 * Shows a static rules page from activity_freerules; its only behaviour is a back button that
 * finishes the activity, and the toolbar gets the status bar margin in onCreate before that button
 * is wired.
 */
package com.dortaza.guchuang.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseActivity;

public class FreeRulesActivity extends BaseActivity {


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMargin(findViewById(R.id.toolbar));
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_freerules;
    }


}
