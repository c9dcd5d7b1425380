// Stand-in for Android-PickerView's view.OptionsPickerView: a single-choice list dialog; picking an item (or the submit button) reports its index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder mBuilder;
    private List<T> mItems = new ArrayList<>();
    private int mChecked;
    private AlertDialog mDialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        mChecked = builder.selectOption;
    }

    public void setPicker(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : items;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        int checked = mChecked < labels.length ? mChecked : -1;
        AlertDialog.Builder builder = new AlertDialog.Builder(mBuilder.context)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> select(which))
                .setNegativeButton(mBuilder.cancelText, null);
        if (mBuilder.titleText != null && !mBuilder.titleText.isEmpty()) {
            builder.setTitle(mBuilder.titleText);
        }
        if (checked >= 0) {
            builder.setPositiveButton(mBuilder.submitText, (dialog, which) -> select(mChecked));
        }
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(mBuilder.outSideCancelable);
        mDialog.show();
    }

    private void select(int index) {
        mChecked = index;
        mDialog.dismiss();
        // Options 2 and 3 are always 0 here, and v is the dialog's list rather than the tapped
        // submit button as in the library.
        mBuilder.listener.onOptionsSelect(index, 0, 0, mDialog.getListView());
    }
}
