package com.pridelor.commonlib.onesignal;

import com.onesignal.b3;

/**
 * Static pass-throughs to b3; each argument is forwarded as given.
 */
public class OneSignalHelper {
    public static void sendTag(String name, String value) {
        b3.E1(name, value);
    }

    public static void deleteTag(String name) {
        b3.E(name);
    }

    public static void setExternalUserId(String userId) {
        b3.I1(userId);
    }
}
