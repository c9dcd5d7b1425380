/*
 * Shows one payment icon per label string, choosing a mipmap resource through a switch on the
 * label. Matching is exact and case-sensitive. A label with no case leaves the ImageView
 * untouched, so a recycled row keeps the icon it showed before.
 */
package com.dortaza.guchuang.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;

import java.util.List;

public class PayImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PayImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_adapter_pay_image, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);

        // Leading or trailing spaces, or a different case, miss every case: "UP" or " up" would
        // not match "up".
        switch (item) {
            case "以太坊":
                img.setImageResource(R.mipmap.ic_pay_y);
                break;
            case "BANK TRANSFER":
                // The same ic_pay_b1 resource is also used for a later label, so these two labels
                // show identical icons.
                img.setImageResource(R.mipmap.ic_pay_b1);
                break;
            case "莱特币":
                img.setImageResource(R.mipmap.ic_pay_l);
                break;
            case "MasterCard":
                img.setImageResource(R.mipmap.ic_pay_master);
                break;
            case "VISA":
                img.setImageResource(R.mipmap.ic_pay_visa);
                break;
            case "Skrill":
                img.setImageResource(R.mipmap.ic_pay_skrill);
                break;
            case "比特币":
                img.setImageResource(R.mipmap.ic_pay_b1);
                break;
            case "银联UnionPay":
                img.setImageResource(R.mipmap.ic_pay_yinlian);
                break;
            case "PayPal":
                img.setImageResource(R.mipmap.ic_pay_paypal1);
                break;
            case "pix":
                img.setImageResource(R.mipmap.ic_pay_pix);
                break;
            case "up":
                img.setImageResource(R.mipmap.ic_pay_up);
                break;

        }


    }
}
