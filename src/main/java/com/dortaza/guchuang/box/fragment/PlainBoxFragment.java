/*
 * Shows one page-loaded list of cabinet items, filtered by the type given to newInstance, using
 * the shared BoxCabinetAdapter. BaseListUtil owns paging and refresh and calls back into getData.
 * getData reads the current page from it and passes the results back to it. Each load also posts a
 * BoxRefresh event telling subscribers whether this type returned items.
 */
package com.dortaza.guchuang.box.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.box.adapter.BoxCabinetAdapter;
import com.dortaza.guchuang.event.BoxRefresh;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 盒柜
 */
public class PlainBoxFragment extends BaseFragment {
    private BaseListUtil<BoxCabinetEntity> listUtil;
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    private BoxCabinetAdapter boxAdapter;

    /**
     * Sent as the "type" filter of every list request and echoed in BoxRefresh when a page comes
     * back empty.
     */
    private String type = "";

    public static PlainBoxFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PlainBoxFragment fragment = new PlainBoxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (ObjectUtils.isNotEmpty(bundle)) {
            type = bundle.getString("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_chiler;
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
        // Starts with no data; rows arrive only through listUtil.onLoadList.
        boxAdapter = new BoxCabinetAdapter(null);
        boxAdapter.setSelect("盒柜");
        // The last argument is the load callback; it must return Unit because BaseListUtil is
        // written in Kotlin.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, boxAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Status is fixed at "1" for every request from this fragment.
        map.put("status", "1");
        map.put("type", type);
        map.put("page", listUtil.getMPageNum() + "");//页数

        JavaHttpRequest.getSarklist(map, new HttpCallback<BoxCabinetEntity>() {
            @Override
            public void onSuccess(BaseResponse<BoxCabinetEntity> response) {
                // A non-empty page posts BoxRefresh with an empty string; an empty page posts it
                // with this fragment's type.
                if (ObjectUtils.isNotEmpty(response.getPagerEntity().getPagerList()) && response.getPagerEntity().getPagerList().size() != 0) {
                    listUtil.onLoadList(response.getPagerEntity().getPagerList());
                    EventBus.getDefault().post(new BoxRefresh(""));
                } else {
                    EventBus.getDefault().post(new BoxRefresh(type));
                    listUtil.onLoadList(null);
                }
                boxAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                // Failures pass null, the same as an empty page, but post no BoxRefresh.
                listUtil.onLoadList(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, so changes made on other screens show
        // up.
        listUtil.refreshList();
    }
}
