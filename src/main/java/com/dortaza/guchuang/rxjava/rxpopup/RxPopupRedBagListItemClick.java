/*
 * Handles taps in the coupon picker. It keeps one selected flag across the adapter's entries, then
 * either clears the payment labels for the no-coupon row or shows the tapped coupon's limit and
 * amount. It then posts a RedBagIdEvent with the chosen id. It writes to the picker popup's label
 * fields and reads ids from the popup's list.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.bean.RedBagEntrity;
import com.dortaza.guchuang.event.RedBagIdEvent;
import com.dortaza.guchuang.home.adapter.DialogRedBagAdapter;

import org.greenrobot.eventbus.EventBus;

public class RxPopupRedBagListItemClick extends OnItemClickListener {
    public final RxPopupRedBagList popup;
    /**
     * The same adapter instance that is attached to the RecyclerView, so its data is what the user
     * sees.
     */
    public final DialogRedBagAdapter bagAdapter;

    public RxPopupRedBagListItemClick(final RxPopupRedBagList popup, final DialogRedBagAdapter bagAdapter) {
        this.popup = popup;
        this.bagAdapter = bagAdapter;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: clear every flag, mark the tapped row, then redraw the whole list.
        for (RedBagEntrity data : bagAdapter.getData()) {
            data.setSelect(false);
        }
        bagAdapter.getData().get(position).setSelect(true);
        // notifyDataSetChanged rebinds every row, because the previous selection may be anywhere
        // in the list.
        bagAdapter.notifyDataSetChanged();
        // A limit price of -1 marks the no-coupon row. Picking it clears the labels and posts id
        // 0.
        if (bagAdapter.getData().get(position).getLimit_price() == -1) {
            popup.tvRedbagName.setText(Html.fromHtml("Coupon：<font color='#999999'>(No red envelopes)</font>"));
            popup.tvRedbagMoney.setText("");
            // Id 0 with amount 0.0 tells subscribers that no coupon is chosen.
            EventBus.getDefault().post(new RedBagIdEvent("红包id", 0, 0.0));
        } else {
            popup.tvRedbagName.setText(Html.fromHtml("Coupon：<font color='#999999'>(Available for over $" + bagAdapter.getData().get(position).getLimit_price() + ")</font>"));
            popup.tvRedbagMoney.setText("-\u00A5" + bagAdapter.getData().get(position).getMoney());
            // The id comes from redbagMoneyList, not adapter data, so both must share the same order
            // and length.
            EventBus.getDefault().post(new RedBagIdEvent("红包id", ((RedBagEntrity) popup.redbagMoneyList.get(position)).getId(), 0.0));
        }
    }
}
