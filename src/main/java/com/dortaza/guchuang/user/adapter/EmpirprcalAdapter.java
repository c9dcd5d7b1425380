/*
 * Binds XP history entries: a label chosen by value_type, the XP gained, the date and the running
 * total.
 */
package com.dortaza.guchuang.user.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.EmpirprcalEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.List;

public class EmpirprcalAdapter extends BaseQuickAdapter<EmpirprcalEntity, BaseViewHolder> {
    public EmpirprcalAdapter(@Nullable List<EmpirprcalEntity> data) {
        super(R.layout.item_adapter_gold1,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, EmpirprcalEntity item) {

        // Only value_type 0 reads "Open blind box"; any other value reads "Purchase XP". Example:
        // value_type 1, empirical_value 20, empirical_value_sum 150 gives "Purchase XP", "+20XP"
        // and "150XP".
        helper.setText(R.id.name,item.getValue_type() == 0 ?"Open blind box":"Purchase XP")
                .setText(R.id.gold,"+"+item.getEmpirical_value()+"XP")
                .setText(R.id.time, DateUtil.transferLongToDate("MMM d,yyyy",(item.getCreate_time()*1000l)))
                .setText(R.id.all_gold,item.getEmpirical_value_sum()+"XP");

    }
}
