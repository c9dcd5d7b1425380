/*
 * Hosts two ranking tabs, daily and monthly, each a RankTypeFragment with type "1" or "2", in a
 * ViewPager driven by a SlidingTabLayout. initView binds the back button and the tab views, then
 * initData creates the child fragments and links them to the tabs.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class RankingMoreFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public static RankingMoreFragment newInstance() {
        Bundle bundle = new Bundle();
        RankingMoreFragment homeChiler = new RankingMoreFragment();
        homeChiler.setArguments(bundle);
        return homeChiler;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The back button is offset for the status bar and closes this fragment through
        // removeFragment2.
        setRelativeStatusBarMargin(view.findViewById(R.id.iv_back));
        view.findViewById(R.id.iv_back).setOnClickListener(view1 -> removeFragment2());

        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        TextView displayed = view.findViewById(R.id.displayed);
        // Tapping the displayed label only toggles its own selected state; nothing else here reads
        // that state.
        displayed.setOnClickListener(v -> {
            displayed.setSelected(!displayed.isSelected());
        });
    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RankTypeFragment.newInstance("1"));
        fragments.add(RankTypeFragment.newInstance("2"));

        // Titles and fragments are paired by index, so both arrays must keep the same length and
        // order.
        slidingTabLayout.setViewPager(viewPager, new String[]{"Daily ranking", "Monthly ranking"}, activity, fragments);
        viewPager.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_more;
    }
}
