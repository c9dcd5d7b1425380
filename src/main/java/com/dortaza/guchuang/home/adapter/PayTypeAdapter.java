/*
 * Binds payment method rows. Each row shows the method name, with its selected state from the
 * entity, and a "recommended" view shown only when is_recommend equals 1. It also shows a
 * horizontal strip of icons: pay_type is split on commas into labels, and a new PayImageAdapter is
 * built for them. The nested RecyclerView gets a fresh layout manager and adapter on every bind.
 */
package com.dortaza.guchuang.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.PayTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeEntity, BaseViewHolder> {

    public PayTypeAdapter(@Nullable List<PayTypeEntity> data) {
        super(R.layout.item_adapter_paytype, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PayTypeEntity item) {
        helper.setText(R.id.name, item.getPay_func());
        RecyclerView rv = helper.getView(R.id.rvlist);
        List<String> data = new ArrayList<>();

        // A value without commas becomes one label. "a,b" becomes "a" and "b". Parts are not
        // trimmed, so "a, b" yields " b", which matches no icon. String.split drops trailing empty
        // parts, so "a,b," still gives two labels.
        if (!item.getPay_type().contains(",")) {
            data.add(item.getPay_type());
        } else {
            String[] pays = item.getPay_type().split(",");
            for (String pay : pays) {
                data.add(pay);
            }

        }


        // mContext is supplied by BaseQuickAdapter. Replacing the adapter on each bind discards
        // whatever icon list a recycled row held.
        PayImageAdapter adapter = new PayImageAdapter(data);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

        helper.getView(R.id.name).setSelected(item.isSelect());
        TextView tvRecommend = helper.getView(R.id.is_recommend);

        // Any value other than 1 uses GONE, so the badge takes no space in the layout.
        tvRecommend.setVisibility(item.getIs_recommend() == 1 ? View.VISIBLE : View.GONE);

    }
}
