/*
 * Keeps its pages as fragments added to R.id.fragment_container rather than replaced, so the pages
 * below stay alive and keep their state while hidden. The fragment manager's back stack is the
 * only record of how deep the stack is, and no field here tracks it. A restored activity relies on
 * the manager to rebuild its pages. Subclasses supply createFragment, and the inherited
 * handleBackPress gets the first chance at the back key.
 */
package com.dortaza.guchuang.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortaza.guchuang.R;

/**
 * Shows the fragment that createFragment picks from the intent. Pages opened with addFragment stack
 * on top of it; back and removeFragment close the top page, and the activity when only the first
 * one is left.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * null (unknown type) finishes the activity.
     */
    public abstract BaseFragment createFragment(Intent intent);

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings the pages back itself.
        if (savedInstanceState != null) {
            return;
        }
        BaseFragment fragment = createFragment(getIntent());
        if (fragment == null) {
            finish();
            return;
        }
        // Type 0 adds the first page without a back-stack entry, so popping can never remove it
        // and removeFragment finishes the activity instead.
        addFragment(fragment, 0);
    }

    /**
     * type 1 hides the current page and puts the new one on the back stack; 0 adds the first page.
     */
    public void addFragment(BaseFragment fragment, int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The current page, which is hidden below the new one when type is 1.
        Fragment current = fragmentManager.findFragmentById(R.id.fragment_container);
        if (type == 1 && current != null) {
            // The hide and the add share one back-stack entry, so a single pop removes the new
            // page and shows the previous one again.
            transaction.hide(current).addToBackStack(null);
        }
        transaction.add(R.id.fragment_container, fragment).commit();
    }

    public void removeFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A page can claim the back key here; only when handleBackPress returns false does back
        // pop a page.
        if (!handleBackPress(getSupportFragmentManager())) {
            removeFragment();
        }
    }

    /**
     * Google / Facebook sign-in and the share chooser start from the activity; their results go to
     * the pages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets each result, hidden pages included, so each page must check
        // requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
