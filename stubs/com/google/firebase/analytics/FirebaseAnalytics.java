// Stand-in for Firebase Analytics (its server can't be had here): it keeps each event with its
// parameters, null when none were given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<String> names = new ArrayList<>();
    public static final List<Bundle> parameters = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        // Events stay in memory here; Firebase Analytics uploads them.
        names.add(name);
        parameters.add(params);
    }
}
