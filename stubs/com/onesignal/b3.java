// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): it keeps what the app
// hands it, as the push service's record of this device.
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b3 {
    public static String appId;
    public static Context context;
    public static boolean started;
    public static final Map<String, String> tags = new HashMap<>();
    public static String externalUserId;

    public static void H1(String id) {
        appId = id;
    }

    public static void O0(Context appContext) {
        context = appContext;
    }

    public static void i1() {
        started = true;
    }

    public static void E1(String key, String value) {
        tags.put(key, value);
    }

    public static void E(String key) {
        tags.remove(key);
    }

    public static void I1(String userId) {
        externalUserId = userId;
    }
}
