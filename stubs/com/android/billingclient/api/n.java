// Stand-in for the product query's parameters: the skus asked for; the store here holds in-app
// products only.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class n {
    final List<String> skus;

    private n(List<String> skus) {
        this.skus = skus;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();

        public a_2 b(List<String> skuList) {
            skus = skuList;
            return this;
        }

        public a_2 c(String skuType) {
            return this;
        }

        public n a() {
            return new n(skus);
        }
    }
}
