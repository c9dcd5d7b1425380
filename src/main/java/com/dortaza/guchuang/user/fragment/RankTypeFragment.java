/*
 * Shows one ranking list, chosen by the type argument, as a paged, pull-to-refresh list. initData
 * builds the adapter, makes item taps open the partner's page, and hands the list, the refresh
 * layout and the adapter to BaseListUtil. BaseListUtil's load callback runs getData. getData
 * requests the page BaseListUtil is on and passes the result back to it, or null on failure.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.PartnerEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.RankTypeAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class RankTypeFragment extends BaseFragment {

    private RecyclerView rv_list;
    private SmartRefreshLayout srf_loading;
    private BaseListUtil<PartnerEntity> listUtil;
    /**
     * Ranking type string, sent as selectType and copied onto each tapped partner;
     * RankingMoreFragment passes "1" or "2".
     */
    private String type;

    public static RankTypeFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RankTypeFragment homeChiler = new RankTypeFragment();
        homeChiler.setArguments(bundle);
        return homeChiler;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (ObjectUtils.isNotEmpty(bundle)) {
            type = bundle.getString("type");
        }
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
        // The adapter starts with no data; BaseListUtil fills it through onLoadList.
        RankTypeAdapter rankTypeAdapter = new RankTypeAdapter(null);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(rankTypeAdapter);
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, and the type is set on the
                // entity before navigating so the partner passed on carries the ranking it came
                // from.
                PartnerEntity partnerEntity = rankTypeAdapter.getData().get(position);
                partnerEntity.setType(type);
                UIHelper.goUserPage(activity, TypeContent.DRAWDETAIL, partnerEntity);
            }
        });

        // The lambda is BaseListUtil's load callback; it returns Unit.INSTANCE because the
        // callback is a Kotlin function type returning Unit.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, rankTypeAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        // Starts the first load, which reaches getData through the callback above.
        listUtil.refreshList();
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        // The page number comes from BaseListUtil, so getData can run only after initData has
        // assigned listUtil.
        param.put("page", listUtil.getMPageNum() + "");
        param.put("selectType", type);
        JavaHttpRequest.getRankingListInfo(param, new HttpCallback<PartnerEntity>() {
            @Override
            public void onSuccess(BaseResponse<PartnerEntity> response) {
                listUtil.onLoadList(response.getList());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failure is still reported back to BaseListUtil, with null in place of a list.
                listUtil.onLoadList(null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_chiler;
    }
}
