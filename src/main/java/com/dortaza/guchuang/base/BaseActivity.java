/*
 * Base activity for the app's screens. On creation it sets the window background, inflates the
 * layout the subclass returns from getLayoutId, makes the status bar transparent with light icons
 * through ImmersionBar, and resizes the window when the soft keyboard opens. The ImmersionBar
 * setup is released again in onDestroy. Helpers push a view below the status bar and pass a back
 * press to the visible BaseFragment instances of a given FragmentManager, stopping at the first
 * one that consumes it.
 */
package com.dortaza.guchuang.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Status bar height in pixels, cached on first use; -1 means not looked up yet. If the system
     * dimension is not found, the value stays -1 and the lookup runs again on the next call.
     */
    public int statusBarHeight = -1;

    //fragment  处理back
    private boolean isFragmentBackHandled(Fragment fragment) {
        // The checks short-circuit in order, so onBackPress is called only on a non-null, visible,
        // user-visible BaseFragment, and the press counts as handled only if it returns true.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof BaseFragment
                && ((BaseFragment) fragment).onBackPress();
    }

    public abstract int getLayoutId();

    //给视图设置状态栏高度的上边距
    public void setStatusBarMargin(View mView) {
        if (statusBarHeight == -1) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        // The cast needs the view's parent to be a RelativeLayout, otherwise a ClassCastException
        // is thrown; the left, right and bottom margins are reset to 0.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mView.setLayoutParams(layoutParams);
    }

    /**
     * 把返回事件分发给 fragmentManager 中的 fragment
     */
    public boolean handleBackPress(FragmentManager fragmentManager) {
        // Fragments are offered the press in list order, and the first that handles it ends the
        // loop, so later fragments never see it; a null or empty list returns false so the caller
        // can fall back to default back handling.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (ObjectUtils.isNotEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (isFragmentBackHandled(fragment)) return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.getWindow().getDecorView().setBackground(ContextCompat.getDrawable(this, R.drawable.shape_decorview_bg));
        super.onCreate(savedInstanceState);

        // Status bar styling and the keyboard mode are applied after the layout is set.
        setContentView(getLayoutId());
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
                .init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroy() {
        // Releases the ImmersionBar state tied to this activity before the superclass finishes
        // destruction.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
