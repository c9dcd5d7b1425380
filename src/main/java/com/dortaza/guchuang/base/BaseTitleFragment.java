/*
 * Fragment with a shared title bar layout; the subclass's own content from getContentLayoutId is
 * inflated into a ViewStub when the content view is first created. Later, initView switches to
 * dark status bar icons, pushes the toolbar below the status bar, keeps references to the title
 * bar views, and makes the back icon hide the keyboard and remove this fragment through the host.
 * The setters restyle the title bar and need initView to have run first, or they hit null fields.
 */
package com.dortaza.guchuang.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.dortaza.guchuang.R;
import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseTitleFragment extends BaseFragment {


    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRightMenu;
    private RelativeLayout bg;
    private View viewBg;

    public ImageView getLeftBack() {
        return ivBack;
    }

    public RelativeLayout getTitleBg() {
        return bg;
    }

    public TextView getTvRightMenu() {
        return tvRightMenu;
    }

    public TextView getTvTitleColor() {
        return tvTitle;
    }

    public View getViewBg() {
        return viewBg;
    }

    @Override
    public int getLayoutId() {
        // Subclasses supply getContentLayoutId instead; overriding this would drop the title bar
        // shell and its ViewStub.
        return R.layout.fragment_base_title;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ImmersionBar.with(activity).statusBarDarkFont(true).init();
        // The toolbar's parent must be a RelativeLayout for this margin helper.
        setRelativeStatusBarMargin(view.findViewById(R.id.toolbar));
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tvRightMenu = view.findViewById(R.id.tv_right_menu);
        bg = view.findViewById(R.id.bg);
        viewBg = view.findViewById(R.id.view);

        // The keyboard is hidden before the fragment is removed, so it does not stay open over the
        // previous screen.
        ivBack.setOnClickListener(v -> {
            hideSoftInput();
            removeFragment2();
        });
    }

    /**
     * 占位布局资源id，将在当前方法调用后被加载至占位布局下
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    @Override
    public void onContentViewInflated(View contentView) {
        super.onContentViewInflated(contentView);
        // This runs before initView and only on first inflation, which matches ViewStub allowing
        // only one inflate call.
        ViewStub stub = contentView.findViewById(R.id.layout_content);
        stub.setLayoutResource(getContentLayoutId());
        stub.inflate();

    }

    public void setTitleBlack() {
        // Switches to a black bar with the white back icon and white title and menu text.
        bg.setBackgroundColor(getResources().getColor(R.color.black));
        ivBack.setImageResource(R.mipmap.ic_back_white);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvRightMenu.setTextColor(getResources().getColor(R.color.white));
    }

    public void hideBackButton() {
        ivBack.setVisibility(View.GONE);
    }

    public void setRightMenu(CharSequence text, View.OnClickListener listener) {
        tvRightMenu.setText(text);
        tvRightMenu.setOnClickListener(listener);
    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

}
