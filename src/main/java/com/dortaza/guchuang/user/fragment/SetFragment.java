/*
 * Settings screen that shows the total cache size, opens the address, about, user agreement and
 * privacy pages, and runs logout or cache clearing after a confirmation popup. Logout clears the
 * stored login data and the user data factory, posts a QuitEvent, empties AccountModel and writes
 * that state back to the cache, then closes the fragment.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.model.AccountModel;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.QuitEvent;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.CacheUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SetFragment extends BaseTitleFragment implements View.OnClickListener {
    public static SetFragment newInstance() {
        Bundle args = new Bundle();
        SetFragment fragment = new SetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Cache size label, filled in initData and reset after clearing.
     */
    private TextView tv_cache;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("Settings");
        tv_cache = rootView.findViewById(R.id.tv_cache);
        rootView.findViewById(R.id.arealist).setOnClickListener(this);
        rootView.findViewById(R.id.about).setOnClickListener(this);
        rootView.findViewById(R.id.outlogin).setOnClickListener(this);
        rootView.findViewById(R.id.reg_url).setOnClickListener(this);
        rootView.findViewById(R.id.hide_url).setOnClickListener(this);
        rootView.findViewById(R.id.rl_clean_cache).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        /*获取缓存*/
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(activity);
            tv_cache.setText(cacheSize);
        } catch (Exception e) {
            Log.e("context", e.toString());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arealist:/*收货地址*/
                UIHelper.goHomePage(activity, TypeContent.RECEIVADDRESS, "设置跳转");
                break;
            case R.id.about:/*关于我们*/
                UIHelper.goUserPage(activity, TypeContent.ABOUT);
                break;
            case R.id.outlogin:/*退出登录*/
                // The lambda runs only after the user confirms in the logout popup.
                RxPopupManager.showLogout(getFragmentManager(), v -> {
                    // QuitEvent is posted before AccountModel is reset, and writeToCache then
                    // saves the logged-out state (no user, login false) before the fragment is
                    // removed.
                    LoginModel.clearCache();
                    UserDataFactory.onDestroy();
                    EventBus.getDefault().post(new QuitEvent("-2"));
                    AccountModel.getInstance().setUserEntity(null);
                    AccountModel.getInstance().setLogin(false);
                    AccountModel.getInstance().writeToCache();
                    removeFragment2();
                });
                break;
            case R.id.reg_url:/*用户协议*/
                UIHelper.goHomePage(activity, TypeContent.LOGONTREATY);
                break;
            case R.id.hide_url:/*隐私条约*/
                UIHelper.goHomePage(activity, TypeContent.PRIVACYTREATY);
                break;
            case R.id.rl_clean_cache:/*清除缓存*/
                // Clearing happens only after confirmation in the popup.
                RxPopupManager.showCleancache(getFragmentManager(), v -> {
                    CacheUtils.clearAllCache(activity);
                    // The label is set to a fixed "0K" instead of measuring the cache again.
                    tv_cache.setText(String.format("%s", "0K"));
                });
                break;
        }
    }
}
