// Stand-in for Adjust's start settings: kept as given.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;
    public final String environment;
    public OnDeeplinkResponseListener deeplinkListener;
    public boolean sendInBackground;

    /**
     * The context is not kept here, unlike the real config, which holds on to it.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
        deeplinkListener = listener;
    }

    public void setSendInBackground(boolean enabled) {
        sendInBackground = enabled;
    }
}
