package com.dortaza.guchuang.rxjava.rxpopup;

import android.text.Editable;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.utils.ITextChangedListener;

public class RxPopupBuyExperienceWatcher extends ITextChangedListener {
    public final RxPopupBuyExperienceRateCallback this$0;
    public final double rate;

    public RxPopupBuyExperienceWatcher(final RxPopupBuyExperienceRateCallback this$0, final double rate) {
        this.this$0 = this$0;
        this.rate = rate;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input shows $0 but keeps the previous quantity. The buy tap needs non-empty text,
        // so that old value is not sent.
        if (ObjectUtils.isNotEmpty(s)) {
            this$0.this$0.quantity = Integer.parseInt(s.toString());
            this$0.priceView.setText("BUY FOR $" + rate * this$0.this$0.quantity);
        } else {
            this$0.priceView.setText("BUY FOR $" + 0);
        }
    }
}
