// Stand-in for the Play billing client (a billing service, not rebuilt here). The run playing the
// store supplies its catalog of in-app products; a purchase is unpaid (user cancelled) unless a
// test's own call pays the next one, and a paid sku that is owned and not consumed answers
// ITEM_ALREADY_OWNED. Consume takes the purchase's token. Every answer comes on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static final List<SkuDetails> catalog = new ArrayList<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static boolean connectionLost;
    private static boolean payNext;

    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Only a test's own call makes the next purchase pay. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        /**
         * Does nothing here; the real builder throws on build() unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            if (connectionLost) {
                listener.onBillingServiceDisconnected();
            } else {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalog) {
            if (params.skus.contains(details.getSku())) {
                found.add(details);
            }
        }
        post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        boolean isOwned = false;
        for (Purchase purchase : owned) {
            isOwned |= purchase.getSkus().contains(sku);
        }
        int code = !payNext ? BillingResponseCode.USER_CANCELED
                : isOwned ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.OK;
        payNext = false;
        List<Purchase> bought = code == BillingResponseCode.OK ? Collections.singletonList(new Purchase(sku)) : null;
        if (bought != null) {
            owned.addAll(bought);
        }
        post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(code), bought));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        post(() -> listener.onConsumeResponse(new BillingResult(consumed ? BillingResponseCode.OK
                : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }
}
