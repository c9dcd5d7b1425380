/*
 * Binds partner entries to rows that show the email, a 1-based row number, the last activity time
 * down to the second, and "Profit $ " with the summed amount.
 */
package com.dortaza.guchuang.user.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.PartnerEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.List;

public class PartnerAdapter extends BaseQuickAdapter<PartnerEntity, BaseViewHolder> {
    public PartnerAdapter(@Nullable List<PartnerEntity> data) {
        super(R.layout.item_adapter_partner, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PartnerEntity item) {
        // The number comes from the row's adapter position plus one, not from a field, so the
        // first row shows "1". It changes when earlier rows are added or removed and the row is
        // bound again.
        helper .setText(R.id.email,item.getEmail())
                .setText(R.id.tv,(helper.getAdapterPosition()+1)+"")
                .setText(R.id.last_time, DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss",(item.getLast_time() * 1000L)))
                .setText(R.id.sum_money,"Profit $ "+item.getSum_money());
    }
}
