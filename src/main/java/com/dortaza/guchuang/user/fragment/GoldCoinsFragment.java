/*
 * Shows a paged list of coin transaction records. BaseListUtil holds the refresh layout, the list
 * and the adapter, and it calls getData through the lambda given in initData whenever a page is
 * needed. getData sends the helper's current page number and returns the response list, or null on
 * failure, to the helper.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.GoldEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.GoldRecordAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class GoldCoinsFragment extends BaseTitleFragment {

    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    private GoldRecordAdapter goldRecordAdapter;

    /**
     * Holds the paging state: getData reads its page number and reports each result back to it.
     */
    private BaseListUtil<GoldEntity> listUtil;

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Sends the page number as a string, so page 2 becomes "2".
        params.put("page", listUtil.getMPageNum() + "");

        JavaHttpRequest.getMoneyFlowList(params, new HttpCallback<GoldEntity>() {
            @Override
            public void onSuccess(BaseResponse<GoldEntity> response) {
                listUtil.onLoadList(response.getList());
            }

            @Override
            public void onFailed(int code, String msg) {
                // Passes null on failure so the helper still gets a result for this request.
                listUtil.onLoadList(null);
            }
        });
    }

    public static GoldCoinsFragment newInstance() {

        Bundle bundle = new Bundle();

        GoldCoinsFragment fragment = new GoldCoinsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentLayoutId() {
        // Uses the same layout as the feedback history list, which provides srf_loading, rv_list
        // and ll.
        return R.layout.fragment_home_chiler;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("Transactions");
        srf_loading = rootView.findViewById(R.id.srf_loading);
        rv_list = rootView.findViewById(R.id.rv_list);
        rootView.findViewById(R.id.ll).setBackgroundResource(R.color.white);
    }

    @Override
    public void initData() {
        super.initData();
        goldRecordAdapter = new GoldRecordAdapter(null);
        // Returns Unit.INSTANCE because the lambda implements a Kotlin function type that returns
        // Unit.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, goldRecordAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        // Runs only after listUtil is assigned, since getData reads listUtil's page number.
        listUtil.refreshList();
    }
}
