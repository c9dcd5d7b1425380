/*
 * Feeds an endlessly scrolling list of draw records. The item count is Integer.MAX_VALUE and each
 * position wraps onto the backing list, so rows repeat the entries in order. Each row shows the
 * user's name followed by " draw ", a formatted time, an avatar with a default image, and the
 * goods image.
 */
package com.dortaza.guchuang.box.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.ScrollListEntity;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.dortaza.guchuang.utils.TimeUtiles;

import java.util.List;

public class ScrollsAdapter1 extends RecyclerView.Adapter<ScrollsAdapter1.ViewHolder> {

    /**
     * The list is kept by reference, so changes to it show on later binds. It must hold at least
     * one entry, because binding divides the position by its size.
     */
    private final List<ScrollListEntity> mData;
    private Context context;

    public ScrollsAdapter1(List<ScrollListEntity> data, Context context) {
        mData = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: with 5 entries, position 12 binds entry 12 % 5 = 2.
        ScrollListEntity itemInfo = mData.get(position % mData.size());
        holder.nameText.setText(itemInfo.getShow_name() + " draw ");
        // create_time is in seconds. Multiplying by 1000L does the work in long arithmetic and
        // gives milliseconds for TimeUtiles.
        holder.timeText.setText(TimeUtiles.getStandardDate(itemInfo.getCreate_time() * 1000L));
        if (ObjectUtils.isNotEmpty(itemInfo.getHead_img())) {
            GlideImageLoader.getInstance().displayByCircleRes(context, itemInfo.getHead_img(), holder.headImg);
        } else {
            holder.headImg.setImageResource(R.mipmap.ic_user_touxiang);
        }
        GlideImageLoader.getInstance().displayImage(context, itemInfo.getGoods_img(), holder.goodsImg);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_scrolls1, parent, false);
        return new ViewHolder(view);
    }

    // 返回无限大的值
    @Override
    public int getItemCount() {
        // Any positive count works with the modulo in onBindViewHolder, and this one makes the
        // list practically endless.
        return Integer.MAX_VALUE;
    }

    /**
     * Looks up the four views once when the row is created, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, timeText;
        public ImageView headImg, goodsImg;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            timeText = itemView.findViewById(R.id.tv);
            headImg = itemView.findViewById(R.id.img);
            goodsImg = itemView.findViewById(R.id.goods_img);
        }
    }


}
