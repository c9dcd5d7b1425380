/*
 * Binds balance history entries: a label from type_val, the date, a signed and coloured amount
 * chosen by money_type, and the balance left after the entry.
 */
package com.dortaza.guchuang.user.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.GoldEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.List;

public class GoldRecordAdapter extends BaseQuickAdapter<GoldEntity, BaseViewHolder> {
    public GoldRecordAdapter(@Nullable List<GoldEntity> data) {
        super(R.layout.item_adapter_gold,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoldEntity item) {

        TextView name = helper.getView(R.id.name);

        // type_val codes: 1 recharge, 2 box purchase, 3 recycle, 5 postage, 17 store payment, 10
        // XP purchase. Other codes show no label.
        if(item.getType_val() == 1){
            name.setText("Recharge History ");
        }else if(item.getType_val() == 2){
            name.setText("Buy mystery box");
        }else if(item.getType_val() == 3){
            name.setText("Recycle Product History");
        }else if(item.getType_val() == 5){
            name.setText("Purchase postage");
        }else if(item.getType_val() == 17){
            name.setText("Pay Store");
        }else if(item.getType_val() == 10){
            name.setText("Purchase XP");

        }else{
            name.setText("");
        }

        // create_time is in seconds and is scaled by 1000L before it is formatted as a date
        // without time.
        helper
                .setText(R.id.time,DateUtil.transferLongToDate("MMM d,yyyy",(item.getCreate_time()*1000l)))
                .setText(R.id.all_gold,item.getMoney_left()+"$");

        TextView gold = helper.getView(R.id.gold);

        // Any money_type other than 1, not just 2, takes the minus sign and the red colour.
        // Example: money_type 1, money 10, money_left 35 shows "+10$" in color_2f9f03 and "35$" as
        // the balance.
        if(item.getMoney_type() == 1){
            //1收入
            gold.setText("+"+item.getMoney()+"$");
            helper.setText(R.id.all_gold,item.getMoney_left()+"$");
            gold.setTextColor(mContext.getResources().getColor(R.color.color_2f9f03));

        }else{
            gold.setText("-"+item.getMoney()+"$");
            helper
                    .setText(R.id.all_gold,item.getMoney_left()+"$");
            //2消费
            gold.setTextColor(mContext.getResources().getColor(R.color.color_fd2924));

        }
    }
}
