/*
 * Renders category entries as single text labels, where each entry's select flag sets both the
 * label's selected state and whether it is drawn bold.
 */
package com.dortaza.guchuang.home.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.CatListEntity;

import java.util.List;

public class MoreTypeAdapter extends BaseQuickAdapter<CatListEntity, BaseViewHolder> {

    public MoreTypeAdapter(@Nullable List<CatListEntity> data) {
        super(R.layout.item_adapter_moretype, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CatListEntity item) {
        TextView type = helper.getView(R.id.type);
        type.setText(item.getName());
        // The typeface is set on every bind, not only for selected items, so a recycled row that
        // was bold for a selected entry returns to normal weight for an unselected one.
        type.setSelected(item.isSelect());
        //改变字体
        int typeface = Typeface.NORMAL;
        if (item.isSelect()) {
            typeface = Typeface.BOLD;
        }
        type.setTypeface(Typeface.defaultFromStyle(typeface));
    }
}
