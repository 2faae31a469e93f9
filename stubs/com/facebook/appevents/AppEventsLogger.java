// Stand-in for the Facebook SDK's app events logger (an analytics service, not rebuilt here): it
// keeps each event it is given, as text: name, value or parameters, purchase amount and currency.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppEventsLogger {
    public static final List<String> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double value) {
        events.add(eventName + " " + value);
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(eventName + " " + text(parameters));
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        events.add("purchase " + amount + " " + currency);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        events.add("purchase " + amount + " " + currency + " " + text(parameters));
    }

    private static String text(Bundle parameters) {
        Map<String, String> sorted = new TreeMap<>();
        for (String key : parameters.keySet()) {
            // Values that are not strings come out as null here, while the real logger also takes
            // numbers.
            sorted.put(key, parameters.getString(key));
        }
        return sorted.toString();
    }
}
