/*
 * Facade that picks a store backend for a channel and hides it behind one object. init stores the
 * two caller listeners, creates the backend and registers this object as both its purchase and its
 * subscription listener, then starts the backend. Store requests pass straight to the backend with
 * one fixed request code. Backend events come back through the listener methods here and are
 * relayed to the caller's listeners. paymentListener is set only in init, so every method except
 * handleActivityResult needs init to have run first.
 */
package com.pridelor.commonlib.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pridelor.commonlib.payment.google.GooglePaymentPlugin;

import java.util.List;
import java.util.Map;

public class PaymentPlugin implements PurchaseServiceListener, SubscriptionServiceListener {
    public enum PaymentChannel {
        NON,
        GOOGLEPLAY,
        AMAZON
    }

    private String TAG = "PaymentPlugin";
    private PaymentListener paymentListener;
    PurchaseServiceListener purchaseServiceListener;
    SubscriptionServiceListener subscriptionServiceListener;

    /**
     * The one request code used for buy, subscribe and unsubscribe requests from this class.
     */
    private static int AndroidRequestCode = 10001;

    public void enableDebugLogging(boolean enable) {
        paymentListener.enableDebugLogging(enable);
    }

    public void init(Activity activity,
                     PaymentChannel channel,
                     String key,
                     List<String> skuids,
                     PurchaseServiceListener purchaseServiceListener,
                     SubscriptionServiceListener subscriptionServiceListener,
                     boolean debug) {
        // The backend constructor gets the activity's base context, while the backend's init below
        // gets the activity itself.
        Context context = activity.getBaseContext();
        this.purchaseServiceListener = purchaseServiceListener;
        this.subscriptionServiceListener = subscriptionServiceListener;
        Log.d(TAG, "init: call");
        // For GOOGLEPLAY, a GooglePaymentPlugin is built with the SKU list and the debug flag.
        if (channel.equals(PaymentChannel.GOOGLEPLAY)) {
            paymentListener = new GooglePaymentPlugin(context, skuids, debug);
        } else if (channel.equals(PaymentChannel.AMAZON)) {

        }

        // Registered before the backend's init runs, so any event the backend reports during init
        // already reaches this relay.
        paymentListener.addPurchaseListener(this);
        paymentListener.addSubscriptionListener(this);
        paymentListener.init(key, activity);
    }

    /**
     * Removes this relay, then lets the backend's close clear its remaining listeners and its
     * context.
     */
    public void close() {
        paymentListener.removePurchaseListener(this);
        paymentListener.removeSubscriptionListener(this);
        paymentListener.close();
    }

    /**
     * start to buy the sku
     *
     * @param activity
     * @param sku
     */
    public void buy(Activity activity, String sku) {
        paymentListener.buy(activity, sku, AndroidRequestCode);
    }

    /**
     * start to subscribe the sku
     *
     * @param activity
     * @param pid
     * @param sku
     */
    public void subscribe(Activity activity, String pid, String sku) {
        // pid is not sent to the store; PridelorCocosPayment keeps it in curPaymentPID instead.
        paymentListener.subscribe(activity, sku, AndroidRequestCode);
    }

    public void unsubscribe(Activity activity) {
        // Sends an empty string as the old SKU.
        paymentListener.unsubscribe(activity, "", AndroidRequestCode);
    }

    public void restore() {
        paymentListener.restore();
    }

    public boolean consume(String sku, String purchaseToken) {
        return paymentListener.consume(sku, purchaseToken);
    }

    public void refreshPrice() {
        paymentListener.refreshPrice();
    }

    /**
     * The null check lets activity results arrive before init without failing, and any exception
     * from the backend is printed instead of thrown.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (paymentListener != null) {
                paymentListener.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onSubscriptionPurchased(String productId, int result, String orderId, String receipt, String error) {
        // Subscription results go to the subscription listener stored in init.
        subscriptionServiceListener.onSubscriptionPurchased(productId, result, orderId, receipt, error);
    }

    @Override
    public void onRestored(String productId, String orderId, String receipt, int type, int totalCount) {
        // Restores always go to the purchase listener. That includes restores the backend reports
        // through subscriptionOwned, which reach this method because this object is registered as
        // a subscription listener too.
        purchaseServiceListener.onRestored(productId, orderId, receipt, type, totalCount);
    }

    @Override
    public void onInit(boolean ready, String productsJson) {
        purchaseServiceListener.onInit(ready, productsJson);
    }

    @Override
    public void onProductConsumed(String productId, int consumeState) {
        // The consume state is the PaymentState ordinal set by PaymentListener.productConsumed, 1
        // for success and 0 for failure.
        purchaseServiceListener.onProductConsumed(productId, consumeState);
    }

    @Override
    public void onProductPurchased(String productId, int result, String orderId, String receipt, String error) {
        purchaseServiceListener.onProductPurchased(productId, result, orderId, receipt, error);
    }

    @Override
    public void onPricesUpdated(Map<String, String> iapKeyPrices, String currencyCode) {
        purchaseServiceListener.onPricesUpdated(iapKeyPrices, currencyCode);
    }

}
