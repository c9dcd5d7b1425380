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
 * Voucher list result for the popup. Every get(0) needs a non-empty list; the fields hold whatever
 * views the caller passes in.
 */
public class RxPopupOpenBoxVoucherCallback extends HttpCallback<UpgradeEntity> {
        public final RxPopupOpenBox this$0;
        public final TextView val$addBox;
        public final TextView val$dialogTv;
        public final LinearLayout val$continueLayout;

        public RxPopupOpenBoxVoucherCallback(RxPopupOpenBox popup, TextView addBox, TextView dialogTv, LinearLayout continueLayout) {
            this.this$0 = popup;
            this.val$addBox = addBox;
            this.val$dialogTv = dialogTv;
            this.val$continueLayout = continueLayout;
        }

        @Override
        public  void onSuccess(BaseResponse<UpgradeEntity> data) {
            List<UpgradeEntity> list = data.getPagerEntity().getPagerList();
            // Shows the first entry's probability, e.g. 35 gives "35% SELETED".
            this.val$addBox.setText(list.get(0).getProbability() + "% SELETED");
            if (ObjectUtils.isNotEmpty(Integer.valueOf(this.this$0.luckEntity.getList().get(0).getIs_voucher())) && this.this$0.luckEntity.getList().get(0).getIs_voucher() == 1) {
                // Kept for the confirm popup, which reads it back. A recover price of 10 times
                // multiple 3 stores and shows 30.
                RxPopupManager.setShowMoney(this.this$0.luckEntity.getRecover_price() * list.get(0).getMultiple());
                this.val$dialogTv.setText("SELL FOR $ " + this.this$0.luckEntity.getRecover_price() * list.get(0).getMultiple());
            }
            // This overrides any earlier listener. Voucher items open the voucher popup with mode
            // "1". With no id the popup closes, then LuckSuccessEvent is posted. Otherwise confirm
            // uses the stored amount.
            this.val$continueLayout.setOnClickListener((view -> {
                if (ObjectUtils.isNotEmpty(Integer.valueOf(this$0.luckEntity.getList().get(0).getIs_voucher())) && this$0.luckEntity.getList().get(0).getIs_voucher() == 1) {
                    RxPopupManager.setShowMoney(this$0.luckEntity.getRecover_price() * list.get(0).getMultiple());
                    val$dialogTv.setText("SELL FOR $ " + this$0.luckEntity.getRecover_price() * list.get(0).getMultiple());
                    RxPopupManager.showDiYongQuan(this$0.activity, this$0.getChildFragmentManager(), this$0.luckEntity, "1");
                } else if (ObjectUtils.isEmpty(this$0.boxId)) {
                    this$0.dismiss();
                    EventBus.getDefault().post(new LuckSuccessEvent());
                } else {
                    RxPopupManager.showConfirm(this$0.activity, this$0.fragmentManager, RxPopupManager.getShowMoney(), this$0.luckEntity.getRecover_sarkids());
                    this$0.dismiss();
                }
            }));

        }


    }
