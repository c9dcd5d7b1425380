/*
 * Binds goods entries into rows showing the name, price, image, open percentage, experience bonus
 * and a colour strip by level.
 */
package com.dortaza.guchuang.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

/**
 * 商品列表
 */
public class BoxAllGoodAdapter1 extends BaseQuickAdapter<GoodsInfoNewBean, BaseViewHolder> {
    public BoxAllGoodAdapter1(@Nullable List<GoodsInfoNewBean> data) {
        super(R.layout.item_adapter_box_allgood1, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsInfoNewBean item) {
        // A null or empty name falls back to "no title".
        helper.setText(R.id.name, ObjectUtils.isNotEmpty(item.getName()) ? item.getName() : "no title")
                .setText(R.id.price, "$ " + DoubleTrans.doubleTrans(item.getPrice()));
        // When the image URL contains the thumbnail marker from the init data, the processing
        // suffix from the same data is appended before loading. Otherwise the URL is used as is.
        // Both paths load the image with a corner radius of 5.
        if (item.getImg().contains(InitDataFactory.getInitEntity().getOss_is_thumb())) {
            GlideImageLoader.displayByRoundCornerRes(mContext, item.getImg() + InitDataFactory.getInitEntity().getOss_process(), (ImageView) helper.getView(R.id.img), 5);
        } else {
            GlideImageLoader.displayByRoundCornerRes(mContext, item.getImg(), (ImageView) helper.getView(R.id.img), 5);
        }
        TextView type = helper.getView(R.id.type);
        // The open coefficient is shown as it is with a percent sign, so a value of 12.5 shows
        // "12.5%".
        type.setText(item.getOpen_coefficient() + "%");
        TextView experience = helper.getView(R.id.experience);
        // Zero experience hides the label with INVISIBLE, which keeps its space in the layout. The
        // text is set either way, so 1.5 shows "+1.50xp".
        experience.setVisibility(item.getExperience() == 0.0f ? View.INVISIBLE : View.VISIBLE);
        experience.setText("+" + String.format("%.2f", item.getExperience()) + "xp");
        View view = helper.getView(R.id.view);
        // Only levels 10, 20 and 30 set a colour. Any other level leaves the strip's background as
        // the reused row last had it.
        if (item.getLevel() == 10) {
            view.setBackgroundResource(R.color.color_fabf00);
        } else if (item.getLevel() == 20) {
            view.setBackgroundResource(R.color.color_2267d8);
        } else if (item.getLevel() == 30) {
            view.setBackgroundResource(R.color.color_fd9cb0);
        }
    }
}
