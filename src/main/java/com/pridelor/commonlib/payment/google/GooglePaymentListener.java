package com.pridelor.commonlib.payment.google;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.l;
import com.pridelor.commonlib.payment.PaymentListener;

import java.util.ArrayList;
import java.util.List;

public class GooglePaymentListener implements l, i {
    private GooglePaymentPlugin paymentPlugin = null;
    GooglePaymentListener(GooglePaymentPlugin paymentPlugin){
        this.paymentPlugin = paymentPlugin;
    }
    @Override
    public void onPurchasesUpdated(g billingResult, List<Purchase> purchases) {
        if(billingResult.b() == 0 && purchases != null){
            for (int i = 0 ; i < purchases.size();i++) {
                Purchase purchase = purchases.get(i);
                ArrayList<String> skus=purchase.d();

                for (int j = 0 ; j < skus.size();j++) {
                    String sku = skus.get(j);
                    paymentPlugin.productOwned(sku,false,purchase.c(),purchase.a(),i,purchases.size());
                }
            }
        }else if(billingResult.b() == 1){
            paymentPlugin.purchaseFailed(PaymentListener.PaymentState.CANCELED, paymentPlugin.getLastRequestedSku(), "User Canceled", "");
        }else if(billingResult.b() == 7){
            paymentPlugin.purchaseFailed(PaymentListener.PaymentState.OWNED, paymentPlugin.getLastRequestedSku(), String.valueOf(billingResult.b()), "");
        }else{
            paymentPlugin.purchaseFailed(PaymentListener.PaymentState.FAILED, paymentPlugin.getLastRequestedSku(), String.valueOf(billingResult.b()), "");
        }
    }

    @Override
    public void onConsumeResponse(g billingResult, String s) {
        if(billingResult.b() == 0){
            paymentPlugin.productConsumed(paymentPlugin.getLastRequestedSku(),true,"");
        }else{
            paymentPlugin.productConsumed(paymentPlugin.getLastRequestedSku(),false,String.valueOf(billingResult.b()));
        }
    }
}
