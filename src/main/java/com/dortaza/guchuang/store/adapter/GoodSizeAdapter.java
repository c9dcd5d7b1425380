/*
 * Shows each specification entry's size in an item_goodsize row and marks the row selected when
 * the entry says so.
 */
package com.dortaza.guchuang.store.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.SpecificationsEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GoodSizeAdapter extends BaseQuickAdapter<SpecificationsEntity, BaseViewHolder> {

    public GoodSizeAdapter(@Nullable @org.jetbrains.annotations.Nullable List<SpecificationsEntity> data) {
        super(R.layout.item_goodsize, data);
    }

    @Override
    public void convert(@NonNull @NotNull BaseViewHolder holder, SpecificationsEntity item) {
        TextView tv_size = holder.getView(R.id.tv_size);
        tv_size.setText(item.getSize());
        // The adapter only reads isSelect(); to move the selection, update the entities and rebind
        // the rows, because the view keeps no state of its own.
        tv_size.setSelected(item.isSelect());
    }
}
