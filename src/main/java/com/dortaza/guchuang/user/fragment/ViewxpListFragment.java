/*
 * Shows a paged, pull-to-refresh list of experience-claim records. BaseListUtil tracks the page
 * number and calls back into getData whenever it needs a page. getData passes that page to the
 * server and hands the results, or null on failure, back to listUtil.onLoadList.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.EmpirprcalEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.EmpirprcalAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * 说明： 经验领取记录
 */
public class ViewxpListFragment extends BaseTitleFragment {
    private BaseListUtil<EmpirprcalEntity> listUtil;
    private EmpirprcalAdapter goldRecordAdapter;
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;

    public static ViewxpListFragment newInstance() {
        Bundle args = new Bundle();
        ViewxpListFragment fragment = new ViewxpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_chiler;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("Experience record");
        srf_loading = rootView.findViewById(R.id.srf_loading);
        rv_list = rootView.findViewById(R.id.rv_list);
        // Gives the shared list layout a white background for this screen.
        rootView.findViewById(R.id.ll).setBackgroundResource(R.color.white);
    }

    @Override
    public void initData() {
        super.initData();
        goldRecordAdapter = new EmpirprcalAdapter(null);
        // The lambda is the loader BaseListUtil invokes; it returns Unit.INSTANCE because the
        // parameter is a Kotlin function type.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, goldRecordAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        // Starts the first load, which reaches the server through the loader lambda and getData.
        listUtil.refreshList();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The page number comes from listUtil, so listUtil must exist before getData runs.
        map.put("page", "" + listUtil.getMPageNum());
        JavaHttpRequest.getEmpiricalValueList(map, new HttpCallback<EmpirprcalEntity>() {

            @Override
            public void onFailed(int code, String msg) {
                // A failed request is passed on as a null list so listUtil can end its loading
                // state.
                listUtil.onLoadList(null);
            }

            @Override
            public void onSuccess(BaseResponse<EmpirprcalEntity> response) {
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
            }
        });

    }


}
