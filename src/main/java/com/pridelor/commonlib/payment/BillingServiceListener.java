/*
 * Declares a callback that delivers store prices by key together with a currency code.
 */
package com.pridelor.commonlib.payment;

import java.util.Map;

interface BillingServiceListener {
    void onPricesUpdated(Map<String, String> iapKeyPrices, String currencyCode);
}
