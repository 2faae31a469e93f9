/*
 * Exercises PridelorCocosPayment's static store calls against a catalog of gems_100 at $0.99 and
 * gems_500 at $4.99, after start and an init with both SKUs. A purchase line carries pid, sku,
 * result, order id, purchase token and error. As traced below, result 1 is paid, 2 cancelled, 3 a
 * repeat buy, and 0 an unknown SKU.
 */
package com.pridelor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.pridelor.commonlib.payment.PridelorCocosPayment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class PaymentTest extends GameRun {
    @Before
    public void initStore() {
        start();
        BillingClient.catalog.add(new SkuDetails("gems_100", "$0.99", "USD"));
        BillingClient.catalog.add(new SkuDetails("gems_500", "$4.99", "USD"));
        PridelorCocosPayment.init("key", new Object[]{"gems_100", "gems_500"}, false);
        idle();
    }

    /**
     * Clears calls first so the answer is always at index 0. Without pay, the purchase is answered
     * as cancelled.
     */
    private String buy(String pid, String sku, boolean pay) {
        calls.clear();
        if (pay) {
            BillingClient.payNextPurchase();
        }
        PridelorCocosPayment.buy(pid, sku);
        idle();
        return calls.get(0);
    }

    @Test
    public void initReportsReadyAndThePrices() {
        // init's content argument is empty, which leaves a trailing space after true.
        assertEquals(Arrays.asList("init true ", "prices {gems_100=$0.99, gems_500=$4.99} USD"), calls);
        assertEquals("GOOGLEPLAY", PridelorCocosPayment.getChannel());
        BillingClient.catalog.set(0, new SkuDetails("gems_100", "1,09 €", "EUR"));
        BillingClient.catalog.remove(1);
        PridelorCocosPayment.enableDebugLogging(true);
        PridelorCocosPayment.refreshPrice();
        idle();
        // refreshPrice reports the catalog as it now is. Index 2 follows the two init lines.
        assertEquals("prices {gems_100=1,09 €} EUR", calls.get(2));
    }

    @Test
    public void lostConnectionRetriesFiveTimes() {
        BillingClient.connectionLost = true;
        calls.clear();
        PridelorCocosPayment.init("key", new Object[]{"gems_100"}, true);
        idle();
        // Six identical lines: the first attempt plus five retries, each reported as not ready.
        assertEquals(Collections.nCopies(6, "init false BillingServiceDisconnected"), calls);
    }

    @Test
    public void buyAnswersEachOutcome() {
        assertEquals("purchased p1 gems_100 2   User Canceled", buy("p1", "gems_100", false));
        String[] paid = buy("p2", "gems_100", true).split(" ");
        assertEquals(Arrays.asList("purchased", "p2", "gems_100", "1"), Arrays.asList(paid).subList(0, 4));
        assertTrue(paid[4].startsWith("GPA.") && !paid[5].isEmpty());
        // Buying gems_100 again without consuming it gives result 3 with error 7.
        assertEquals("purchased p3 gems_100 3   7", buy("p3", "gems_100", true));
        assertEquals("purchased p4 gems_42 0   can't find sku details", buy("p4", "gems_42", true));
    }

    @Test
    public void secondBuyOrSubscribeWhilePendingIsRefused() {
        PridelorCocosPayment.subscribe("s1", "gems_500");
        PridelorCocosPayment.buy("p1", "gems_100");
        PridelorCocosPayment.subscribe("s2", "gems_100");
        idle();
        // Only s1 is answered. The buy and subscribe issued while it was pending leave no line, so
        // calls holds init, prices and this one.
        assertEquals("purchased s1 gems_500 2   User Canceled", calls.get(2));
        assertEquals(3, calls.size());
        BillingClient.payNextPurchase();
        PridelorCocosPayment.subscribe("s3", "gems_500");
        idle();
        assertTrue(calls.get(3).startsWith("purchased s3 gems_500 1 GPA."));
    }

    @Test
    public void consumeLetsTheProductBeBoughtAgain() {
        String purchaseToken = buy("p1", "gems_100", true).split(" ")[5];
        PridelorCocosPayment.consume("gems_100", purchaseToken);
        idle();
        assertEquals("consumed gems_100 1", calls.get(1));
        assertTrue(buy("p2", "gems_100", true).startsWith("purchased p2 gems_100 1 GPA."));
        PridelorCocosPayment.consume("gems_100", purchaseToken);
        idle();
        // Consuming an already-consumed token reports 0.
        assertEquals("consumed gems_100 0", calls.get(1));
    }

    @Test
    public void restoreReportsEachOwnedProductOrOneEmpty() {
        calls.clear();
        PridelorCocosPayment.restore();
        idle();
        // With nothing owned, one line with empty sku, order id and token, and 0 for both numbers.
        assertEquals(Collections.singletonList("restored    0 0"), calls);
        String[] first = buy("p1", "gems_100", true).split(" ");
        String[] second = buy("p2", "gems_500", true).split(" ");
        PridelorCocosPayment.restore();
        idle();
        // Each owned product gets its own line. The fourth field runs 0 then 1, and the fifth is
        // the total, 2.
        assertEquals(Arrays.asList("restored gems_100 " + first[4] + " " + first[5] + " 0 2",
                "restored gems_500 " + second[4] + " " + second[5] + " 1 2"), calls.subList(1, 3));
    }

    @Test
    public void unsubscribeOpensTheStoresSubscriptionPage() {
        PridelorCocosPayment.unsubscribe();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/account/subscriptions?package=com.pridelor.commonlib&sku=",
                intent.getDataString());
    }

    @Test
    public void destroyClosesTheListeners() {
        calls.clear();
        PridelorCocosPayment.restore();
        // The restore's answer is still queued when the activity is destroyed, and none may arrive
        // afterwards.
        controller.pause().stop().destroy();
        idle();
        assertTrue(calls.isEmpty());
    }
}
