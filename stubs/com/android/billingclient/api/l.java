// Stand-in for the billing client's purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void onPurchasesUpdated(g billingResult, List<Purchase> purchases);
}
