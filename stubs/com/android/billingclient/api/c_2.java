// Stand-in for the Play billing client (a billing service, not rebuilt here). The run playing the
// store supplies its catalog of in-app products; a purchase is unpaid (user cancelled, 1) unless a
// test's own call pays the next one, and a paid sku that is owned and not consumed answers 7.
// Consume takes the purchase's order id. Every answer comes on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    public static final List<SkuDetails> catalog = new ArrayList<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static boolean connectionLost;
    private static boolean payNext;

    private final l purchasesListener;

    private c_2(l purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Only a test's own call makes the next purchase pay. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public static a_2 c(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private l listener;

        public a_2 c(l purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public a_2 b() {
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void f(e_2 listener) {
        post(() -> {
            if (connectionLost) {
                listener.onBillingServiceDisconnected();
            } else {
                listener.onBillingSetupFinished(new g(0));
            }
        });
    }

    public void e(n params, o listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalog) {
            if (params.skus.contains(details.c())) {
                found.add(details);
            }
        }
        post(() -> listener.onSkuDetailsResponse(new g(0), found));
    }

    public g b(Activity activity, f params) {
        String sku = params.skuDetails.c();
        boolean isOwned = false;
        for (Purchase purchase : owned) {
            isOwned |= purchase.d().contains(sku);
        }
        int code = !payNext ? 1 : isOwned ? 7 : 0;
        payNext = false;
        List<Purchase> bought = code == 0 ? Collections.singletonList(new Purchase(sku)) : null;
        if (bought != null) {
            owned.addAll(bought);
        }
        post(() -> purchasesListener.onPurchasesUpdated(new g(code), bought));
        return new g(0);
    }

    public void a(h params, i listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.c().equals(params.token));
        post(() -> listener.onConsumeResponse(new g(consumed ? 0 : 8), params.token));
    }

    public void d(m params, k listener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        post(() -> listener.onQueryPurchasesResponse(new g(0), purchases));
    }
}
