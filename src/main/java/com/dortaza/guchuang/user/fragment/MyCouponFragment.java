/*
 * Shows a paged list of the user's coupons, loaded from getExchangePacket. When the list is empty,
 * a custom empty view with a coupon image and "No Coupon" appears. loadData creates the adapter
 * and a BaseListUtil whose loader is getData. getData sends the page number from listUtil and
 * hands the result back to onLoadList, or null on failure.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.MyCouponEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.MyCouponAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class MyCouponFragment extends BaseTitleFragment {
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    private MyCouponAdapter recordAdapter;
    private BaseListUtil<MyCouponEntity> listUtil;


    public static MyCouponFragment newInstance() {
        Bundle bundle = new Bundle();
        MyCouponFragment myListFragment = new MyCouponFragment();
        myListFragment.setArguments(bundle);
        return myListFragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_chiler;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("Coupon");
        // Sets a light grey background on the container whose id is ll.
        view.findViewById(R.id.ll).setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_list = view.findViewById(R.id.rv_list);
    }

    @Override
    public void loadData() {
        super.loadData();
        recordAdapter = new MyCouponAdapter(null);


        // getData reads listUtil inside the lambda, so the assignment must finish before
        // refreshList starts the first load.
        listUtil = new BaseListUtil<>(activity,srf_loading,rv_list,recordAdapter,0,()->{
            getData();
            return Unit.INSTANCE;
        });
        listUtil.refreshList();
        // The empty view is inflated with a null parent and then handed to the adapter. The
        // adapter shows it in place of rows whenever its data is empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.item_no_data_view, null);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.mipmap.ic_coupon_nodata);
        ((TextView) emptyView.findViewById(R.id.title)).setText("No Coupon");
        recordAdapter.setEmptyView(emptyView);

    }

    private void getData(){
        Map<String, String> params = new HashMap<>();
        params.put("page", listUtil.getMPageNum() + "");
        // Reads response.getList(), not the pager entity the collection and order lists use.
        JavaHttpRequest.getExchangePacket(params, new HttpCallback<MyCouponEntity>() {
            @Override
            public void onSuccess(BaseResponse<MyCouponEntity> response) {
                listUtil.onLoadList(response.getList());
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure passes a null page, so listUtil still receives an answer for the page it
                // requested.
                listUtil.onLoadList(null);
            }
        });
    }

    /**
     * Returns null until loadData has run.
     */
    public static BaseListUtil getListUtil(MyCouponFragment fragment) {
        return fragment.listUtil;
    }
}
