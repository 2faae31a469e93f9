/*
 * Forwards game analytics to Adjust and the Facebook app events logger. init must store the
 * activity first, since every event method posts its SDK call to the UI thread through it. Each
 * method parses and validates its arguments on the calling thread inside a try, so bad input or a
 * missing activity is printed and the event is dropped. The posted Runnable runs later, outside
 * that try, so an exception there is not caught by it.
 */
package com.pridelor.commonlib.analytics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 *  Analytics Manager
 */
public class PluginAnalytics {

    static String TAG = PluginAnalytics.class.getSimpleName();

    /**
     * Shared by all methods and set only by init. Before init it is null, and the event methods
     * then throw a NullPointerException that their own try catches.
     */
    @SuppressLint("StaticFieldLeak")
    private static Cocos2dxActivity activity;

    public static void init(Cocos2dxActivity activity) {
        PluginAnalytics.activity =  activity;
        Log.d("ADJUST", "ADID: " + Adjust.getAdid());
    }

    //-------AdJust-------
    public static void AdjustEvent(String token) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    //token contains the Adjust event token
                    AdjustEvent event = new AdjustEvent(token);
                    Adjust.trackEvent(event);
                }
            });
            // This log line runs right after posting, before the event has actually been tracked
            // on the UI thread.
            Log.i(TAG, "AdjustEvent: " + token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void AdjustIapEvent(String token, String price, String currency) {
        try {
            // Accepts a decimal comma, e.g. "4,99" becomes "4.99", and uppercases the currency,
            // e.g. "usd" becomes "USD". The price is parsed before posting, so this try catches a
            // malformed one.
            final String fPrice = price.replace(',', '.');
            final String fCurrency = currency.toUpperCase();
            final double fRevenue = Double.parseDouble(fPrice);

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdjustEvent event = new AdjustEvent(token);
                    event.setRevenue(fRevenue, fCurrency);
                    Adjust.trackEvent(event);
                }
            });
            Log.i(TAG, "AdjustIapEvent: " + token + " " + fPrice + " " + currency);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------FacebookAnalytics-------
    public static void FacebookEvent(String eventName, String keyNames, String keyValues) {
        try {
            // Example: keys "level,mode" with values "3,hard" give the params level=3 and
            // mode=hard. split also drops trailing empty parts, so "a,b," splits into two keys.
            final String[] fKeysArray = keyNames.split(",");
            final String[] fValuesArray = keyValues.split(",");

            // Mismatched counts, for example "a,b" against "1", drop the whole event. An empty
            // string splits into one empty element, so "" paired with "x" passes this check.
            if (fKeysArray.length != fValuesArray.length) {
                Log.e(TAG, "FacebookEvent: length of keys and values does not eq");
                return;
            }

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    final AppEventsLogger logger =
                            AppEventsLogger.newLogger(activity.getApplicationContext());
                    Bundle params = new Bundle();
                    // If either string is empty, the event is logged with no params, so no entry
                    // with a blank key or blank value is added.
                    if(!keyNames.equals("") && !keyValues.equals("")) {
                        for (int i=0; i < fKeysArray.length; i++) {
                            params.putString(fKeysArray[i], fValuesArray[i]);
                        }
                    }
                    logger.logEvent(eventName, params);
                }
            });
            Log.i(TAG, "FacebookEvent: " + eventName + " " + keyNames + " " + keyValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void FacebookManualIAPEvent(String event, String priceStr, String currencyStr) {
        try {
            final String fCurrency = currencyStr.toUpperCase();
            // Same decimal-comma handling as AdjustIapEvent. Currency.getInstance needs a valid
            // ISO 4217 code; both run before posting, inside this try.
            final String fPrice = priceStr.replace(',', '.');
            // Example: "4,99" becomes "4.99", which is parsed to the double 4.99 and then wrapped
            // as BigDecimal 4.99.
            final BigDecimal priceValue = BigDecimal.valueOf(Double.parseDouble(fPrice));
            // An unknown code makes Currency.getInstance throw IllegalArgumentException, and the
            // purchase is then not logged.
            final Currency currency = Currency.getInstance(fCurrency);

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    final AppEventsLogger logger = AppEventsLogger.newLogger(activity.getApplicationContext());
                    Bundle params = new Bundle();
                    // The caller's event name is not logged as an event; it travels only as the
                    // "type" parameter of a standard purchase event.
                    params.putString("type", event);

                    logger.logPurchase(priceValue, currency, params);
                    Log.i(TAG, "FacebookManualIAPEvent: " + event + " " + fPrice + " " + fCurrency);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------Helpers-------
    public static String getADId() {
        return Adjust.getAdid();
    }

    public static String getAmazoneAdid() {
        // Unlike the event methods, this has no try, so calling it before init throws to the
        // caller.
        return Adjust.getAmazonAdId(activity.getBaseContext());
    }
}
