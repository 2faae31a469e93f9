/*
 * Gives the device a random UUID that survives restarts. sync reads the UUID from a private
 * preferences file, or creates and stores one, and caches it in a static field. isInitialized and
 * getOpenUDID only read that cache, so they report false and null until sync has run in this
 * process.
 */
package com.pridelor.commonlib.udid.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps one random id for this device in the app's preferences, so the same id comes back after a
 * restart.
 */
public class OpenUDID_manager {
    private static final String PREFS_NAME = "openudid_prefs";
    private static final String PREF_KEY = "openudid";

    private static String openUDID = null;

    /**
     * Loads the kept id, or makes a new one and keeps it.
     */
    public static void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String udid = prefs.getString(PREF_KEY, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            // apply writes in the background, but the cached value below is set at once, so this
            // process never waits on the write.
            prefs.edit().putString(PREF_KEY, udid).apply();
        }
        openUDID = udid;
    }

    public static boolean isInitialized() {
        return openUDID != null;
    }

    /**
     * Null until sync has run.
     */
    public static String getOpenUDID() {
        return openUDID;
    }
}
