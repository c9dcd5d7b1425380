/*
 * Shows a paged list of the items the user has collected, loaded from getCollectList, with a dark
 * background and a recoloured title bar. loadData creates a HomeBoxAdapter and a BaseListUtil that
 * calls getData whenever it needs a page. getData reads the current page number from listUtil and
 * passes the result back to onLoadList, or null if the request fails. Tapping an item opens its
 * box detail page using that item's id.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseActivity;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.home.adapter.HomeBoxAdapter;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class MyCollectFragment extends BaseTitleFragment {
    private RecyclerView rv_list;
    private HomeBoxAdapter recommendAdapter;
    private BaseListUtil<RecommendEntity> listUtil;

    private SmartRefreshLayout srf_loading;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_chiler;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        srf_loading = view.findViewById(R.id.srf_loading);
        // The background colours, back icon and title colour are set after super.initView.
        srf_loading.setBackgroundColor(getResources().getColor(R.color.color_0d0d0d));
        rv_list = view.findViewById(R.id.rv_list);

        setTitle("Collection");
        getTitleBg().setBackgroundColor(getResources().getColor(R.color.color_26292f));
        getLeftBack().setImageResource(R.mipmap.ic_back_white);
        getTvTitleColor().setTextColor(getResources().getColor(R.color.white));
        getViewBg().setBackgroundColor(getResources().getColor(R.color.color_0d0d0d));
    }

    @Override
    public void loadData() {
        super.loadData();
        // statusBarDarkFont(false) keeps the status bar icons light, so they show against the dark
        // background.
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
        // The adapter starts with no data, and BaseListUtil fills it page by page.
        recommendAdapter = new HomeBoxAdapter(null);
        // The loader lambda returns Unit.INSTANCE because BaseListUtil expects a Kotlin function.
        // getData reads listUtil, so the field must be assigned before refreshList triggers the
        // first load.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, recommendAdapter, 2, () -> {
                    getData();
                    return Unit.INSTANCE;
                }
        );
        listUtil.refreshList();

        // position indexes the adapter's current data. The item id becomes a String by
        // concatenation, and the last argument is a fixed label.
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UIHelper.goHomePage(activity, TypeContent.BOXDETAIL, recommendAdapter.getData().get(position).getId() + "", "普通盲盒");
            }
        });
    }

    public static MyCollectFragment newInstance() {
        Bundle bundle = new Bundle();
        MyCollectFragment myOrderFragment = new MyCollectFragment();
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string because the params map holds only strings. For
        // example, page 3 becomes "3".
        params.put("page", listUtil.getMPageNum() + "");
        JavaHttpRequest.getCollectList(params, new HttpCallback<RecommendEntity>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                // A failed request is reported to listUtil as a null page, so it still learns that
                // the load has finished.
                listUtil.onLoadList(null);
            }

            @Override
            public void onSuccess(BaseResponse<RecommendEntity> response) {
                // A successful page is taken from the pager entity's list.
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
            }
        });
    }


    /**
     * This accessor and the two below return null until loadData has run, except activity, which
     * comes from the base class.
     */
    public static BaseActivity getBaseActivity(MyCollectFragment fragment) {
        return fragment.activity;
    }

    public static HomeBoxAdapter getRecommendAdapter(MyCollectFragment fragment) {
        return fragment.recommendAdapter;
    }

    public static BaseListUtil getListUtil(MyCollectFragment fragment) {
        return fragment.listUtil;
    }
}
