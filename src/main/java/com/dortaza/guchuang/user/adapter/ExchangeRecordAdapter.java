/*
 * Binds redemption-code records to rows that show the code, the coupon name and the creation time
 * down to the second.
 */
package com.dortaza.guchuang.user.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.ExchangeRecordEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordEntity, BaseViewHolder> {
    public ExchangeRecordAdapter(@Nullable List<ExchangeRecordEntity> data) {
        super(R.layout.item_adapter_exchange_record, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ExchangeRecordEntity item) {

        // The labels use the full-width colon "：". create_time is in seconds and is scaled by
        // 1000L, so the arithmetic stays in long before formatting.
        helper.setText(R.id.code,"Code："+item.getCode())
                .setText(R.id.coupon,"Coupon："+item.getName())
                .setText(R.id.time,DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss",(item.getCreate_time()) * 1000L));
    }
}
