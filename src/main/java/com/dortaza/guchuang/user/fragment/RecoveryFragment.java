/*
 * Lists recovery items for one status as a paged, pull-to-refresh list in which tapping an item
 * toggles its selection. The status arrives through the "type" argument. BaseListUtil drives
 * paging by calling getData, which requests the current page and hands back the pager list, or
 * null on failure.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.RecoveryEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.RecoveryAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class RecoveryFragment extends BaseFragment {

    private RecyclerView rv_list;
    private SmartRefreshLayout srf_loading;
    private BaseListUtil<RecoveryEntity> listUtil;
    /**
     * Status string from the "type" argument, sent as the "status" request parameter.
     */
    private String type;
    /**
     * Kept as a field so the item click listener can reach the adapter's data.
     */
    private RecoveryAdapter boxAdapter;

    public static RecoveryFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("type", status);
        RecoveryFragment homeChiler = new RecoveryFragment();
        homeChiler.setArguments(bundle);
        return homeChiler;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        type = bundle.getString("type");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_list = view.findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        super.initData();
        boxAdapter = new RecoveryAdapter(null);
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Flips the tapped item's select flag in place, then redraws the whole list so its
                // row shows the new state.
                boxAdapter.getData().get(position).setSelect(!boxAdapter.getData().get(position).isSelect());
                boxAdapter.notifyDataSetChanged();
            }
        });
        // BaseListUtil's load callback, which returns Unit.INSTANCE to satisfy the Kotlin function
        // type.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, boxAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        listUtil.refreshList();
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("status", type);
        param.put("page", listUtil.getMPageNum() + "");
        JavaHttpRequest.getRecoveryList(param, new HttpCallback<RecoveryEntity>() {
            @Override
            public void onSuccess(BaseResponse<RecoveryEntity> response) {
                // This response is paged: the items come from getPagerEntity().getPagerList()
                // rather than from getList() as in RankTypeFragment.
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                listUtil.onLoadList(null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_chiler;
    }
}
