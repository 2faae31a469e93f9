// Stand-in for the billing client's connection listener.
package com.android.billingclient.api;

public interface e_2 {
    void onBillingSetupFinished(g billingResult);

    void onBillingServiceDisconnected();
}
