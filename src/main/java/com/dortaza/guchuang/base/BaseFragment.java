/*
 * Base fragment whose host must be a BaseActivity, which is stored during onAttach. The content
 * view is inflated once and kept for the fragment's lifetime: onCreateView detaches and reuses it
 * after the view is destroyed, and onViewCreated runs initView and initData on every view creation
 * but loadData only the first time. Subclasses supply getLayoutId and override the empty hooks.
 * Helpers cover navigation through a BaseFragmentActivity host, a reusable loading popup, the soft
 * keyboard, status bar margins, dialing and password visibility.
 */
package com.dortaza.guchuang.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends Fragment {

    //弹出软键盘前的延迟（毫秒）
    private static final long SHOW_SPACE = 200;

    // 内容view，保存起来以避免重复加载
    public View contentView;

    /**
     * Copied from getArguments in onCreate and cleared in onDestroy.
     */
    public Bundle arguments;

    /**
     * Set in onAttach; null before the fragment is attached, so helpers that use it need an
     * attached fragment.
     */
    public BaseActivity activity;

    private RxPopup rxPopup;

    /**
     * Kept in a field because the reused popup reads it when its view is created, so the latest
     * message passed to showLoadingMessage is shown.
     */
    private String loadingMessage;

    private InputMethodManager mIMM;

    /**
     * Set by showSoftInput and not reset anywhere here, so once the keyboard has been shown, every
     * later pause hides it.
     */
    private boolean mNeedHideSoft;

    /**
     * Lives on the fragment instance, not the view, so loadData runs once per instance even when
     * the view is recreated.
     */
    private boolean dataLoaded;

    private String platform = "platform";
    private String androidPackage = "android";

    /**
     * Same caching rule as in BaseActivity: -1 means not looked up. Both margin helpers share the
     * cached value.
     */
    public int statusBarHeight = -1;

    private void initImm() {
        if (mIMM == null) {
            // Gets the service from the host activity, so this needs the fragment to be attached.
            mIMM = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    public void startFragment(BaseFragment baseFragment) {
        // Works only when the host is a BaseFragmentActivity; otherwise the call does nothing.
        if (baseFragment != null && getBaseActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) getBaseActivity();
            activity.addFragment(baseFragment, 1);
        }
    }

    public void dismissPopup() {
        if (rxPopup != null) {
            rxPopup.dismiss();
        }
    }

    public void goLogin() {
        UIHelper.goUserPage(activity, TypeContent.LOGIN);
    }

    @LayoutRes
    public abstract int getLayoutId();

    //给视图设置状态栏高度的上边距（LinearLayout 中）
    public void setLinearStatusBarMargin(View mView) {
        if (statusBarHeight == -1) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", androidPackage);
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        // The cast needs the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mView.setLayoutParams(layoutParams);
    }

    public void callPhone(String phoneNum) {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // "123" becomes the URI "tel:123".
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    //给视图设置状态栏高度的上边距（RelativeLayout 中）
    public void setRelativeStatusBarMargin(View mView) {
        if (statusBarHeight == -1) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", androidPackage);
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mView.setLayoutParams(layoutParams);
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public void hideSoftInput() {
        // Needs the fragment's view for its window token; without a view nothing happens.
        if (getView() != null) {
            initImm();
            mIMM.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Not only a check: when the user is not logged in, it opens the login page before returning
     * false.
     */
    public Boolean isLogin() {
        if (UserDataFactory.isLogin()) {
            return true;
        } else {
            goLogin();
            return false;
        }
    }

    public void removeFragment2() {
        // Does nothing unless the host is a BaseFragmentActivity.
        if (getBaseActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) getBaseActivity();
            activity.removeFragment();
        }
    }

    public void pop() {
        removeFragment2();
    }

    public void showLoading() {
        showLoadingMessage("加载中...");
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // Fails fast on any other host, so after attach, activity and getBaseActivity are always a
        // BaseActivity.
        if (!(context instanceof BaseActivity)) {
            throw new RuntimeException(context.toString() + "must extends BaseActivity!");
        }
        activity = (BaseActivity) context;
    }

    public void initArguments(Bundle arguments) {
    }

    public Boolean onBackPress() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // Subclasses receive the arguments bundle, which may be null when none were set.
        initArguments(arguments);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

        // 初始化view
        if (contentView != null) {
            // A reused view can still be attached to the previous container, and returning it with
            // a parent would make adding it fail, so it is detached first.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            // Inflated without attaching, because the fragment manager adds it.
            // onContentViewInflated and restoreState run only on this first inflation, and
            // restoreState runs only when there is saved state.
            contentView = inflater.inflate(getLayoutId(), container, false);
            onContentViewInflated(contentView);
            // 恢复view的状态
            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        arguments = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNeedHideSoft) {
            hideSoftInput();
        }
    }

    public void onContentViewInflated(View contentView) {
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the cached contentView, which is the same view onCreateView returned; this runs on
        // every view creation, so views can be found and listeners bound again.
        initView(contentView);
        initData();
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * 初始化view
     */
    public void initView(View view) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 加载数据，视图首次创建后调用一次
     */
    public void loadData() {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void showLoadingMessage(final String message) {
        loadingMessage = message;
        if (rxPopup == null) {
            // The popup is created once and reused; its onViewCreated reads loadingMessage at
            // display time rather than capturing the first message.
            rxPopup = new RxPopup() {
                @Override
                public void onViewCreated(@NotNull View popupView) {
                    setCancelable(true);
                    setText(R.id.tv_message, loadingMessage);
                }

            };
        }
        // Uses the child fragment manager, which ties the popup to this fragment.
        rxPopup.showFragment(getChildFragmentManager(), R.layout.dialog_progress);

    }

    public void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        initImm();
        view.requestFocus();
        mNeedHideSoft = true;
        // The 200 ms delay gives the focus request time to settle; the lambda uses the mIMM set up
        // by initImm above.
        view.postDelayed(() -> mIMM.showSoftInput(view, InputMethodManager.SHOW_FORCED), SHOW_SPACE);
    }

    public void togglePasswordVisibility(EditText etPassword, View v) {
        // The view's selected state means the password is shown: an unselected v switches to plain
        // text and becomes selected, and a selected v masks the text again and is deselected. The
        // cursor is then placed at the end of the text.
        etPassword.setTransformationMethod(v.isSelected() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        etPassword.setSelection(etPassword.getText().length());
        v.setSelected(!v.isSelected());
    }
}
