/*
 * Declares the callbacks for subscription products: a finished subscription purchase and each
 * restored purchase, on top of BillingServiceListener.
 */
package com.pridelor.commonlib.payment;

/**
 * Callback listener for in-app item subscription events.
 */
public interface SubscriptionServiceListener extends BillingServiceListener {

    public void onSubscriptionPurchased(String productId, int responseCode, String orderId, String purchaseToken, String description);

    public void onRestored(String productID, String orderID, String purchaseToken,int type, int totalCount);
}
