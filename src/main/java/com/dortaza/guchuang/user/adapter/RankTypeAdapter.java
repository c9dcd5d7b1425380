/*
 * Shows partner entries as a ranking in list order, with no sorting here. The first three
 * positions show the medal images ic_rank_1 to ic_rank_3 instead of a number, and later positions
 * show a 1-based number. Email, last time and summed money follow on each row.
 */
package com.dortaza.guchuang.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.PartnerEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.List;

public class RankTypeAdapter extends BaseQuickAdapter<PartnerEntity, BaseViewHolder> {
    public RankTypeAdapter(@Nullable List<PartnerEntity> data) {
        super(R.layout.item_adapter_rank_type, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PartnerEntity item) {

        TextView tv_id = helper.getView(R.id.tv_id);
        ImageView im_id = helper.getView(R.id.im_id);

        // Each branch sets the visibility of both the image and the number view. Holders are
        // recycled between medal rows and numbered rows, so setting only one view would leave
        // stale content. Example: position 4 hides the image and shows "5".
        if (helper.getAdapterPosition() == 0) {
            im_id.setVisibility(View.VISIBLE);
            tv_id.setVisibility(View.GONE);
            im_id.setImageResource(R.mipmap.ic_rank_1);
        } else if (helper.getAdapterPosition() == 1) {
            im_id.setVisibility(View.VISIBLE);
            tv_id.setVisibility(View.GONE);
            im_id.setImageResource(R.mipmap.ic_rank_2);
        } else if (helper.getAdapterPosition() == 2) {
            im_id.setVisibility(View.VISIBLE);
            tv_id.setVisibility(View.GONE);
            im_id.setImageResource(R.mipmap.ic_rank_3);

        } else {
            im_id.setVisibility(View.GONE);
            tv_id.setVisibility(View.VISIBLE);
            tv_id.setText((helper.getAdapterPosition()+1)+"");
        }



        // The email goes to the view whose id is emil. last_time is in seconds, scaled by 1000L
        // before it is formatted down to the second.
        helper.setText(R.id.emil, item.getEmail())
                .setText(R.id.time, DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss", (item.getLast_time() * 1000L)))
                .setText(R.id.money,"$ "+ item.getSum_money());
    }
}
