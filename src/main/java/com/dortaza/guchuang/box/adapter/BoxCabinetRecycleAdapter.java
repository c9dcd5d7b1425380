/*
 * Binds cabinet goods for the recycle screen. Each row shows the goods price struck through beside
 * the recovery price, the image, and a selection mark from the item's isSelect flag.
 */
package com.dortaza.guchuang.box.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

/**
 * 我的柜子回收
 */
public class BoxCabinetRecycleAdapter extends BaseQuickAdapter<BoxCabinetEntity, BaseViewHolder> {
    private String select = "";
    private String type = "";
    private String content = "";

    public BoxCabinetRecycleAdapter(@Nullable List<BoxCabinetEntity> data) {
        super(R.layout.item_adapter_goods_recycle, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxCabinetEntity item) {
        TextView price = helper.getView(R.id.price);
        TextView cover = helper.getView(R.id.cover);
        price.setText("$ " + DoubleTrans.doubleTrans(item.getGoods_price()));
        // The flags are taken from the cover text and combined with strike-through. The price
        // therefore gets cover's paint flags plus a line through it, and its own earlier flags are
        // not kept.
        price.setPaintFlags(cover.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.name, item.getGoods_name());
        cover.setText("$ " + DoubleTrans.doubleTrans(item.getRecover_price()));
        // An empty image URL falls back to the app logo drawn as a circle. Otherwise the image
        // loads with a corner radius of 5.
        if (ObjectUtils.isNotEmpty(item.getGoods_img())) {
            GlideImageLoader.displayByRoundCornerRes(mContext, item.getGoods_img(), (ImageView) helper.getView(R.id.img), 5);
        } else {
            GlideImageLoader.displayByCircleRes(mContext, R.mipmap.app_logo, (ImageView) helper.getView(R.id.img));
        }
        // This adapter only reads the flag, so a change shows once the row is rebound.
        helper.getView(R.id.select).setSelected(item.isSelect());
    }
}
