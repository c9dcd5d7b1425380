/*
 * Binds each BoxTwoBean to an item_adapter_box_two card showing its name, its price after "$ " and
 * its image loaded into the background ImageView.
 */
package com.dortaza.guchuang.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.BoxTwoBean;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class BoxTwoAdapter extends BaseQuickAdapter<BoxTwoBean, BaseViewHolder> {

    public BoxTwoAdapter(@Nullable List<BoxTwoBean> data) {
        super(R.layout.item_adapter_box_two, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxTwoBean item) {
        ImageView ivBg = helper.getView(R.id.img_bg);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvMoney = helper.getView(R.id.tv_money);
        tvName.setText(item.getName());
        // The price is concatenated as is, without DoubleTrans formatting, with a space after the
        // sign.
        tvMoney.setText("$ " + item.getPrice());
        GlideImageLoader.displayImage(mContext, item.getImg(), ivBg);

    }
}
