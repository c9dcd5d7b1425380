/*
 * Coupon picker popup opened from the payment flow. It lists the entries through a
 * DialogRedBagAdapter and attaches RxPopupRedBagListItemClick, which marks the tapped entry,
 * rewrites the two coupon labels passed in and posts the chosen id. The labels belong to the
 * payment popup, so a choice shows there at once and stays after this popup closes.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.home.adapter.DialogRedBagAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Popup that shows redbagMoneyList in a vertical list; pressing submit only closes it.
 */
public final class RxPopupRedBagList extends RxPopup {
    /**
     * A raw List. The click listener casts its entries to RedBagEntrity and indexes it by adapter
     * position.
     */
    public final List redbagMoneyList;
    public final Activity activity;
    /**
     * Together with tvRedbagMoney, written only by the click listener, never by this class.
     */
    public final TextView tvRedbagName;
    public final TextView tvRedbagMoney;

    public RxPopupRedBagList(final List redbagMoneyList, final Activity activity, final TextView tvRedbagName, final TextView tvRedbagMoney) {
        this.redbagMoneyList = redbagMoneyList;
        this.activity = activity;
        this.tvRedbagName = tvRedbagName;
        this.tvRedbagMoney = tvRedbagMoney;
    }

    @Override
    public void onViewCreated(@NotNull View contentView) {
        RecyclerView rvlist = contentView.findViewById(R.id.rvlist);
        DialogRedBagAdapter redBagAdapter = new DialogRedBagAdapter(redbagMoneyList);
        // LinearLayoutManager with no orientation argument lays items out vertically.
        rvlist.setLayoutManager(new LinearLayoutManager(activity));
        rvlist.setAdapter(redBagAdapter);
        // The touch listener gets this popup and the same adapter instance that is attached to the
        // list.
        rvlist.addOnItemTouchListener(new RxPopupRedBagListItemClick(this, redBagAdapter));
        setOnClick(R.id.submit, view -> dismiss());
    }
}
