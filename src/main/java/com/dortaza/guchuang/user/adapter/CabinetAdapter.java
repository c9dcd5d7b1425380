/*
 * Binds each cabinet item to a goods row that shows the price (formatted by DoubleTrans, with a "$
 * " prefix), the name and an image with corner radius 5. When a non-empty wuliu string has been
 * set through setWuliu, each row also shows its tracking-number block and copy button. wuliu is
 * shared by all rows and read at bind time, so set it before the list binds; rows already on
 * screen change only when they are bound again.
 */
package com.dortaza.guchuang.user.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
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
import com.dortaza.guchuang.utils.ToastUtil;

import java.util.List;

public class CabinetAdapter extends BaseQuickAdapter<BoxCabinetEntity, BaseViewHolder> {

    /**
     * Starts empty, so the tracking block stays off by default; convert reads only whether it is
     * empty, never its text.
     */
    private String wuliu ="";
    public CabinetAdapter(@Nullable List<BoxCabinetEntity> data) {
        super(R.layout.item_adapter_goods, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxCabinetEntity item) {

        TextView price = helper.getView(R.id.price);
        price.setText("$ "+ DoubleTrans.doubleTrans(item.getGoods_price()));
        helper.setText(R.id.name, item.getGoods_name());
        GlideImageLoader.displayByRoundCornerRes(mContext, item.getGoods_img(), helper.getView(R.id.img), 5);

        if(ObjectUtils.isNotEmpty(wuliu)){
            helper.getView(R.id.ll_wuliu).setVisibility(View.VISIBLE);
            helper.setText(R.id.wuliu_danhao, item.getSend_num());
            // The copy button puts the item's tracking number on the clipboard and confirms with a
            // centered toast.
            helper.getView(R.id.copy).setOnClickListener(view -> {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", item.getSend_num()));
                ToastUtil.showToastCenter("已成功复制");
            });
        }
    }

    /**
     * Any non-empty string turns the tracking block on for every row bound from then on; null or
     * "" leaves it off, because ObjectUtils.isNotEmpty is false for both.
     */
    public void setWuliu(String wuliu) {
        this.wuliu = wuliu;
    }
}
