/*
 * Feeds a RecyclerView with winner rows built from scroll entries, each row showing the phone text
 * with a " Winning" suffix, a circular avatar and a rounded goods picture loaded through
 * GlideImageLoader. The adapter reports Integer.MAX_VALUE rows and maps every position back into
 * the list by modulo, so the entries repeat as the user scrolls. For goods images it reads the
 * shared init entity from InitDataFactory on each bind to decide whether to extend the URL.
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
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class NewUserAdapter extends RecyclerView.Adapter<NewUserAdapter.BaseViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to the list show up on the next bind; the
     * adapter never calls a notify method itself.
     */
    private final List<ScrollListEntity> mData;
    private Context context;

    public NewUserAdapter(List<ScrollListEntity> data, Context context) {
        mData = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {

        // Position 12 with 5 entries shows entry 2.
        ScrollListEntity item = this.mData.get(position % mData.size());

        if (ObjectUtils.isNotEmpty(item.getPhone())) {
            // Phones of up to 20 characters appear whole; a 25-character value keeps only its
            // first 18 characters, then "... Winning".
            if (item.getPhone().length() <= 20) {
                viewHolder.name.setText(item.getPhone() + " Winning");
            } else {
                viewHolder.name.setText(item.getPhone().substring(0, 18) + "... Winning");
            }
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous row's text.
            viewHolder.name.setText("");
        }

        if (ObjectUtils.isNotEmpty(item.getHead_img())) {
            GlideImageLoader.displayByCircleRes(context, item.getHead_img(), viewHolder.headImage);
        } else {
            GlideImageLoader.displayImage(context, R.mipmap.app_logo, viewHolder.headImage);
        }

        if (ObjectUtils.isNotEmpty(item.getGoods_img())) {
            // If the URL contains the init entity's oss_is_thumb text, the oss_process text is
            // appended to it; otherwise the URL is loaded unchanged. Both paths use a corner
            // radius of 5.
            if (item.getGoods_img().contains(InitDataFactory.getInitEntity().getOss_is_thumb())) {
                GlideImageLoader.displayByRoundCornerRes(context, item.getGoods_img() + InitDataFactory.getInitEntity().getOss_process(), viewHolder.goodsImage, 5);
            } else {
                GlideImageLoader.displayByRoundCornerRes(context, item.getGoods_img(), viewHolder.goodsImage, 5);
            }

        } else {
            GlideImageLoader.displayImage(context, R.mipmap.app_logo, viewHolder.goodsImage);
        }


    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_adapter_newuser, viewGroup, false);

        return new BaseViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count does not depend on the list, so the row range never ends, and every bind
        // relies on the modulo in onBindViewHolder to pick an entry.
        return Integer.MAX_VALUE;
    }

    /**
     * Looks up the three child views once per inflated row, so binds reuse them instead of
     * searching again.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ImageView headImage, goodsImage;

        public BaseViewHolder(View itemView) {
            super(itemView);
            name = this.itemView.findViewById(R.id.name);
            goodsImage = this.itemView.findViewById(R.id.img);
            headImage = this.itemView.findViewById(R.id.headimg);
        }
    }


}
