/*
 * Shows each ScrollListEntity as its goods image alone, loaded into the img view with a corner
 * radius of 5 through GlideImageLoader.displayByRoundCornerRes; no text is bound.
 */
package com.dortaza.guchuang.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.ScrollListEntity;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class FreeMyBoxAdapter extends BaseQuickAdapter<ScrollListEntity, BaseViewHolder> {
    public FreeMyBoxAdapter(@Nullable List<ScrollListEntity> data) {
        super(R.layout.item_adapter_free_my_box, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScrollListEntity item) {
        GlideImageLoader.displayByRoundCornerRes(mContext,item.getGoods_img(),helper.getView(R.id.img),5);
    }
}
