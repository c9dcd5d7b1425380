/*
 * Renders sold-item records as rows that show the sale time and amount, each with a nested list of
 * cabinet entries that can be expanded. The item's select flag decides whether a row is expanded.
 * When it is set, convert fetches that order's details by id and fills a freshly built nested
 * CabinetAdapter with the returned page list.
 */
package com.dortaza.guchuang.user.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.bean.RecoveryEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.utils.DateUtil;
import com.dortaza.guchuang.utils.DoubleTrans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoveryAdapter extends BaseQuickAdapter<RecoveryEntity,BaseViewHolder> {

    public RecoveryAdapter(@Nullable List<RecoveryEntity> data) {
        super(R.layout.item_adapter_huishou,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RecoveryEntity item) {
        // Marks the holder non-recyclable, so RecyclerView does not hand it to another item while
        // this row's nested list and request are bound to it.
        helper.setIsRecyclable(false);
        // create_time is multiplied by the long 1000L, so the product is computed as a long rather
        // than an int; e.g. 2 becomes 2000 before formatting.
        helper.setText(R.id.time, DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss",item.getCreate_time()*1000L))
                .setText(R.id.money,"Sold $"+ DoubleTrans.doubleTrans(item.getMoney()));

        RecyclerView recyclerView = helper.getView(R.id.rvlist);
        // A new nested adapter is built on every bind and starts empty; it is filled only by the
        // order request below.
        CabinetAdapter cabinetAdapter = new CabinetAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(cabinetAdapter);

        // The money view's selected state mirrors item.isSelect(), and the branch below reads it
        // back to choose between expanded and collapsed.
        helper.getView(R.id.money).setSelected(item.isSelect());
        if (helper.getView(R.id.money).isSelected()){
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
            Map<String,String> map = new HashMap<>();
            map.put("order_id",""+item.getId());
            // The order id is sent as a string, and only onSuccess is handled here, so the nested
            // list is filled only when the request succeeds.
            JavaHttpRequest.getRecoverOrderInfo(map, new HttpCallback<BoxCabinetEntity>(){
                @Override
                public void onSuccess(BaseResponse<BoxCabinetEntity> baseRes) {
                    cabinetAdapter.setNewData(baseRes.getPagerEntity().getPagerList());
                }
            });
        }else{
            recyclerView.setVisibility(View.GONE);
        }
    }
}
