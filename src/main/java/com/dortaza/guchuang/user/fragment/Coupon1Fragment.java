/*
 * Hosts the coupon lists as three tabs over a ViewPager, under a black title bar with a white back
 * icon and title. initView finds the tab layout and the pager. initData uses both, so it relies on
 * initView having run first, and builds one CouponContentFragment per coupon status.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class Coupon1Fragment extends BaseTitleFragment {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    public static Coupon1Fragment newInstance() {
        Bundle args = new Bundle();
        Coupon1Fragment fragment = new Coupon1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_coupon1;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        getTitleBg().setBackgroundColor(getResources().getColor(R.color.black));
        getViewBg().setBackgroundColor(getResources().getColor(R.color.black));
        getLeftBack().setImageResource(R.mipmap.ic_back_white);
        getTvTitleColor().setTextColor(getResources().getColor(R.color.white));
        setTitle("Coupon");
        slidingTabLayout=rootView.findViewById(R.id.slidingTabLayout);
        viewPager=rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        super.initData();
        // statusBarDarkFont(false) keeps the status bar icons light, matching the black title bar
        // set in initView.
        ImmersionBar.with(activity)
                .statusBarDarkFont(false)
                .init();
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(CouponContentFragment.newInstance("1"));
        list.add(CouponContentFragment.newInstance("2"));
        list.add(CouponContentFragment.newInstance("3"));
        // Tab titles pair with fragments by position: My coupon with status "1", Verified with
        // "2", Expired with "3".
        slidingTabLayout.setViewPager(viewPager, new String[]{"My coupon", "Verified", "Expired"}, activity, list);
        viewPager.setCurrentItem(0);
    }
}
