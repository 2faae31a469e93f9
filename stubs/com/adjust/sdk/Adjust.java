// Stand-in for the Adjust attribution SDK (an attribution service, not rebuilt here): it keeps what
// the app hands it, and reads the advertising id from the device.
package com.adjust.sdk;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {
    public static AdjustConfig config;
    public static int resumes;
    public static int pauses;
    public static final List<AdjustEvent> events = new ArrayList<>();
    /** Set by the run playing the attribution service; null until then. */
    public static AdjustAttribution attribution;
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        // The adid is made at once here, while the real SDK gets it from its servers and answers
        // null until then.
        adid = UUID.randomUUID().toString().replace("-", "");
    }

    public static void onResume() {
        resumes++;
    }

    public static void onPause() {
        pauses++;
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static String getAdid() {
        return adid;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        listener.onGoogleAdIdRead(advertisingId(context));
    }

    public static String getAmazonAdId(Context context) {
        return advertisingId(context);
    }

    /** The device's advertising id, null when it has none. */
    private static String advertisingId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }
}
