/*
 * Fills the open-box result popup from the voucher list request. The first list entry gives the
 * Continue label and the multiple for the sell price. popup.luckEntity's first item decides
 * through is_voucher whether the price is shown and what tapping add_box does. The same amount is
 * kept in RxPopupManager so the confirm popup shown later can read it.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.bean.UpgradeEntity;
import com.dortaza.guchuang.event.LuckSuccessEvent;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Voucher list result for the result popup. Every get(0) here expects a non-empty list.
 * continueTv is the Continue label and addBox the add_box row.
 */
public class RxPopupTryOpenBoxVoucherCallback extends HttpCallback<UpgradeEntity> {
        public final RxPopupTryOpenBox popup;
        public final TextView continueTv;
        public final TextView dialogTv;
        public final LinearLayout addBox;

        public RxPopupTryOpenBoxVoucherCallback(RxPopupTryOpenBox popup, TextView continueTv, TextView dialogTv, LinearLayout addBox) {
            this.popup = popup;
            this.continueTv = continueTv;
            this.dialogTv = dialogTv;
            this.addBox = addBox;
        }

        @Override
        public  void onSuccess(BaseResponse<UpgradeEntity> data) {
            // Only the first entry is ever read, and the lambda below keeps this list, so later
            // taps use the multiple from this response.
            List<UpgradeEntity> list = data.getPagerEntity().getPagerList();
            // The first entry's probability, e.g. 35, shows "35% SELETED".
            continueTv.setText(list.get(0).getProbability() + "% SELETED");
            // A null is_voucher fails isNotEmpty and leaves dialogTv unchanged.
            if (ObjectUtils.isNotEmpty(popup.luckEntity.getList().get(0).getIs_voucher()) && popup.luckEntity.getList().get(0).getIs_voucher() == 1) {
                // Stored so the confirm popup later reads the same amount. A recover price of 10
                // with multiple 3 stores and shows 30.
                RxPopupManager.setShowMoney(popup.luckEntity.getRecover_price() * list.get(0).getMultiple());
                dialogTv.setText("SELL FOR $ " + popup.luckEntity.getRecover_price() * list.get(0).getMultiple());
            }
            // This replaces any earlier listener on add_box. Voucher items open the voucher
            // popup with "1". Without an id the popup closes before LuckSuccessEvent is posted.
            // Otherwise the confirm popup reads the stored amount.
            addBox.setOnClickListener((view -> {
                // Recomputed on each tap, so it follows any change to luckEntity's recover price
                // since onSuccess ran.
                if (ObjectUtils.isNotEmpty(popup.luckEntity.getList().get(0).getIs_voucher()) && popup.luckEntity.getList().get(0).getIs_voucher() == 1) {
                    RxPopupManager.setShowMoney(popup.luckEntity.getRecover_price() * list.get(0).getMultiple());
                    dialogTv.setText("SELL FOR $ " + popup.luckEntity.getRecover_price() * list.get(0).getMultiple());
                    // Opened on the child fragment manager, and this popup stays open underneath
                    // it.
                    RxPopupManager.showDiYongQuan(popup.activity, popup.getChildFragmentManager(), popup.luckEntity, "1");
                } else if (ObjectUtils.isEmpty(popup.boxId)) {
                    popup.dismiss();
                    EventBus.getDefault().post(new LuckSuccessEvent());
                } else {
                    // Shown on the outer fragment manager before the dismiss, since fragments on
                    // this popup's child manager go away with it.
                    RxPopupManager.showConfirm(popup.activity, popup.fragmentManager, RxPopupManager.getShowMoney(), popup.luckEntity.getRecover_sarkids());
                    popup.dismiss();
                }
            }));

        }


    }
