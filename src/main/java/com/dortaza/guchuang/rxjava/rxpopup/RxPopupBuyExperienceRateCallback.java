/*
 * Finishes the popup's setup once the rate request answers. It shows the first price, attaches the
 * plus and minus handlers and installs the text watcher, all sharing the popup's quantity and the
 * parsed rate. A failure falls back to EntityCallback's toast and leaves those controls unwired.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.UnBoxEntity;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;

public class RxPopupBuyExperienceRateCallback extends HttpCallback<UnBoxEntity> {
    /**
     * Held so the handlers and the watcher can read and write popup.quantity.
     */
    public final RxPopupBuyExperience popup;
    public final TextView priceView;
    public final EditText numEdit;

    public RxPopupBuyExperienceRateCallback(RxPopupBuyExperience popup, final TextView priceView, final EditText numEdit) {
        this.popup = popup;
        this.priceView = priceView;
        this.numEdit = numEdit;
    }


    @Override
    public void onSuccess(BaseResponse<UnBoxEntity> response) {
        // The rate arrives as a string. The price is rate times quantity, so a rate of 0.5 with
        // quantity 3 shows "BUY FOR $1.5".
        double rate = Double.parseDouble(response.getObject().getRate());
        // Uses the quantity already held, normally 1, before any edit.
        priceView.setText("BUY FOR $" + rate * (popup.quantity));
        // Plus and minus get their handlers only after the rate arrives. Both re-read the field
        // first, so typed values are the base.
        popup.setOnClick(R.id.jia, v -> {
            if (ObjectUtils.isNotEmpty(numEdit.getText().toString())) {
                // Re-reading the field means a typed 5 is not ignored: plus then gives 6, not the
                // stored value plus one.
                popup.quantity = Integer.parseInt(numEdit.getText().toString());
                popup.quantity++;
                // With rate 0.5, going from 5 to 6 shows "BUY FOR $3.0", because a double always
                // prints with a decimal part.
                priceView.setText("BUY FOR $" + rate * (popup.quantity));
                numEdit.setText(popup.quantity + "");
            }

        });
        popup.setOnClick(R.id.jian, v -> {
            if (ObjectUtils.isNotEmpty(numEdit.getText().toString())) {
                popup.quantity = Integer.parseInt(numEdit.getText().toString());
                // Minus never goes below 1. At 1 the text is rewritten unchanged.
                if (popup.quantity > 1) {
                    popup.quantity--;
                }
                priceView.setText("BUY FOR $" + rate * (popup.quantity));
                numEdit.setText(popup.quantity + "");
            }

        });
        // setText in the handlers above also fires this watcher, which parses the same number
        // again.
        numEdit.addTextChangedListener(new RxPopupBuyExperienceWatcher(this, rate));

    }
}
