/*
 * Share button handler for RxPopupShareBonus. It starts the user subscription that leads to the
 * share popup and closes the invite popup.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.view.View;

import com.dortaza.guchuang.rxjava.UserDataFactory;

public class RxPopupShareBonusClick implements View.OnClickListener {
    public final RxPopupShareBonus popup;

    public RxPopupShareBonusClick(RxPopupShareBonus popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // The popup closes at once. The subscription keeps running and opens the share popup
        // later.
        UserDataFactory.subscribe(new RxPopupShareBonusObserver(this));
        popup.dismiss();
    }
}
