/*
 * Binds each address entry into a row with name, initial, phone, full address and a
 * default-address toggle.
 */
package com.dortaza.guchuang.box.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.AreaListEntity;

import java.util.List;

/**
 * 地址列表
 */
public class AreaListAdapter extends BaseQuickAdapter<AreaListEntity, BaseViewHolder> {
    public AreaListAdapter(@Nullable List<AreaListEntity> data) {
        super(R.layout.item_adapter_area_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AreaListEntity item) {
        // substring(0, 1) needs a last_name of at least one character. The address fields are
        // concatenated with no separator between them.
        helper.setText(R.id.name, item.getLast_name())
                .setText(R.id.name1, item.getLast_name().substring(0, 1))
                .setText(R.id.phone, item.getPhone())
                .setText(R.id.area, item.getProvince_name() + item.getCity_name() + item.getCounty_name() + item.getDetail());
        TextView status = helper.getView(R.id.status);
        // An is_default of 1 marks the row selected with the default label. Any other value shows
        // the prompt to make it default.
        if (item.getIs_default() == 1) {
            status.setSelected(true);
            status.setText("Default address");
        } else {
            status.setSelected(false);
            status.setText("Set as default address");
        }
        // Clicks on status, delete and edit go to the adapter's child click listener, which the
        // owner sets to act on that row.
        helper.addOnClickListener(R.id.status);
        helper.addOnClickListener(R.id.del);
        helper.addOnClickListener(R.id.update);
    }

}
