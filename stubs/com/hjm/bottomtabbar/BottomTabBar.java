// Stand-in for BottomTabBar (com.hjm): a fragment container above a row of icon + name tabs; a tab shows its fragment and hides the others.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {

    private static final int CONTAINER_ID = View.generateViewId();
    /**
     * Both tab colors are fixed here; BottomTabBar lets setChangeColor and its XML attributes
     * choose them.
     */
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = Color.parseColor("#8a8a8a");

    private final View mDivider;
    private final LinearLayout mTabRow;
    private final List<Tab> mTabs = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private OnTabChangeListener mListener;
    private int mImgWidth = dp(24);
    private int mImgHeight = dp(24);
    private float mFontSize = 12;
    private int mPaddingTop = dp(4);
    private int mPaddingMiddle = dp(2);
    private int mPaddingBottom = dp(4);

    public BottomTabBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are not read here, unlike BottomTabBar, which takes sizes, colors and divider
     * settings from its tab_ attributes.
     */
    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout container = new FrameLayout(context);
        container.setId(CONTAINER_ID);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.parseColor("#cccccc"));
        addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTabRow = new LinearLayout(context);
        mTabRow.setBackgroundColor(Color.WHITE);
        addView(mTabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public BottomTabBar setImgSize(float width, float height) {
        mImgWidth = dp(width);
        mImgHeight = dp(height);
        for (Tab tab : mTabs) {
            tab.icon.setLayoutParams(new LayoutParams(mImgWidth, mImgHeight));
        }
        return this;
    }

    public BottomTabBar setFontSize(float size) {
        mFontSize = size;
        for (Tab tab : mTabs) {
            tab.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    public BottomTabBar setTabPadding(float top, float middle, float bottom) {
        mPaddingTop = dp(top);
        mPaddingMiddle = dp(middle);
        mPaddingBottom = dp(bottom);
        for (Tab tab : mTabs) {
            pad(tab);
        }
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedRes, int unselectedRes, Class<?> fragmentClass) {
        Tab tab = new Tab(name, selectedRes, unselectedRes, fragmentClass);
        tab.view = new LinearLayout(getContext());
        tab.view.setOrientation(VERTICAL);
        tab.view.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.icon = new ImageView(getContext());
        tab.view.addView(tab.icon, new LayoutParams(mImgWidth, mImgHeight));
        tab.name = new TextView(getContext());
        tab.name.setText(name);
        tab.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, mFontSize);
        tab.view.addView(tab.name, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pad(tab);
        final int position = mTabs.size();
        tab.view.setOnClickListener(v -> setCurrentTab(position));
        mTabRow.addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTabs.add(tab);
        if (position == 0) {
            switchTo(0);
        } else {
            paint(tab, false);
        }
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public BottomTabBar setTabBarBackgroundColor(int color) {
        mTabRow.setBackgroundColor(color);
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
        return this;
    }

    public BottomTabBar setCurrentTab(int position) {
        switchTo(position);
        if (mListener != null) {
            Tab tab = mTabs.get(position);
            mListener.onTabChange(position, tab.label, tab.view);
        }
        return this;
    }

    private void switchTo(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            String tag = "bottomtabbar:" + i;
            if (tab.fragment == null) {
                tab.fragment = mFragmentManager.findFragmentByTag(tag);
            }
            if (i == position) {
                if (tab.fragment == null) {
                    tab.fragment = mFragmentManager.getFragmentFactory().instantiate(tab.fragmentClass.getClassLoader(), tab.fragmentClass.getName());
                    transaction.add(CONTAINER_ID, tab.fragment, tag);
                } else {
                    transaction.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                transaction.hide(tab.fragment);
            }
            paint(tab, i == position);
        }
        transaction.commitAllowingStateLoss();
    }

    private void paint(Tab tab, boolean selected) {
        tab.icon.setImageResource(selected ? tab.selectedRes : tab.unselectedRes);
        tab.name.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
    }

    private void pad(Tab tab) {
        tab.view.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        tab.name.setPadding(0, mPaddingMiddle, 0, 0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class Tab {
        final String label;
        final int selectedRes;
        final int unselectedRes;
        final Class<?> fragmentClass;
        LinearLayout view;
        ImageView icon;
        TextView name;
        Fragment fragment;

        Tab(String label, int selectedRes, int unselectedRes, Class<?> fragmentClass) {
            this.label = label;
            this.selectedRes = selectedRes;
            this.unselectedRes = unselectedRes;
            this.fragmentClass = fragmentClass;
        }
    }

    public interface OnTabChangeListener {
        void onTabChange(int position, String name, View view);
    }
}
