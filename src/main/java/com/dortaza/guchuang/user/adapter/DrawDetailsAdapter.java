/*
 * Binds each draw record to a row that shows an image with corner radius 10, the name, the price
 * with a " USD" suffix, and the creation time down to the second.
 */
package com.dortaza.guchuang.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.DrawDetailEntity;
import com.dortaza.guchuang.utils.DateUtil;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class DrawDetailsAdapter extends BaseQuickAdapter<DrawDetailEntity, BaseViewHolder> {
    public DrawDetailsAdapter(List<DrawDetailEntity> data) {
        super(R.layout.item_adapter_draw_detail, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DrawDetailEntity item) {

        GlideImageLoader.displayByRoundCornerRes(mContext, item.getImg(), helper.getView(R.id.img), 10);
        // create_time is in seconds; the long literal 1000l makes the multiplication 64-bit, so
        // epoch seconds cannot overflow as they would in int arithmetic. The formatted time goes
        // into the view whose id is type.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.price, item.getPrice()+" USD")
                .setText(R.id.type, DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss",(item.getCreate_time()*1000l)));
    }
}
