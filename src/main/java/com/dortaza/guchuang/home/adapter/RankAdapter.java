/*
 * Drives a repeating ranking list from scroll entries. getItemCount returns 0 for an empty list
 * and Integer.MAX_VALUE otherwise, and onBindViewHolder maps each position back into the list by
 * modulo. Each row shows the goods image, an avatar that falls back to the app logo, the phone
 * text, and "winning the" followed by the goods name. All images load through
 * GlideImageLoader.displayImage with the context passed at construction.
 */
package com.dortaza.guchuang.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.ScrollListEntity;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.BaseViewHolder> {

    /**
     * Kept by reference. Only the list's size and emptiness are read, and the adapter itself never
     * notifies the RecyclerView of changes.
     */
    private final List<ScrollListEntity> mData;
    private Context context;

    public RankAdapter(List<ScrollListEntity> data, Context context) {
        mData = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {

        // The position wraps modulo the list size, so with 4 items position 9 shows item 1. An
        // empty list has no rows (see getItemCount), so the size is never 0 here.
        ScrollListEntity item = this.mData.get(position % mData.size());

        // Unlike the avatar, the goods image has no empty check or fallback, so the URL goes to
        // the loader as it is.
        GlideImageLoader.displayImage(context, item.getImg(), viewHolder.goodsImage);

        if (ObjectUtils.isNotEmpty(item.getHead_img())) {
            GlideImageLoader.displayImage(context, item.getHead_img(), viewHolder.headImage);
        } else {
            // The resource is set directly, replacing any avatar left over from a recycled row.
            viewHolder.headImage.setImageResource(R.mipmap.app_logo);
        }

        // The phone text is shown as stored, with no masking or length limit.
        viewHolder.name.setText(item.getPhone());
        viewHolder.goodsName.setText("winning the " + item.getGoods_name());

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_adapter_rank, viewGroup, false);

        return new BaseViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Only emptiness affects the count, so adding entries to an already non-empty list leaves
        // it at Integer.MAX_VALUE. The new entries appear only once rows are rebound.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Resolves the name, goods name, goods image and avatar views once per inflated row.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView name, goodsName;

        public ImageView headImage, goodsImage;

        public BaseViewHolder(View itemView) {
            super(itemView);
            name = this.itemView.findViewById(R.id.name);
            goodsName = this.itemView.findViewById(R.id.goodsname);
            goodsImage = this.itemView.findViewById(R.id.goodsimg);
            headImage = this.itemView.findViewById(R.id.headimg);
        }
    }


}
