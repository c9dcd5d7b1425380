/*
 * Fills the payment popup's coupon and deduction rows once the coupon list arrives. It picks the
 * coupon with the largest money, shows its limit price and amount in RxPopupManager's shared
 * labels, and posts its id in a RedBagIdEvent. It then posts the balance deduction in a second
 * RedBagIdEvent with a different tag. The list, with an extra empty entry, goes to the coupon
 * picker opened from the observer's goldSelect view. The price comes from the observer's
 * recommendEntity and the balance from the user passed in.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.text.Html;

import com.dortaza.guchuang.bean.RedBagEntrity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.event.RedBagIdEvent;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RxPopupPayRedBagCallback extends HttpCallback<RedBagEntrity> {
    public final RxPopupPayRedBagObserver observer;
    /**
     * Only its money is read, as the balance in the deduction check.
     */
    public final UserEntity userEntity;

    public RxPopupPayRedBagCallback(final RxPopupPayRedBagObserver observer, final UserEntity userEntity) {
        this.observer = observer;
        this.userEntity = userEntity;
    }

    @Override
    public void onSuccess(BaseResponse<RedBagEntrity> response) {
        // Money stays 0 when no coupons come back, so the check below weighs price against balance
        // alone.
        double money = 0.0;
        // A null list skips all coupon labels and the picker listener, and money stays 0.
        if (response.getPagerEntity().getPagerList() != null) {
            List<RedBagEntrity> list = response.getPagerEntity().getPagerList();
            if (list.size() == 0) {
                // Html.fromHtml renders the font tag, so the note shows in grey. goldSelect gets
                // no click listener in this branch.
                RxPopupManager.getTvRedbagName().setText(Html.fromHtml("Coupon：<font color='#999999'>(" + "No red envelopes" + ")</font>"));
                RxPopupManager.getTvRedbagMoney().setText("");
            } else {


                // A single coupon is chosen directly. Its money, limit and id go to the same
                // labels and event as in the multi-coupon branch.
                if (list.size() == 1) {
                    RxPopupManager.getTvRedbagName().setText(Html.fromHtml("Coupon：<font color='#999999'>(Available for over $" + list.get(0).getLimit_price() + ")</font>"));
                    RxPopupManager.getTvRedbagMoney().setText("-$" + list.get(0).getMoney());
                    money = list.get(0).getMoney();
                    // The coupon event carries the id with amount 0.0. The deduction event below
                    // carries id 0 with the amount.
                    EventBus.getDefault().post(new RedBagIdEvent("红包id", list.get(0).getId(), 0.0));
                } else {
                    // With several coupons the largest money wins, along with its limit price and
                    // id. Ties keep the earlier one: 5, 8, 8 picks the first 8.
                    money = list.get(0).getMoney();
                    int price = list.get(0).getLimit_price();
                    int id = list.get(0).getId();
                    for (RedBagEntrity entity : list) {
                        if (money < entity.getMoney()) {
                            money = entity.getMoney();
                            price = entity.getLimit_price();
                            id = entity.getId();
                        }
                    }
                    RxPopupManager.getTvRedbagName().setText(Html.fromHtml("Coupon：<font color='#999999'>(Available for over $" + price + ")</font>"));
                    RxPopupManager.getTvRedbagMoney().setText("-$" + money);
                    EventBus.getDefault().post(new RedBagIdEvent("红包id", id, 0.0));
                }

                // A blank entry is appended, so the picker list has one more row than the server
                // sent.
                RedBagEntrity redBagEntrity = new RedBagEntrity();
                // This adds to the list returned by getPagerList, so the picker shows the server's
                // entries plus this blank one.
                list.add(redBagEntrity);

                // The lambda captures the list, so every tap opens the picker on the same entries,
                // blank one included.
                observer.goldSelect.setOnClickListener(v -> RxPopupManager.showRedbagList(list, observer.fragmentManager, observer.activity, RxPopupManager.getTvRedbagName(), RxPopupManager.getTvRedbagMoney()));
            }

        }
        Double rateMoney = money;
        Double userMoney = userEntity.getMoney();
        // The price less the coupon is deducted if it is below the balance; otherwise the whole
        // balance is. With coupon 2 and price 10, a balance of 15 or 12 deducts 8 and a balance
        // of 5 deducts 5.
        double deduction = observer.recommendEntity.getPrice() - rateMoney;
        // Equal values take the else branch. With price 10, coupon 2 and balance 8, the balance is
        // deducted, which is also 8.
        if (deduction < userMoney) {
            observer.llRedbag.setText(Html.fromHtml("Balance deduction：<font color='#db3232'>" + "$" + deduction + "</font>"));
            EventBus.getDefault().post(new RedBagIdEvent("抵扣金额",0, deduction));

        } else {
            observer.llRedbag.setText(Html.fromHtml("Balance deduction：<font color='#db3232'>" + userMoney + "</font>"));
            EventBus.getDefault().post(new RedBagIdEvent("抵扣金额",0, userMoney));
        }
    }
}
