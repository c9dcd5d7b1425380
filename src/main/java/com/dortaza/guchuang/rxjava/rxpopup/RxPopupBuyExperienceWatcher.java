/*
 * Text watcher on the quantity field that keeps popup.quantity and the price label in step with
 * what is typed, using the rate captured when the watcher was installed.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.text.Editable;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.utils.ITextChangedListener;

public class RxPopupBuyExperienceWatcher extends ITextChangedListener {
    public final RxPopupBuyExperienceRateCallback callback;
    public final double rate;

    public RxPopupBuyExperienceWatcher(final RxPopupBuyExperienceRateCallback callback, final double rate) {
        this.callback = callback;
        this.rate = rate;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input shows $0 but keeps the previous quantity. The buy tap needs non-empty text,
        // so that old value is not sent.
        if (ObjectUtils.isNotEmpty(s)) {
            // Each change reparses the whole field. Typing 1 and then 2 sets quantity to 1 and
            // then to 12, and the price becomes 12 times the rate.
            callback.popup.quantity = Integer.parseInt(s.toString());
            callback.priceView.setText("BUY FOR $" + rate * callback.popup.quantity);
        } else {
            callback.priceView.setText("BUY FOR $" + 0);
        }
    }
}
