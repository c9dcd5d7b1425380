/*
 * Runs one Google Play purchase per setPay call, each with its own BillingClient. Callbacks fix
 * the order: connect, look up the one in-app product, launch the purchase screen, receive the
 * result in onPurchasesUpdated, confirm every completed purchase with the server, then end the
 * connection. Every stopping point, success or failure, ends the connection. Only a purchase the
 * server confirms posts PayPalEvent with the caller's tag.
 */
package com.dortaza.guchuang.utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.dortaza.guchuang.event.PayPalEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play purchase of one product for one order. A paid purchase is confirmed with the server
 * (v1/google_payment: order_num, product_id, purchase_token) and then PayPalEvent(tag) is posted;
 * a cancelled or failed one only shows a toast.
 */
public class GooglePayUtil {

    /**
     * tag is returned unchanged in PayPalEvent on success; orderNum goes both into the billing
     * flow and to the server.
     */
    public static void setPay(String productId, String orderNum, Activity activity, String tag) {
        new Pay(productId, orderNum, activity, tag).start();
    }

    private static class Pay implements BillingClientStateListener, PurchasesUpdatedListener {
        private final String productId;
        private final String orderNum;
        private final Activity activity;
        private final String tag;
        private final BillingClient billingClient;

        Pay(String productId, String orderNum, Activity activity, String tag) {
            this.productId = productId;
            this.orderNum = orderNum;
            this.activity = activity;
            this.tag = tag;
            // This Pay is the purchase listener, so results of the flow it launches come back to
            // onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }

        void start() {
            billingClient.startConnection(this);
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // A failed connection stops here with a toast, and nothing is queried.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                fail(billingResult);
                return;
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(productId))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                // A null or empty list with an OK code still counts as a failure and shows
                // "Payment failed".
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null || skuDetailsList.isEmpty()) {
                    fail(result);
                    return;
                }
                // Only the first product details are used, and the order number is attached as the
                // account id so the purchase carries it.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .setObfuscatedAccountId(orderNum)
                        .build();
                BillingResult launch = billingClient.launchBillingFlow(activity, flowParams);
                // An OK launch only means the purchase screen opened; the outcome arrives later in
                // onPurchasesUpdated.
                if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    fail(launch);
                }
            });
        }

        @Override
        public void onBillingServiceDisconnected() {
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // A cancel arrives here as USER_CANCELED and becomes "Payment cancelled"; an OK code
            // with a null list becomes "Payment failed".
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                fail(billingResult);
                return;
            }
            // Pending purchases are not confirmed here.
            for (Purchase purchase : purchases) {
                // Each purchased item gets its own server request, all with the same order number.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    confirm(purchase);
                }
            }
        }

        private void confirm(Purchase purchase) {
            Map<String, String> map = new HashMap<>();
            map.put("order_num", orderNum);
            map.put("product_id", productId);
            map.put("purchase_token", purchase.getPurchaseToken());
            // The connection stays open until the server answers. Either answer ends it, and on
            // failure the server's message is shown as the toast.
            JavaHttpRequest.getGooglePayment(map, new SimpleCallback() {
                @Override
                public void onSuccess(SimpleResponseEntity response) {
                    billingClient.endConnection();
                    // Same event type WebFragment posts when a payment page closes.
                    EventBus.getDefault().post(new PayPalEvent(tag));
                }

                @Override
                public void onFailed(int code, String message) {
                    billingClient.endConnection();
                    ToastUtil.showToastCenter(message);
                }
            });
        }

        private void fail(BillingResult billingResult) {
            billingClient.endConnection();
            // Only USER_CANCELED reads as cancelled; every other non-OK code reads as failed.
            ToastUtil.showToastCenter(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED
                    ? "Payment cancelled" : "Payment failed");
        }
    }
}
