/*
 * Shows a paged list of box cabinet items, filtered by a type taken from the fragment arguments.
 * initData wires a BaseListUtil to the refresh layout, the RecyclerView and the adapter, and hands
 * it getData as the loader. getData asks for the page number the util reports and passes the
 * result, or null, back through onLoadList. Each response also posts a BoxRefresh1 event that
 * carries an empty string when items came back and the type when none did, and every resume calls
 * refreshList.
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
import com.dortaza.guchuang.event.BoxRefresh1;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class PlainBoxFragment1 extends BaseFragment {

    private SmartRefreshLayout srf_loading;
    private BaseListUtil<BoxCabinetEntity> listUtil;
    private BoxCabinetAdapter boxAdapter;
    private String type = "";
    private RecyclerView rv_list;

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        map.put("type", type);
        // The page number comes from listUtil, so listUtil must already exist; getData is only
        // reached through the loader lambda set up in initData.
        map.put("page", "" + listUtil.getMPageNum());
        JavaHttpRequest.getSarklist(map, new HttpCallback<BoxCabinetEntity>() {
            @Override
            public void onFailed(int error_code, String msg) {
                listUtil.onLoadList(null);
            }

            @Override
            public void onSuccess(BaseResponse<BoxCabinetEntity> response) {
                // Example: a page with 3 items loads them and then posts BoxRefresh1(""). A null
                // or empty page first posts BoxRefresh1(type) and then loads null.
                if (ObjectUtils.isNotEmpty(response.getPagerEntity().getPagerList()) && response.getPagerEntity().getPagerList().size() != 0) {
                    listUtil.onLoadList(response.getPagerEntity().getPagerList());
                    EventBus.getDefault().post(new BoxRefresh1(""));
                } else {
                    EventBus.getDefault().post(new BoxRefresh1(type));
                    listUtil.onLoadList(null);
                }
                boxAdapter.notifyDataSetChanged();
            }
        });
    }

    public static PlainBoxFragment1 newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PlainBoxFragment1 boxFragment = new PlainBoxFragment1();
        boxFragment.setArguments(bundle);
        return boxFragment;
    }


    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (ObjectUtils.isNotEmpty(arguments)) {
            // If the bundle has no "type" key, getString returns null and that null is sent as the
            // type parameter.
            type = arguments.getString("type");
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
        boxAdapter = new BoxCabinetAdapter(null);
        boxAdapter.setSelect("盒柜");
        // The lambda returns Unit.INSTANCE because the loader parameter is a Kotlin function type;
        // each call it receives runs getData.
        listUtil = new BaseListUtil<BoxCabinetEntity>(activity, srf_loading, rv_list, boxAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on listUtil having been created in initData, and refreshes the list each time the
        // fragment returns to the foreground.
        listUtil.refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_chiler;
    }
}
