/*
 * Declares the callbacks a billing service reports to for one-time products: purchase results,
 * consumption results, each restored purchase, refreshed prices and the outcome of setup. It
 * extends BillingServiceListener, and the price callback is an override of the one declared there.
 */
package com.pridelor.commonlib.payment;

import java.util.Map;

/**
 * Callback listener for in-app item purchase events.
 */
public interface PurchaseServiceListener extends BillingServiceListener {

    /**
     * Called to notify that an in-app item purchase request finished.
     */
    public void onProductPurchased(String productId, int responseCode, String orderId, String purchaseToken, String description);


    /**
     * Called in response to an in-app item purchase consumption request.
     */
    public void onProductConsumed(String productId, int responseCode);

    /**
     * Carries the order and token of one restored purchase; totalCount gives the size of the batch
     * it belongs to.
     */
    public void onRestored(String productID, String orderID, String purchaseToken,int type, int totalCount);

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPricesUpdated(Map<String,String> prices, String currency);

    /**
     * Reports whether setup succeeded; errorString holds the failure text.
     */
    public void onInit(boolean isSuccess, String errorString) ;
}
