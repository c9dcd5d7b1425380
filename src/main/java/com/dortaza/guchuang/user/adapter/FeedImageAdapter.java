/*
 * Shows each image string as a thumbnail with corner radius 2 and a delete button. Delete clicks
 * go to the host through BaseQuickAdapter's item-child click listener, and setType can hide the
 * button.
 */
package com.dortaza.guchuang.user.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class FeedImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Only its emptiness matters: any non-empty value hides the delete button on rows bound after
     * it is set.
     */
    private String type;

    public FeedImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_adapter_feed_img, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {

        GlideImageLoader.displayByRoundCornerRes(mContext, item, helper.getView(R.id.img), 2);

        // Registering del sends its clicks to the OnItemChildClickListener set on this adapter,
        // which handles removal.
        helper.addOnClickListener(R.id.del);

        if(ObjectUtils.isNotEmpty(type)){
            helper.getView(R.id.del).setVisibility(View.GONE);
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
