/*
 * Shows one paged coupon list, filtered by a status string passed in at creation. initData wraps
 * the refresh layout, list and adapter in a BaseListUtil and gives it a callback that runs
 * getData. getData reads the current page number from that util and hands each result back to
 * onLoadList, or null on failure.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.CouponContentEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.CouponContentAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class CouponContentFragment extends BaseFragment {
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    private String type="";
    private BaseListUtil<CouponContentEntity> listUtil;

    public static CouponContentFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type",type);
        CouponContentFragment fragment = new CouponContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Without a bundle, type stays empty. With a bundle that lacks the key, Bundle.getString
        // yields null, and that null is sent as the status.
        if (ObjectUtils.isNotEmpty(bundle)){
            type=bundle.getString("type");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        srf_loading=rootView.findViewById(R.id.srf_loading);
        rv_list=rootView.findViewById(R.id.rv_list);

    }

    @Override
    public void initData() {
        super.initData();
        CouponContentAdapter adapter = new CouponContentAdapter(null);
        // The lambda returns Unit.INSTANCE because BaseListUtil takes a Kotlin function returning
        // Unit.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, adapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        listUtil.refreshList();
    }

    private void getData(){
        Map<String,String> map = new HashMap<>();
        // getData reads listUtil, so it only works once initData has assigned it.
        map.put("page",""+listUtil.getMPageNum());
        // Pages are fixed at 10 items, and status is the tab type, e.g. "2" for the tab built with
        // that value.
        map.put("size","10");
        map.put("status",type);
                JavaHttpRequest.getCouponList(map, new HttpCallback<CouponContentEntity>(){

                    @Override
                    public void onSuccess(BaseResponse<CouponContentEntity> baseRes) {
                        listUtil.onLoadList(baseRes.getPagerEntity().getPagerList());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure still reports to the list util, with null in place of the page
                        // list.
                        listUtil.onLoadList(null);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_chiler;
    }
}
