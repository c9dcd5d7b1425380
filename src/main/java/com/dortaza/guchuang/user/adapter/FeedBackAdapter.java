/*
 * Binds each feedback entry: its time, its text and a horizontal strip of attached images. The
 * comma-separated imgs string is split into a list of image strings, which goes to a new
 * FeedImageAdapter. A non-empty type on that adapter hides its delete buttons, because the images
 * here are read-only.
 */
package com.dortaza.guchuang.user.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.FeedBackEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackEntity, BaseViewHolder> {
    public FeedBackAdapter(@Nullable List<FeedBackEntity> data) {
        super(R.layout.item_adapter_feedback, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FeedBackEntity item) {

        helper.setText(R.id.time, DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss", item.getCreate_time()*1000l))
                .setText(R.id.content, item.getContent())
        ;
        RecyclerView rvlist = helper.getView(R.id.rvlist);
        List<String> strings = new ArrayList<>();
        // When imgs is null or empty the strip is hidden, but an adapter with an empty list is
        // still attached below.
        if(ObjectUtils.isNotEmpty(item.getImgs())){

            // A string with no comma becomes one entry. Otherwise String.split drops trailing
            // empty pieces, so "a.jpg,b.jpg," gives two entries, while "a,,b" keeps an empty
            // middle entry.
            if(!item.getImgs().contains(",")){
                strings.add(item.getImgs());
            }else {
                String[] split = item.getImgs().split(",");
                for (int i = 0; i <split.length ; i++) {
                    strings.add(split[i]);
                }
            }

            rvlist.setVisibility(View.VISIBLE);
        }else{
            rvlist.setVisibility(View.GONE);
        }



        // A new adapter and layout manager are created on every bind, replacing those left on a
        // recycled holder, so no images carry over from another row.
        FeedImageAdapter drawImageAdapter = new FeedImageAdapter(strings);
        // FeedImageAdapter checks only that type is non-empty; the label's text is never compared.
        drawImageAdapter.setType("反馈列表");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvlist.setLayoutManager(linearLayoutManager);
        rvlist.setAdapter(drawImageAdapter);
    }
}
