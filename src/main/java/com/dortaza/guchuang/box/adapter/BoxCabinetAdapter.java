/*
 * Binds cabinet goods into rows whose price, checkbox, upgrade button and optional size picker
 * depend on three mode strings set by the owning screen. select, type and content are read on each
 * bind, so they should be set before the list is filled or followed by a refresh. When content is
 * non-empty, each bind builds a new size adapter and requests the size list for the item's
 * real_type. The chosen size id is then written back into the item through setSpecification, where
 * the caller can read it.
 */
package com.dortaza.guchuang.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.bean.SpecificationsEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的柜子
 */
public class BoxCabinetAdapter extends BaseQuickAdapter<BoxCabinetEntity, BaseViewHolder> {
    /**
     * Mode strings where empty means off. A non-empty select hides the checkbox, and "Voucher"
     * also shows the upgrade button. A non-empty type switches the pricing, and a non-empty
     * content turns on the size picker.
     */
    private String select = "";
    private String type = "";
    private String content = "";

    public BoxCabinetAdapter(@Nullable List<BoxCabinetEntity> data) {
        super(R.layout.item_adapter_goods1, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BoxCabinetEntity item) {
        TextView price = helper.getView(R.id.price);
        price.setText("$ " + DoubleTrans.doubleTrans(item.getGoods_price()));
        helper.setText(R.id.name, item.getGoods_name());
        if (ObjectUtils.isNotEmpty(item.getGoods_img())) {
            GlideImageLoader.displayByRoundCornerRes(mContext, item.getGoods_img(), (ImageView) helper.getView(R.id.img), 5);
        } else {
            GlideImageLoader.displayByCircleRes(mContext, R.mipmap.app_logo, (ImageView) helper.getView(R.id.img));
        }
        // The checkbox shows only when select is empty, and its selected state mirrors the item's
        // isSelect flag.
        helper.getView(R.id.select).setVisibility(ObjectUtils.isNotEmpty(select) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.select).setSelected(item.isSelect());
        // With any type other than "Confirm shipment", the row shows the recovery price instead of
        // the goods price. The type view hidden here may be shown again by the select check below,
        // which sets its final visibility.
        if (ObjectUtils.isNotEmpty(type)) {
            if (!type.equals("Confirm shipment")) {
                price.setText("$ " + DoubleTrans.doubleTrans(item.getRecover_price()));
            }
            helper.getView(R.id.type).setVisibility(View.GONE);
        } else {
            price.setText("$ " + DoubleTrans.doubleTrans(item.getGoods_price()));
        }

        // Only the "Voucher" mode registers upgrade clicks with the adapter's child click
        // listener.
        if (ObjectUtils.isNotEmpty(select) && select.equals("Voucher")) {
            helper.getView(R.id.upgrade).setVisibility(View.VISIBLE);
            helper.getView(R.id.type).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.upgrade);
        } else {
            helper.getView(R.id.upgrade).setVisibility(View.GONE);
            helper.getView(R.id.type).setVisibility(View.VISIBLE);
        }
        if (ObjectUtils.isNotEmpty(content)) {
            TextView size = helper.getView(R.id.size);
            // The size block shows for any non-zero real_type. A value of 1 is labelled shoes and
            // every other value clothes, and the same value is sent as the request type.
            helper.getView(R.id.ll_shoes).setVisibility(item.getReal_type() != 0 ? View.VISIBLE : View.GONE);
            TextView size_type = helper.getView(R.id.size_type);
            RecyclerView rv_data = helper.getView(R.id.rv_list_size);
            size_type.setText(item.getReal_type() == 1 ? "shoes" : "clothes");
            // A fresh layout manager and size adapter on each bind keep a recycled row from
            // reusing another item's sizes.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_data.setLayoutManager(linearLayoutManager);
            SpecificationsAdapter sizeAdapter = new SpecificationsAdapter(null);
            rv_data.setAdapter(sizeAdapter);
            Map<String, String> map = new HashMap<>();
            map.put("type", item.getReal_type() + "");
            JavaHttpRequest.getGoodsSizeNew(map, new HttpCallback<SpecificationsEntity>() {
                @Override
                public void onSuccess(BaseResponse<SpecificationsEntity> response) {
                    // The first size is preselected and its id stored on the item, so the item
                    // carries a specification even if the user never taps one. An empty list
                    // leaves the picker empty and the specification unset. The size text is
                    // written only while the row still shows this item's size list.
                    if (ObjectUtils.isNotEmpty(response.getList())) {
                        response.getList().get(0).setSelect(true);
                        sizeAdapter.setNewData(response.getList());
                        item.setSpecification(sizeAdapter.getData().get(0).getId());
                        if (rv_data.getAdapter() == sizeAdapter)
                            size.setText(sizeAdapter.getData().get(0).getSize());
                    }
                }
            });
            // The arrow toggles its own selected state and shows the size list only while it is
            // selected.
            ImageView show_hide = helper.getView(R.id.show_hide);
            show_hide.setOnClickListener(v -> {
                show_hide.setSelected(!show_hide.isSelected());
                rv_data.setVisibility(show_hide.isSelected() ? View.VISIBLE : View.GONE);
            });
            // The tap goes to this bind's size adapter, so a rebound row keeps one listener.
            sizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Selection is exclusive: all flags are cleared, the tapped one is set and the
                    // list is redrawn. The tapped id then replaces the item's specification, and
                    // its size fills the label.
                    for (SpecificationsEntity entity : sizeAdapter.getData()) {
                        entity.setSelect(false);
                    }
                    sizeAdapter.getData().get(position).setSelect(true);
                    sizeAdapter.notifyDataSetChanged();
                    item.setSpecification(sizeAdapter.getData().get(position).getId());
                    size.setText(sizeAdapter.getData().get(position).getSize());
                }
            });
        }
    }

    /**
     * The setters only store the value. Rows that are already bound change only when they are
     * rebound.
     */
    public void setSelect(String select) {
        this.select = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
