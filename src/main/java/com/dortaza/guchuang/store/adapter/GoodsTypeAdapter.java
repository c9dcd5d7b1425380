/*
 * Shows each category's name in an item_adapter_goodstype row, with the selected category in bold
 * and in the selected view state.
 */
package com.dortaza.guchuang.store.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.CatListEntity;

import java.util.List;

public class GoodsTypeAdapter extends BaseQuickAdapter<CatListEntity, BaseViewHolder> {

    public GoodsTypeAdapter( @Nullable List<CatListEntity> data) {
        super(R.layout.item_adapter_goodstype, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CatListEntity item) {
        TextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setText(item.getName());
        // Bold and the selected state both follow the same isSelect() flag, so the two always
        // change together when the entity's flag changes and the row is rebound.
        tv_type.setTypeface(Typeface.defaultFromStyle(item.isSelect() ? Typeface.BOLD : Typeface.NORMAL));
        tv_type.setSelected(item.isSelect());
    }

}
