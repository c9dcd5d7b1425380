package com.dortaza.guchuang.rxjava.rxpopup;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.UnBoxEntity;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;

public class RxPopupBuyExperienceRateCallback extends HttpCallback<UnBoxEntity> {
    public final RxPopupBuyExperience this$0;
    public final TextView priceView;
    public final EditText numEdit;

    public RxPopupBuyExperienceRateCallback(RxPopupBuyExperience this$0, final TextView priceView, final EditText numEdit) {
        this.this$0 = this$0;
        this.priceView = priceView;
        this.numEdit = numEdit;
    }


    @Override
    public void onSuccess(BaseResponse<UnBoxEntity> response) {
        // The rate arrives as a string. The price is rate times quantity, so a rate of 0.5 with
        // quantity 3 shows "BUY FOR $1.5".
        double rate = Double.parseDouble(response.getObject().getRate());
        priceView.setText("BUY FOR $" + rate * (this$0.quantity));
        // Plus and minus get their handlers only after the rate arrives. Both re-read the field
        // first, so typed values are the base.
        this$0.setOnClick(R.id.jia, v -> {
            if (ObjectUtils.isNotEmpty(numEdit.getText().toString())) {
                this$0.quantity = Integer.parseInt(numEdit.getText().toString());
                this$0.quantity++;
                priceView.setText("BUY FOR $" + rate * (this$0.quantity));
                numEdit.setText(this$0.quantity + "");
            }

        });
        this$0.setOnClick(R.id.jian, v -> {
            if (ObjectUtils.isNotEmpty(numEdit.getText().toString())) {
                this$0.quantity = Integer.parseInt(numEdit.getText().toString());
                // Minus never goes below 1. At 1 the text is rewritten unchanged.
                if (this$0.quantity > 1) {
                    this$0.quantity--;
                }
                priceView.setText("BUY FOR $" + rate * (this$0.quantity));
                numEdit.setText(this$0.quantity + "");
            }

        });
        // setText in the handlers above also fires this watcher, which parses the same number
        // again.
        numEdit.addTextChangedListener(new RxPopupBuyExperienceWatcher(this, rate));

    }
}
