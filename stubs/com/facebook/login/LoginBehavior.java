// Stand-in for the Facebook SDK's login behaviours.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    WEB_ONLY,
    DEVICE_AUTH,
    WEB_VIEW_ONLY
}
