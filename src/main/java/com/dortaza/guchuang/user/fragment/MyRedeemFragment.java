/*
 * Shows the user's gift card records, loaded in one request from getChargeCardsUser. If there are
 * none, an empty view reads "No gift card record". Unlike the paged lists, this fragment attaches
 * its own layout manager and adapter and turns off load-more. getData replaces the adapter's whole
 * data set with the response list.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.MyCouponEntity;
import com.dortaza.guchuang.bean.MyRedeemEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.MyRedeemAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRedeemFragment extends BaseTitleFragment {
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    private MyRedeemAdapter recordAdapter;
    private BaseListUtil<MyCouponEntity> listUtil;


    public static MyRedeemFragment newInstance() {
        Bundle bundle = new Bundle();
        MyRedeemFragment myListFragment = new MyRedeemFragment();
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
        setTitle("Gift card record");
        view.findViewById(R.id.ll).setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_list = view.findViewById(R.id.rv_list);
    }

    @Override
    public void loadData() {
        super.loadData();
        recordAdapter = new MyRedeemAdapter(null);

        // The layout manager and adapter are attached here directly, not through a list helper.
        rv_list.setLayoutManager(new LinearLayoutManager(activity));

        rv_list.setAdapter(recordAdapter);

        // Load-more is off because getData sends no page number, so the whole list arrives in one
        // response.
        srf_loading.setEnableLoadMore(false);

        // The empty view is inflated with a null parent, and the adapter shows it whenever its
        // data is empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.item_no_data_view, null);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.mipmap.ic_coupon_nodata);
        ((TextView) emptyView.findViewById(R.id.title)).setText("No gift card record");
        recordAdapter.setEmptyView(emptyView);

        // Only one load runs here. The refresh indicator is stopped by finishRefresh in the
        // success callback.
        getData();
    }

    private void getData(){
        JavaHttpRequest.getChargeCardsUser(new HttpCallback<MyRedeemEntity>() {
            @Override
            public void onSuccess(BaseResponse<MyRedeemEntity> response) {
                srf_loading.finishRefresh();
                // setNewData replaces all rows, so a repeated load never adds duplicates.
                recordAdapter.setNewData(response.getList());
            }
        });
    }

    /**
     * This accessor and the next return null until initView or loadData has run.
     */
    public static SmartRefreshLayout getSrfLoading(MyRedeemFragment fragment) {
        return fragment.srf_loading;
    }

    public static MyRedeemAdapter getRecordAdapter(MyRedeemFragment fragment) {
        return fragment.recordAdapter;
    }
}
