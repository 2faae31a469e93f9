// Stand-in for a product of the store's catalog: sku, price text and currency code.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final String currencyCode;

    public SkuDetails(String sku, String price, String currencyCode) {
        this.sku = sku;
        this.price = price;
        this.currencyCode = currencyCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return currencyCode;
    }

    public String getSku() {
        return sku;
    }
}
