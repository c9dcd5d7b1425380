/*
 * Invite popup. It highlights the bonus amount in the tip text and sets Share to
 * RxPopupShareBonusClick, which starts the user-then-referral chain that ends in
 * RxPopupShareBonusCallback. That callback reads activity and fragmentManager from this popup
 * after the popup has been dismissed.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Invite prompt. Share starts the referral-link flow and Cancel only closes.
 */
public final class RxPopupShareBonus extends RxPopup {
    public RxPopupShareBonus(final Activity activity, final FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Together with fragmentManager, read later by RxPopupShareBonusCallback to open the share
     * popup.
     */
    public final Activity activity;
    public final FragmentManager fragmentManager;

    @Override
    public void onViewCreated(@NotNull View view) {
        setOnClick(R.id.tv_cancel, v -> dismiss());
        TextView tvTips = view.findViewById(R.id.tv_tips);
        // This holds the substrings of the tip that TextUtil colors with color_fabf00.
        List<String> strings = new ArrayList<>();
        strings.add("$10.00");
        // The highlighted substring must appear in the sentence exactly as written for TextUtil to
        // color it.
        tvTips.setText(TextUtil.changeText(activity, "Share your exclusive link to get $10.00 bonus", strings, R.color.color_fabf00));
        setOnClick(R.id.tv_share, new RxPopupShareBonusClick(this));
    }
}
