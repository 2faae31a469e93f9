// Stand-in for the purchases query's parameters; the store here holds in-app products only.
package com.android.billingclient.api;

public class m {
    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public a_2 b(String productType) {
            return this;
        }

        public m a() {
            return new m();
        }
    }
}
