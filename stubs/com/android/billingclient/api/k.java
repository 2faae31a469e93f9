// Stand-in for the billing client's purchases query listener.
package com.android.billingclient.api;

import java.util.List;

public interface k {
    void onQueryPurchasesResponse(g billingResult, List<Purchase> purchases);
}
