/*
 * Static bridge between native Cocos2d-x code and PaymentPlugin. The constructor fills static
 * fields with the activity, the channel, a new PaymentPlugin and itself. The static entry points
 * run plugin calls on the UI thread, and the listener callbacks pass results to native methods on
 * the GL thread. The purchasing flag is set when a buy, subscribe or consume request runs, and any
 * result callback clears it. curPaymentPID holds the pid of the latest buy or subscribe and is
 * sent along with purchase and subscription results. The constructor must run first, then init,
 * before other calls.
 */
package com.pridelor.commonlib.payment;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PridelorCocosPayment implements PurchaseServiceListener, SubscriptionServiceListener {
    private static final String TAG = "PluginPayment";

    private static Cocos2dxActivity activity;
    private static PaymentPlugin paymentPlugin;
    private static PridelorCocosPayment instance;

    /**
     * Stays NON until the constructor sets it; getChannel and onResume read it.
     */
    private static PaymentPlugin.PaymentChannel channel = PaymentPlugin.PaymentChannel.NON;
    /**
     * While true, buy and subscribe log an error and return without contacting the store.
     */
    private static boolean purchasing = false;
    /**
     * Not cleared by any callback, so it keeps the last pid until the next buy or subscribe
     * replaces it.
     */
    private static String curPaymentPID = "";
    private static boolean debugMsg = false;

    /**
     * Each field is static, so writing them through this only replaces the shared values. A second
     * instance takes over activity, plugin, channel and instance for every static method.
     */
    public PridelorCocosPayment(Cocos2dxActivity activity, PaymentPlugin.PaymentChannel channel) {
        this.activity = activity;
        this.channel = channel;
        this.paymentPlugin = new PaymentPlugin();
        instance = this;
    }


    /**
     * Returns the enum constant's name, for example "GOOGLEPLAY".
     */
    public static String getChannel() {
        return channel.toString();
    }


    /**
     * Returns silently if no constructor has run. Each id becomes a string through toString, so
     * {"gold", 5} becomes ["gold", "5"]. debugMsg is set at once, before the UI-thread work runs.
     */
    public static void init(final String key, Object[] ids, final boolean debug) {
        if (paymentPlugin == null)
            return;
        debugMsg = debug;
        final ArrayList<String> skuList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            skuList.add(ids[i].toString());
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                // The same instance is passed as both the purchase and the subscription listener,
                // so every plugin event lands in this class.
                paymentPlugin.init(activity, channel, key, skuList, instance, instance, debug);
            }
        });
    }

    public static void enableDebugLogging(final boolean enable) {
        if (paymentPlugin == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                paymentPlugin.enableDebugLogging(enable);
            }
        });
    }

    /**
     * Prints only when the last init call passed debug as true.
     */
    public static void logDebug(String data) {
        if (debugMsg) {
            Log.d(TAG, data);
        }
    }

    /**
     * Posts the refresh to the UI thread like the other store calls; any new prices come back
     * through onPricesUpdated.
     */
    public static void refreshPrice() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                paymentPlugin.refreshPrice();
            }
        });
    }

    /**
     * curPaymentPID and purchasing are set on the UI thread just before the store call, so a
     * result callback can already read the pid. The pid stays here, and only productId goes to the
     * store.
     */
    public static void subscribe(final String pid, final String productId) {
        if (paymentPlugin == null || purchasing) {
            Log.e(TAG, "subscribe: Initialization failed or is in the process of being purchased");
            return;
        }
        logDebug("starting subscribe sku: " + productId + " pid: " + pid);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                curPaymentPID = pid;
                purchasing = true;
                paymentPlugin.subscribe(activity, pid, productId);
            }
        });
    }

    /**
     * Leaves purchasing unchanged, so it neither blocks nor is blocked by a pending buy.
     */
    public static void unsubscribe() {
        if (paymentPlugin == null)
            return;

        logDebug("starting unsubscribe");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                paymentPlugin.unsubscribe(activity);
            }
        });
    }

    /**
     * Works like subscribe: pid is kept for the result callback, and only productId is sent to the
     * store.
     */
    public static void buy(final String pid, final String productId) {
        if (paymentPlugin == null || purchasing) {
            Log.e(TAG, "buy: Initialization failed or is in the process of being purchased");
            return;
        }
        logDebug("starting buy sku: " + productId + " pid: " + pid);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                curPaymentPID = pid;
                purchasing = true;
                paymentPlugin.buy(activity, productId);
            }
        });
    }

    /**
     * Does not set purchasing, though the onRestored callback clears it.
     */
    public static void restore() {
        logDebug("starting restore");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                paymentPlugin.restore();
            }
        });
    }

    /**
     * Sets purchasing, so buy and subscribe are refused until onProductConsumed or another result
     * callback clears it. The outcome reaches native code through onProductConsumed.
     */
    public static void consume(final String sku, final String purchaseToken) {
        if (paymentPlugin == null) {
            return;
        }

        logDebug("starting consume sku: " + sku);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //prepare a Looper for this thread if it has none before calling the payment APIs
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                purchasing = true;
                paymentPlugin.consume(sku, purchaseToken);
            }
        });
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (paymentPlugin == null) {
            return;
        }
        paymentPlugin.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closing the plugin detaches this instance and empties the backend's listener lists.
     */
    public void onDestory() {
        paymentPlugin.close();
    }

    /**
     * For the AMAZON channel only, resume is passed to the plugin as handleActivityResult with
     * zero codes and null data.
     */
    public void onResume() {
        if (channel == PaymentPlugin.PaymentChannel.AMAZON) {
            paymentPlugin.handleActivityResult(0, 0, null);
        }
    }

    @Override
    public void onInit(final boolean ready, final String productsJson) {
        // productsJson is the same value passed to the native side.
        logDebug("onInit: init result = " + ready + " errorMsg = " + productsJson);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnInit(ready, productsJson);
            }
        });
    }

    @Override
    public void onPricesUpdated(final Map<String, String> iapKeyPrices, final String currencyCode) {
        logDebug("onPricesUpdated: " + iapKeyPrices);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnPricesUpdated(iapKeyPrices, currencyCode);
            }
        });
    }

    @Override
    public void onProductConsumed(final String sku, final int consumeState) {
        logDebug("onProductConsumed: consume sku = " + sku + " state = " + consumeState);
        // The flag is cleared on the callback's thread before the GL hop, so a new buy can start
        // before native code hears of this result.
        purchasing = false;

        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnProductConsumed(sku, consumeState);
            }
        });
    }

    @Override
    public void onProductPurchased(final String productId, final int result, final String orderId, final String receipt, final String errorMsg) {
        logDebug("onProductPurchased: purchase sku = " + productId + " state = " + result + " signature = " + orderId + " receipt = " + receipt + " errorMsg = " + errorMsg);
        purchasing = false;
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // curPaymentPID is read when this runnable runs on the GL thread, so it holds the
                // pid of the latest buy or subscribe at that time.
                nativeOnProductPurchased(curPaymentPID, productId, result, orderId, receipt, errorMsg);
            }
        });
    }

    @Override
    public void onSubscriptionPurchased(final String productId, final int result, final String orderId, final String receipt, final String errorMsg) {
        logDebug("onSubscriptionPurchased: sku = " + productId + " state: " + result + " signature = " + orderId + " receipt: " + receipt);
        purchasing = false;
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Same as purchases: the pid sent is whatever curPaymentPID holds when this
                // runnable runs.
                nativeOnSubscriptionPurchased(curPaymentPID, productId, result, orderId, receipt, errorMsg);
            }
        });
    }

    @Override
    public void onRestored(final String productId, final String orderId, final String receipt, final int type, final int totalCount) {
        logDebug("onSubscriptionRestored: sku = " + productId + " signature = " + orderId + " receipt: " + receipt);
        // Clears purchasing even though restore never set it.
        purchasing = false;
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Restores carry no pid, only the store's product id, type and count.
                nativeOnRestored(productId, orderId, receipt, type, totalCount);
            }
        });
    }

    /**
     * Implemented in native code; this class calls these only from runnables posted to the GL
     * thread.
     */
    private static native void nativeOnInit(boolean ready, String content);

    private static native void nativeOnProductPurchased(String pid, String productId, int result, String orderId,
                                                        String receipt, String errorMsg);
    private static native void nativeOnProductConsumed(String sku, int consumeState);

    private static native void nativeOnSubscriptionPurchased(String pid, String productId, int result, String orderId, String receipt, String errorMsg);

    private static native void nativeOnRestored(String productId, String orderId, String receipt, int type, int totalCount);

    private static native void nativeOnPricesUpdated(Map<String, String> iapKeyPrices, String currencyCode);
}
