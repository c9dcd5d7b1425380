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
 * Voucher list result for the result popup. Every get(0) here expects a non-empty list. The fields
 * hold whichever views the caller passes, whatever their names say.
 */
public class RxPopupTryOpenBoxVoucherCallback extends HttpCallback<UpgradeEntity> {
        public final RxPopupTryOpenBox this$0;
        public final TextView val$addBox;
        public final TextView val$dialogTv;
        public final LinearLayout val$continueLayout;

        public RxPopupTryOpenBoxVoucherCallback(RxPopupTryOpenBox popup, TextView addBox, TextView dialogTv, LinearLayout continueLayout) {
            this.this$0 = popup;
            this.val$addBox = addBox;
            this.val$dialogTv = dialogTv;
            this.val$continueLayout = continueLayout;
        }

        @Override
        public  void onSuccess(BaseResponse<UpgradeEntity> data) {
            List<UpgradeEntity> list = data.getPagerEntity().getPagerList();
            // The first entry's probability, e.g. 35, shows "35% SELETED".
            this.val$addBox.setText(list.get(0).getProbability() + "% SELETED");
            if (ObjectUtils.isNotEmpty(Integer.valueOf(this.this$0.val$luckEntity.getList().get(0).getIs_voucher())) && this.this$0.val$luckEntity.getList().get(0).getIs_voucher() == 1) {
                // Stored so the confirm popup later reads the same amount. A recover price of 10
                // with multiple 3 stores and shows 30.
                RxPopupManager.setShowMoney(this.this$0.val$luckEntity.getRecover_price() * list.get(0).getMultiple());
                this.val$dialogTv.setText("SELL FOR $ " + this.this$0.val$luckEntity.getRecover_price() * list.get(0).getMultiple());
            }
            // This replaces any earlier listener on the layout. Voucher items open the voucher
            // popup with "1". Without an id the popup closes before LuckSuccessEvent is posted.
            // Otherwise the confirm popup reads the stored amount.
            this.val$continueLayout.setOnClickListener((view -> {
                if (ObjectUtils.isNotEmpty(Integer.valueOf(this$0.val$luckEntity.getList().get(0).getIs_voucher())) && this$0.val$luckEntity.getList().get(0).getIs_voucher() == 1) {
                    RxPopupManager.setShowMoney(this$0.val$luckEntity.getRecover_price() * list.get(0).getMultiple());
                    val$dialogTv.setText("SELL FOR $ " + this$0.val$luckEntity.getRecover_price() * list.get(0).getMultiple());
                    RxPopupManager.showDiYongQuan(this$0.val$activity, this$0.getChildFragmentManager(), this$0.val$luckEntity, "1");
                } else if (ObjectUtils.isEmpty(this$0.val$id)) {
                    this$0.dismiss();
                    EventBus.getDefault().post(new LuckSuccessEvent());
                } else {
                    RxPopupManager.showConfirm(this$0.val$activity, this$0.val$fragmentManager, RxPopupManager.getShowMoney(), this$0.val$luckEntity.getRecover_sarkids());
                    this$0.dismiss();
                }
            }));

        }


    }
