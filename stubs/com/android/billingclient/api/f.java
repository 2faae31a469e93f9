// Stand-in for the billing flow's parameters: the product to buy.
package com.android.billingclient.api;

public class f {
    final SkuDetails skuDetails;

    private f(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private SkuDetails skuDetails;

        public a_2 b(SkuDetails details) {
            skuDetails = details;
            return this;
        }

        public f a() {
            return new f(skuDetails);
        }
    }
}
