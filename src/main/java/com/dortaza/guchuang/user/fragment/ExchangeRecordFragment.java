/*
 * Shows the user's exchange record as a paged list on a titled screen with the color_f5f5f5
 * background. initData wraps the refresh layout, list and adapter in a BaseListUtil whose callback
 * runs getData. getData requests the util's current page and passes the returned list to
 * onLoadList, or null on failure.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.ExchangeRecordEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.ExchangeRecordAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class ExchangeRecordFragment extends BaseTitleFragment {
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    private ExchangeRecordAdapter recordAdapter;
    private BaseListUtil<ExchangeRecordEntity> listUtil;

    public static ExchangeRecordFragment newInstance() {
        Bundle args = new Bundle();
        ExchangeRecordFragment fragment = new ExchangeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        // Uses the same list layout as CouponContentFragment, which supplies the srf_loading,
        // rv_list and ll views found below.
        return R.layout.fragment_home_chiler;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("Exchange record");
        rootView.findViewById(R.id.ll).setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        srf_loading=rootView.findViewById(R.id.srf_loading);
        rv_list=rootView.findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        super.initData();
        recordAdapter=new ExchangeRecordAdapter(null);
        // The lambda returns Unit.INSTANCE to satisfy the Kotlin function type that BaseListUtil
        // takes.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, recordAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        listUtil.refreshList();
    }

    private void getData(){
        Map<String,String> map = new HashMap<>();
        // Only the page number is sent; unlike the coupon list, no size or status is given, and
        // listUtil must already exist.
        map.put("page",""+listUtil.getMPageNum());
        JavaHttpRequest.getExchangeRecord(map, new HttpCallback<ExchangeRecordEntity>(){

                    @Override
                    public void onSuccess(BaseResponse<ExchangeRecordEntity> baseRes) {
                        // The rows come from baseRes.getList() rather than from a pager entity.
                        listUtil.onLoadList(baseRes.getList());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure still reports to onLoadList, with null in place of the rows.
                        listUtil.onLoadList(null);
                    }
                });
    }
}
