/*
 * Binds card-redemption records: the balance before and after (each amount in red), the card code,
 * the amount and the timestamp.
 */
package com.dortaza.guchuang.user.adapter;

import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.MyRedeemEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.List;

public class MyRedeemAdapter extends BaseQuickAdapter<MyRedeemEntity, BaseViewHolder> {
    public MyRedeemAdapter(@Nullable List<MyRedeemEntity> data) {
        super(R.layout.item_adapter_my_redeem,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyRedeemEntity item) {




        // Html.fromHtml reads the font tag, so only the dollar amount turns #fd2924 and the label
        // keeps its normal colour. Example: before_charge 20 shows "Before redemption：" followed
        // by a red "$20". create_time is in seconds, scaled by 1000L.
        helper.setText(R.id.before_charge, Html.fromHtml("Before redemption："+"<font color='#fd2924'>$"+item.getBefore_charge()+"</font>"))
                .setText(R.id.money_left, Html.fromHtml("After exchange："+"<font color='#fd2924'>$"+item.getMoney_left()+"</font>"))
                .setText(R.id.card_no, "Code:" + item.getCard_no())
                .setText(R.id.money, item.getMoney() + "")
                .setText(R.id.create_time, DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss", (item.getCreate_time() * 1000L)));
    }
}
