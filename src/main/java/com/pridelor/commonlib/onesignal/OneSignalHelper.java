package com.pridelor.commonlib.onesignal;

import com.onesignal.OneSignal;

/**
 * Static pass-throughs to OneSignal; each argument is forwarded as given.
 */
public class OneSignalHelper {
    public static void sendTag(String name, String value) {
        OneSignal.sendTag(name, value);
    }

    public static void deleteTag(String name) {
        OneSignal.deleteTag(name);
    }

    public static void setExternalUserId(String userId) {
        OneSignal.setExternalUserId(userId);
    }
}
