/*
 * Popup for buying experience with a quantity field. On view creation it wires close, asks the
 * server for the rate and hands the views to RxPopupBuyExperienceRateCallback. Once the rate
 * arrives, that callback wires plus, minus and typing. Tapping the price label sends the quantity
 * to the exchange request and, whatever the outcome, closes the popup and posts
 * ExchangeExperienceEvent.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.event.ExchangeExperienceEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

 public final class RxPopupBuyExperience extends RxPopup {
     /**
      * Quantity starts at 1, but the label reads $0 until the rate request answers.
      */
     public int quantity = 1;

     public RxPopupBuyExperience() {
     }

     @Override
     public void onViewCreated(@NotNull View view) {
         EditText num = view.findViewById(R.id.num);
         TextView priceView = view.findViewById(R.id.price);
         priceView.setText("BUY FOR $" + 0);

         setOnClick(R.id.close, v -> dismiss());
         // The buy tap works even before the rate arrives, because it sends only the quantity and
         // not a price.
         JavaHttpRequest.getWapExperienceRatio(new RxPopupBuyExperienceRateCallback(this, priceView, num));
         // The price label doubles as the buy button. It sends the current quantity as
         // "experience" and does nothing while the field is empty.
         priceView.setOnClickListener(v -> {
             if (ObjectUtils.isNotEmpty(num.getText().toString())) {
                 Map<String, String> map = new HashMap<>();
                 // quantity + "" turns, for example, 3 into the text "3" that the string map
                 // needs.
                 map.put("experience", quantity + "");
                 JavaHttpRequest.getExchangeExperience(map, new SimpleCallback() {
                     @Override
                     public void onFailed(int code, String msg) {
                         // Any failure code closes the popup and posts the event with that fixed
                         // message. Success posts it without one.
                         dismiss();
                         EventBus.getDefault().post(new ExchangeExperienceEvent("余额不足"));
                     }

                     @Override
                     public void onSuccess(@NotNull SimpleResponseEntity simpleEntity) {
                         dismiss();
                         ToastUtil.showToastCenter(simpleEntity.getMsg());
                         EventBus.getDefault().post(new ExchangeExperienceEvent());
                     }


                 });
             }
         });

     }

}
