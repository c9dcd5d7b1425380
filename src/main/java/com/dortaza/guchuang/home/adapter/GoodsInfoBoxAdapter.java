/*
 * Binds each GoodsInfoNewBean to an item_adapter_goods_info_box cell showing its main picture and
 * name.
 */
package com.dortaza.guchuang.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class GoodsInfoBoxAdapter extends BaseQuickAdapter<GoodsInfoNewBean, BaseViewHolder> {
    public GoodsInfoBoxAdapter(@Nullable List<GoodsInfoNewBean> data) {
        super(R.layout.item_adapter_goods_info_box, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsInfoNewBean item) {

        GlideImageLoader.displayImage(mContext, item.getMain_pic(), helper.getView(R.id.img));
        // Appending "" makes the name a String, so a null name shows as the text null.
        helper.setText(R.id.name, item.getName() + "");


    }
}
