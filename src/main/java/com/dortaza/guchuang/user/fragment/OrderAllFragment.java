/*
 * Lists the orders with one status, the string passed to newInstance, as a paged list inside one
 * tab of MyOrderFragment. loadData creates a CabinetAdapter and a BaseListUtil whose loader is
 * getData. getData sends both the status and the page number to getOrderList and passes the result
 * back to onLoadList, or null on failure.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.CabinetAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class OrderAllFragment extends BaseFragment {
    private RecyclerView rv_list;

    private SmartRefreshLayout srf_loading;

    private CabinetAdapter boxAdapter;
    private BaseListUtil<BoxCabinetEntity> listUtil;
    /**
     * The order status string, for example "0" to "3" as set by MyOrderFragment.
     */
    private String type;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_chiler;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // getString returns null if the key is missing, and loadData then calls type.equals. The
        // fragment must therefore be created through newInstance.
        type = arguments.getString("type");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_list = view.findViewById(R.id.rv_list);
    }

    @Override
    public void loadData() {
        super.loadData();
        boxAdapter = new CabinetAdapter(null);
        // Only status "2" calls setWuliu with a fixed label, and CabinetAdapter decides what that
        // label changes.
        if (type.equals("2")) {
            boxAdapter.setWuliu("物流");
        }

        // getData reads listUtil inside the lambda, so the assignment must finish before
        // refreshList starts the first load.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, boxAdapter, 0, () -> {
                    getData();
                    return Unit.INSTANCE;
                }
        );
        listUtil.refreshList();
    }

    public static OrderAllFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        OrderAllFragment myOrderAllFragment = new OrderAllFragment();
        myOrderAllFragment.setArguments(bundle);
        return myOrderAllFragment;
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Every page request for this tab sends the same status together with the current page,
        // such as status "1" and page "2".
        params.put("status", type);
        params.put("page", listUtil.getMPageNum() + "");
        JavaHttpRequest.getOrderList(params, new HttpCallback<BoxCabinetEntity>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                // Failure passes a null page, so listUtil still receives an answer.
                listUtil.onLoadList(null);
            }

            @Override
            public void onSuccess(BaseResponse<BoxCabinetEntity> response) {
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
            }
        });
    }

    /**
     * Returns null until loadData has run.
     */
    public static BaseListUtil getListUtil(OrderAllFragment fragment) {
        return fragment.listUtil;
    }
}
