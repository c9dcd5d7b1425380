/*
 * Lists coupon choices in a dialog, one text row per RedBagEntrity, and marks the chosen one
 * through the view's selected state.
 */
package com.dortaza.guchuang.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.RedBagEntrity;

import java.util.List;

public class DialogRedBagAdapter extends BaseQuickAdapter<RedBagEntrity, BaseViewHolder> {


    public DialogRedBagAdapter(@Nullable List<RedBagEntrity> data) {
        super(R.layout.item_adapter_dialog_redbag, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RedBagEntrity item) {

        // A limit_price of -1 marks the entry meaning no coupon; any other value shows the spend
        // limit and the coupon money.
        if (item.getLimit_price() != -1) {
            helper.setText(R.id.name, "Available for $" + item.getLimit_price()
                    + " or more " + "$" + item.getMoney() );
        } else {
            helper.setText(R.id.name, "Don't use coupon");
        }
        // Set on every bind, true or false, so a reused row never keeps an earlier selection.
        helper.getView(R.id.name).setSelected(item.isSelect());

    }
}
