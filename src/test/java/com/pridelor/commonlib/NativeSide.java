/*
 * Replaces the native callbacks of FacebookAndroid, PridelorCocosPayment and PluginAIHelper with
 * Robolectric shadows, each appending one line per call to the shared calls list. A line is the
 * callback's short name followed by each argument after a single space. An empty argument
 * therefore leaves doubled spaces and a null shows as "null", as in "purchased p1 gems_100 2
 * User Canceled". The list is only ever appended to here, so callers must clear it themselves, as
 * GameRun does before each test.
 */
package com.pridelor.commonlib;

import com.pridelor.commonlib.aihelp.PluginAIHelper;
import com.pridelor.commonlib.payment.PridelorCocosPayment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's native side: each native method the plug-ins call is recorded as its name and
 * arguments, in order.
 */
public class NativeSide {
    public static final List<String> calls = new ArrayList<>();

    /**
     * A call with no arguments records just its name.
     */
    private static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name);
        for (Object arg : args) {
            call.append(' ').append(arg);
        }
        calls.add(call.toString());
    }

    @Implements(FacebookAndroid.class)
    public static class Facebook {
        @Implementation
        protected static void nativeOnAPI(String tag, String message) {
            record("api", tag, message);
        }

        @Implementation
        protected static void nativeOnShared(int code, String message) {
            // The message is not recorded, so share and permission lines hold only the code.
            record("shared", code);
        }

        @Implementation
        protected static void nativeOnLogin(int code, String message) {
            record("login", code, message);
        }

        @Implementation
        protected static void nativeOnPermission(int code, String message) {
            record("permission", code);
        }
    }

    @Implements(PridelorCocosPayment.class)
    public static class Payment {
        @Implementation
        protected static void nativeOnInit(boolean ready, String content) {
            record("init", ready, content);
        }

        @Implementation
        protected static void nativeOnProductPurchased(String pid, String sku, int result, String orderId,
                                                       String receipt, String error) {
            record("purchased", pid, sku, result, orderId, receipt, error);
        }

        @Implementation
        protected static void nativeOnProductConsumed(String sku, int state) {
            record("consumed", sku, state);
        }

        @Implementation
        protected static void nativeOnSubscriptionPurchased(String pid, String sku, int result, String orderId,
                                                            String receipt, String error) {
            record("subscribed", pid, sku, result, orderId, receipt, error);
        }

        @Implementation
        protected static void nativeOnRestored(String sku, String orderId, String receipt, int type, int total) {
            record("restored", sku, orderId, receipt, type, total);
        }

        @Implementation
        protected static void nativeOnPricesUpdated(Map<String, String> prices, String currency) {
            // Copied into a TreeMap so the prices print sorted by key, giving the same line
            // whatever order the incoming map has.
            record("prices", new TreeMap<>(prices), currency);
        }
    }

    @Implements(PluginAIHelper.class)
    public static class AIHelp {
        @Implementation
        protected static void onInitialized() {
            record("aihelp initialized");
        }
    }
}
