/*
 * Base class for store backends. Subclasses implement the abstract store operations and report
 * outcomes through the public report methods further down. Each report method loops over one or
 * both listener lists and turns the outcome into listener calls, passing result states as
 * PaymentState ordinals. Callers register listeners with the add methods, and close clears both
 * lists and drops the context.
 */
package com.pridelor.commonlib.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付平台相关操作基类
 */

public abstract class PaymentListener {
    /**
     * Listeners receive these values as ints through ordinal(): FAILED 0, SUC 1, CANCELED 2, OWNED
     * 3. Reordering the constants changes the numbers the listeners see.
     */
    public enum PaymentState {
        FAILED,             //失败
        SUC,                //成功
        CANCELED,           //用户取消
        OWNED,              //之前有订阅过
    }


    /**
     * Protected so that subclasses can set and use it; close sets it to null.
     */
    protected Context context;
    /**
     * These are plain ArrayLists, so a listener added twice is called twice, and remove drops only
     * its first occurrence. A listener must not add or remove listeners from inside a report
     * callback, because the for-each loop's iterator would then throw
     * ConcurrentModificationException.
     */
    private List<SubscriptionServiceListener> subscriptionServiceListeners = new ArrayList<SubscriptionServiceListener>();
    private List<PurchaseServiceListener> purchaseServiceListeners = new ArrayList<PurchaseServiceListener>();

    public PaymentListener() {

    }

    public abstract void init(String key, Activity activity);
    
    public abstract void buy(Activity activity, String productId, int requestCode);
    
    public abstract void subscribe(Activity activity, String productId, int requestCode);
    
    public abstract void unsubscribe(Activity activity, String skuOld, int requestCode);
    
    public abstract void restore();

    public abstract boolean consume(String sku, String purchaseToken);
    
    public abstract void refreshPrice();

    /**
     * 调用供应商结果返回
     */
    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 是否为调试模式
     * @param enable
     */
    public abstract void enableDebugLogging(boolean enable);

    /**
     * 销毁对应的回调事件
     */
    public void close() {
        // Clearing the lists detaches every listener at once, including ones never removed one by
        // one.
        subscriptionServiceListeners.clear();
        purchaseServiceListeners.clear();

        this.context=null;
    }

    public void addSubscriptionListener(SubscriptionServiceListener subscriptionServiceListener) {
        subscriptionServiceListeners.add(subscriptionServiceListener);
    }
    
    public void removeSubscriptionListener(SubscriptionServiceListener subscriptionServiceListener) {
        subscriptionServiceListeners.remove(subscriptionServiceListener);
    }

    public void addPurchaseListener(PurchaseServiceListener purchaseServiceListener) {
        purchaseServiceListeners.add(purchaseServiceListener);
    }
    
    public void removePurchaseListener(PurchaseServiceListener purchaseServiceListener) {
        purchaseServiceListeners.remove(purchaseServiceListener);
    }
    
    /**
     * When owned is true, listeners get onRestored with type and totalCount. Otherwise they get
     * onProductPurchased with result 1 (SUC) and an empty error, and type and totalCount are not
     * passed on.
     */
    public void productOwned(String pid, boolean owned, String orderId, String receipt, int type, int totalCount){
        for(PurchaseServiceListener l: purchaseServiceListeners){
            if (owned){
                l.onRestored(pid, orderId, receipt, type, totalCount);
            }
            else{
                l.onProductPurchased(pid, PaymentState.SUC.ordinal(), orderId, receipt, "");
            }
        }
    }
    
    /**
     * Same mapping as productOwned, sent to the subscription listeners instead.
     */
    public void subscriptionOwned(String pid, boolean owned, String orderId, String receipt, int type, int totalCount){
        for(SubscriptionServiceListener l : subscriptionServiceListeners){
            if (owned){
                l.onRestored(pid, orderId, receipt, type, totalCount);
            }
            else{
                l.onSubscriptionPurchased(pid, PaymentState.SUC.ordinal(), orderId, receipt, "");
            }
        }
    }

    /**
     * Only purchase listeners are told about init; subscription listeners receive nothing from it.
     */
    public void initFinished(boolean ready, String productsJson){
        for(PurchaseServiceListener l : purchaseServiceListeners){
            l.onInit(ready, productsJson);
        }
    }

    /**
     * suc is mapped to 1 (SUC) or 0 (FAILED). orderId is accepted but not forwarded.
     */
    public void productConsumed(String pid, boolean suc, String orderId){
        for(PurchaseServiceListener l:purchaseServiceListeners){
            if (suc){
                l.onProductConsumed(pid, PaymentState.SUC.ordinal());
            }
            else{
                l.onProductConsumed(pid, PaymentState.FAILED.ordinal());
            }
        }
    }

    /**
     * Failures carry an empty receipt, and the caller's state goes out as its ordinal; for
     * example, CANCELED is sent as 2.
     */
    public void subscriptionFailed(PaymentState state, String productId, String errorMsg, String orderId){
        for(SubscriptionServiceListener l:subscriptionServiceListeners){
            l.onSubscriptionPurchased(productId, state.ordinal(), orderId, "", errorMsg);
        }
    }

    public void purchaseFailed(PaymentState state, String productId, String errorMsg, String orderId){
        for(PurchaseServiceListener l:purchaseServiceListeners){
            l.onProductPurchased(productId, state.ordinal(), orderId, "", errorMsg);
        }
    }
    
    /**
     * Prices go only to purchase listeners.
     */
    public void updatePrices(Map<String, String> iapKeyPrices, String currencyCode){
        for(PurchaseServiceListener l : purchaseServiceListeners){
            l.onPricesUpdated(iapKeyPrices, currencyCode);
        }
    }
}
