/*
 * Supplies rows for a scrolling feed of box entries. Each row shows a masked phone followed by
 * "draw " and the goods name, plus a circular avatar or a default avatar resource. As in the rank
 * list, getItemCount reports Integer.MAX_VALUE for a non-empty list and 0 for an empty one, and
 * positions wrap by modulo. getRealSize gives callers the actual entry count.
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
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class ScrollsDanmuAdapter extends RecyclerView.Adapter<ScrollsDanmuAdapter.BaseViewHolder> {

    /**
     * Kept by reference, so getRealSize and later binds reflect whatever the caller has put in the
     * list.
     */
    private final List<BoxCabinetEntity> mData;
    private Context context;

    public ScrollsDanmuAdapter(List<BoxCabinetEntity> data, Context context) {
        mData = data;
        this.context = context;
    }

    /**
     * Real number of entries, since getItemCount reports Integer.MAX_VALUE for any non-empty list.
     */
    public int getRealSize() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {
        // Wraps the position, e.g. 3 entries and position 7 give entry 1. An empty list binds no
        // rows.
        BoxCabinetEntity item = this.mData.get(position % mData.size());

        // Masks every run of eleven consecutive digits by keeping the first three and last four,
        // so "12345678901" becomes "123****8901". Shorter numbers, or numbers split by separators
        // such as "123-4567-8901", are left unchanged.
        String replace = item.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");


        // No space is inserted before "draw", so the text reads like "123****8901draw Cup".
        viewHolder.name.setText(replace + "draw " + item.getGoods_name());

        if (ObjectUtils.isNotEmpty(item.getHead_img())) {
            GlideImageLoader.displayByCircleRes(context, item.getHead_img(), viewHolder.headImage);
        } else {
            // The fallback resource replaces any avatar a recycled row still held.
            viewHolder.headImage.setImageResource(R.mipmap.ic_user_touxiang);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_adapter_danmu, viewGroup, false);

        return new BaseViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * The avatar lives under R.id.img in this layout, and both views are looked up once per
     * inflated row.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ImageView headImage;

        public BaseViewHolder(View itemView) {
            super(itemView);
            name = this.itemView.findViewById(R.id.name);

            headImage = this.itemView.findViewById(R.id.img);
        }
    }


}
