/*
 * Binds each goods bean to an item_goodlist row, loading its image, showing its name and showing
 * its price after a dollar sign. When a keyword list is set, the name is passed through
 * StringBuilderUtil.stringChangeRed along with those keywords before display.
 */
package com.dortaza.guchuang.store.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.dortaza.guchuang.utils.StringBuilderUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends BaseQuickAdapter<GoodsInfoNewBean, BaseViewHolder> {

    /**
     * Starts empty, so names show as plain text until setKeywords supplies a non-empty list.
     */
    public List<String> keywords = new ArrayList<>();

    public GoodListAdapter( @Nullable List<GoodsInfoNewBean> data) {
        super(R.layout.item_goodlist, data);
    }

    /**
     * ObjectUtils.isNotEmpty rejects both null and an empty list, so either one falls back to the
     * plain name; the price is passed through DoubleTrans.doubleTrans before the dollar sign is
     * added.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsInfoNewBean item) {
        //显示img
        GlideImageLoader.displayImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.img));
        //显示标题
        helper.setText(R.id.tv_name, ObjectUtils.isNotEmpty(keywords)
                ? StringBuilderUtil.stringChangeRed(mContext, item.getName(), keywords, "")
                : item.getName());
        //显示价格
        helper.setText(R.id.tv_price, "$" + DoubleTrans.doubleTrans(item.getPrice()));
        helper.getView(R.id.view);

    }

    /**
     * Stores the caller's list reference; rows bound after this call use it.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
