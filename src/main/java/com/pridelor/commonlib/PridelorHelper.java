/*
 * Looks up the client_type string in the application's manifest meta-data, reaching the package
 * manager through the context GameApplication keeps. Each failure returns null instead of
 * throwing: no context yet, no meta-data bundle, or the package not found. Callers must therefore
 * treat null as unknown.
 */
package com.pridelor.commonlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's settings from the application's meta-data in the manifest.
 */
public class PridelorHelper {
    private static final String CLIENT_TYPE = "client_type";

    /**
     * The manifest's client type, such as "debug"; null when it is absent or before
     * GameApplication.onCreate.
     */
    public static String getClientType() {
        Context context = GameApplication.getContext();
        if (context == null) {
            return null;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(CLIENT_TYPE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
