// Stand-in for Firebase Remote Config (its server can't be had here). The values a run publishes
// (key to value text) become active on fetchAndActivate, whose task answers whether anything
// changed, or fails when a run says so.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final Map<String, String> published = new HashMap<>();
    public static boolean failing;
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        if (failing) {
            return new Task<>(null, new IOException("fetch failed"));
        }
        boolean changed = !active.equals(published);
        active.clear();
        active.putAll(published);
        return new Task<>(changed, null);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Only the exact text true counts here; Remote Config also reads values such as 1, yes and
        // on as true.
        return "true".equals(active.get(key));
    }
}
