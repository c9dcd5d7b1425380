/*
 * Shows each size option as a text whose selected state follows the entity's isSelect flag.
 * Whatever sets these flags and redraws the list decides which size appears chosen, and
 * BoxCabinetAdapter does this for its size picker.
 */
package com.dortaza.guchuang.box.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.SpecificationsEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 尺寸列表
 */
public class SpecificationsAdapter extends BaseQuickAdapter<SpecificationsEntity, BaseViewHolder> {
    public SpecificationsAdapter(@Nullable @org.jetbrains.annotations.Nullable List<SpecificationsEntity> data) {
        super(R.layout.item_adapter_specification, data);
    }

    @Override
    public void convert(@NonNull @NotNull BaseViewHolder helper, SpecificationsEntity item) {
        TextView size = helper.getView(R.id.size);
        size.setText(item.getSize());
        // Selection comes only from the entity, so a rebind after the flags change redraws the
        // highlight.
        size.setSelected(item.isSelect());
    }
}
