/*
 * Binds the user's coupons: the amount, the spending threshold, the code, a summary sentence, the
 * creation time, and a colour scheme with a right-side icon chosen by status.
 */
package com.dortaza.guchuang.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.MyCouponEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<MyCouponEntity, BaseViewHolder> {
    public MyCouponAdapter(@Nullable List<MyCouponEntity> data) {
        super(R.layout.item_adapter_mycoupon, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyCouponEntity item) {
        TextView money = helper.getView(R.id.money);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView limit_price = helper.getView(R.id.limit_price);
        TextView cdk = helper.getView(R.id.cdk);
        TextView name = helper.getView(R.id.name);
        TextView create_time_str = helper.getView(R.id.create_time_str);
        money.setText(item.getMoney() + "");
        // Example: money 5 and limit_price 50 give "Over $50" here and "Coupon：Cash back 5$ over
        // 50$" as the name.
        limit_price.setText("Over $"+item.getLimit_price());
        cdk.setText("Code："+item.getCdk());
        name.setText("Coupon：Cash back " + item.getMoney() + "$ over "+item.getLimit_price()+"$");
        // create_time is in seconds and is multiplied by 1000L to get milliseconds.
        create_time_str.setText(DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss", (item.getCreate_time() * 1000L)));
        // tv_money gets no text in this method, only a colour; its text comes from the layout.
        ImageView right = helper.getView(R.id.right);


        // Only status 1 gets the highlighted scheme: color_fabf00 amounts, a black code, gray name
        // and time, and ic_coupon_right1. Any other status greys all six text views and uses
        // ic_coupon_right2. Both branches set every colour and the icon, so a recycled row never
        // keeps the previous coupon's styling.
        if (item.getStatus() == 1) {
            right.setImageResource(R.mipmap.ic_coupon_right1);
            //未用
            money.setTextColor(mContext.getResources().getColor(R.color.color_fabf00));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.color_fabf00));
            limit_price.setTextColor(mContext.getResources().getColor(R.color.color_fabf00));
            cdk.setTextColor(mContext.getResources().getColor(R.color.txt_black));

            name.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            create_time_str.setTextColor(mContext.getResources().getColor(R.color.txt_gray));

        } else {
            right.setImageResource(R.mipmap.ic_coupon_right2);
            money.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            limit_price.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            cdk.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            name.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            create_time_str.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        }


    }
}
