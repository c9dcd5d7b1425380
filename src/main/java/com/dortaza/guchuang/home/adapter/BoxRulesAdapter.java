/*
 * Binds BoxRulesBean cards: a 1-based number badge, title, content text and a background image
 * from the bean's resource id.
 */
package com.dortaza.guchuang.home.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.BoxRulesBean;

import java.util.List;

public class BoxRulesAdapter extends BaseQuickAdapter<BoxRulesBean, BaseViewHolder> {


    public BoxRulesAdapter(@Nullable List<BoxRulesBean> data) {
        super(R.layout.item_boxrules, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxRulesBean item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        // Addition runs left to right, so the sum is taken before it becomes a String. Position 2
        // shows 3 and, as 2 & 1 is 0, black text on the first shape; position 3 shows 4 in white
        // on the second.
        tvNum.setText(helper.getLayoutPosition() + 1 + "");
        if ((helper.getLayoutPosition() & 1) == 0) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.black));
            tvNum.setBackgroundResource(R.drawable.shape_corners_solid_fabf00_1);
        } else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvNum.setBackgroundResource(R.drawable.shape_corners_solid_2267d8_1);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.getView(R.id.img_bg).setBackgroundResource(item.getRes());

    }


}
