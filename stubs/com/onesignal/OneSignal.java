// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): it keeps what the app
// hands it, as the push service's record of this device.
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    public static String appId;
    public static Context context;
    public static boolean promptedForPush;
    public static final Map<String, String> tags = new HashMap<>();
    public static String externalUserId;

    public static void setAppId(String id) {
        appId = id;
    }

    public static void initWithContext(Context appContext) {
        context = appContext;
    }

    public static void promptForPushNotifications() {
        // Only records the call; OneSignal shows the notification-permission prompt.
        promptedForPush = true;
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void deleteTag(String key) {
        tags.remove(key);
    }

    public static void setExternalUserId(String userId) {
        externalUserId = userId;
    }
}
