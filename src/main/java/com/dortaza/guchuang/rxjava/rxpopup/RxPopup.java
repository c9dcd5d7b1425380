/*
 * Base for dialog popups built on RxPopupFragment. showFragment creates and shows the fragment,
 * then waits on its subscribe stream for the inflated root. It stores the root in contentView and
 * calls onViewCreated, where subclasses wire their views. The cancelable choice is kept on the
 * popup so it carries into each new fragment.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentManager;

import com.dortaza.guchuang.rxjava.EventObserver;

import org.jetbrains.annotations.NotNull;

/**
 * Popup base: each showFragment shows the layout in a new RxPopupFragment and hands its root view
 * to onViewCreated. setOnClick and setText work on that view.
 */
public abstract class RxPopup {

    /**
     * Holds only the most recently shown fragment; dismiss and setCancelable act on it.
     */
    private RxPopupFragment fragment;

    /**
     * Null until the first root view arrives, so setOnClick and setText belong in onViewCreated or
     * later.
     */
    private View contentView;

    private boolean cancelable = true;

    public abstract void onViewCreated(@NotNull View view);

    /**
     * A popup shown again first closes the one it showed before.
     */
    public void showFragment(FragmentManager fragmentManager, @LayoutRes int layoutId) {
        dismiss();
        fragment = RxPopupFragment.Companion.instance(layoutId);
        // Applied before show, so the flag is in place when the dialog appears.
        fragment.setCancelable(cancelable);
        fragment.show(fragmentManager, "RxPopup");
        fragment.subscribe(new EventObserver<View>() {
            @Override
            public void onSuccess(View view) {
                contentView = view;
                onViewCreated(view);
            }
        });
    }

    /**
     * Does nothing when the popup was never shown or is already gone.
     */
    public void dismiss() {
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (fragment != null) {
            fragment.setCancelable(cancelable);
        }
    }

    /**
     * Nested popups are shown on it.
     */
    public FragmentManager getChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    public void setOnClick(@IdRes int id, View.OnClickListener listener) {
        contentView.findViewById(id).setOnClickListener(listener);
    }

    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) contentView.findViewById(id)).setText(text);
    }
}
