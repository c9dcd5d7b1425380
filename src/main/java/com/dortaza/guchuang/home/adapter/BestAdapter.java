/*
 * Binds each BoxClickEntity to an item_adapter_best card: goods image, name, and the price
 * formatted by DoubleTrans after a "$". The level picks the card background and price colour, with
 * 10, 20 and 30 each mapped to its own pair.
 */
package com.dortaza.guchuang.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.BoxClickEntity;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class BestAdapter extends BaseQuickAdapter<BoxClickEntity, BaseViewHolder> {

    public BestAdapter(@Nullable List<BoxClickEntity> data) {
        super(R.layout.item_adapter_best, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxClickEntity item) {
        //添加背景与价格颜色；
        GlideImageLoader.displayImage(mContext, item.getGoods_img(), helper.getView(R.id.img));
        int level = item.getLevel();
        LinearLayout ll = helper.getView(R.id.ll);
        TextView price = helper.getView(R.id.price);
        price.setText("$" + DoubleTrans.doubleTrans(item.getGoods_price()));
        // Levels other than 10, 20 and 30 change neither background nor colour, so the view keeps
        // whatever it had before.
        if (level == 10) {
            ll.setBackgroundResource(R.mipmap.ic_ouhuang_bg);
            price.setTextColor(mContext.getResources().getColor(R.color.color_fabf00));
        } else if (level == 20) {
            ll.setBackgroundResource(R.mipmap.ic_xiyou_bg);
            price.setTextColor(mContext.getResources().getColor(R.color.color_2267d8));
        } else if (level == 30) {
            ll.setBackgroundResource(R.mipmap.ic_putong_bg);
            price.setTextColor(mContext.getResources().getColor(R.color.color_fd9cb0));
        }
        // Appending "" makes the value a String, so a null name shows as the text null.
        helper.setText(R.id.name, item.getGoods_name() + "");

    }


}
