package com.pridelor.commonlib.payment.google;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.pridelor.commonlib.payment.PaymentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as both the client-wide purchase listener and the consume listener, so every
 * purchase and consume outcome flows back through the owning plugin.
 */
public class GooglePaymentListener implements PurchasesUpdatedListener, ConsumeResponseListener {
    private GooglePaymentPlugin paymentPlugin = null;
    GooglePaymentListener(GooglePaymentPlugin paymentPlugin){
        this.paymentPlugin = paymentPlugin;
    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Both an OK code and a non-null list are needed before iterating. Each SKU of each
        // purchase is reported separately, with the purchase's index and the list size. For
        // example, two purchases where the first holds two SKUs give three calls: index 0 twice
        // and index 1 once, each with total 2. The false flag marks these as fresh purchases;
        // restore passes true.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null){
            for (int i = 0 ; i < purchases.size();i++) {
                Purchase purchase = purchases.get(i);
                ArrayList<String> skus=purchase.getSkus();

                for (int j = 0 ; j < skus.size();j++) {
                    String sku = skus.get(j);
                    paymentPlugin.productOwned(sku,false,purchase.getOrderId(),purchase.getPurchaseToken(),i,purchases.size());
                }
            }
        }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            // A failed result carries no SKU, so failures are attributed to the SKU that the
            // plugin's buy last recorded.
            paymentPlugin.purchaseFailed(PaymentListener.PaymentState.CANCELED, paymentPlugin.getLastRequestedSku(), "User Canceled", "");
        }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // Reports the state OWNED rather than FAILED so the caller can tell this case apart,
            // with the numeric response code as the message.
            paymentPlugin.purchaseFailed(PaymentListener.PaymentState.OWNED, paymentPlugin.getLastRequestedSku(), String.valueOf(billingResult.getResponseCode()), "");
        }else{
            paymentPlugin.purchaseFailed(PaymentListener.PaymentState.FAILED, paymentPlugin.getLastRequestedSku(), String.valueOf(billingResult.getResponseCode()), "");
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The outcome is reported under the last requested SKU. The purchaseToken argument is not
        // used to find the SKU, so the report follows whichever buy ran most recently.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            paymentPlugin.productConsumed(paymentPlugin.getLastRequestedSku(),true,"");
        }else{
            paymentPlugin.productConsumed(paymentPlugin.getLastRequestedSku(),false,String.valueOf(billingResult.getResponseCode()));
        }
    }
}
