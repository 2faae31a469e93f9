/*
 * Application subclass that enables MultiDex, keeps the application context in a static field, and
 * initializes OneSignal push and Adjust attribution at startup. The Adjust environment depends on
 * the client type reported by PridelorHelper. An activity-lifecycle listener forwards pause and
 * resume to Adjust and passes the Google advertising ID to PluginAdjust each time an activity
 * starts.
 */
package com.pridelor.commonlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.pridelor.commonlib.adjust.PluginAdjust;
import com.onesignal.OneSignal;

public class GameApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can be loaded during initialization.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        initOneSignal();
        initAdjust();
    }

    private void initOneSignal()
    {
        Log.d("GameApplication", "INIT ONESIGNAL");

        // OneSignal Initialization
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.initWithContext(this);
        // Asks the user for push permission at app start.
        OneSignal.promptForPushNotifications();
    }

    private void initAdjust() {
        Log.d("GameApplication", "INIT ADJUST");

        // Only "debug" selects the sandbox. Any other client type, including null, selects
        // production.
        String adjustEnv = "debug".equals(PridelorHelper.getClientType()) ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        String appToken = "YOUR_ADJUST_APP_TOKEN";

        AdjustConfig config = new AdjustConfig(this, appToken, adjustEnv);

        // set the deeplink response listener to be notified
        // about the deferred deep link
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                // Returning true lets Adjust open the deferred deep link itself.
                return true;
            }
        });

        // Set whether events should be sent in the app background.
        config.setSendInBackground(true);

        Adjust.onCreate(config);

        // Registered after Adjust.onCreate, so the session calls below reach an initialized SDK.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The advertising ID is read on every activity start, and PluginAdjust receives it
            // asynchronously.
            Adjust.getGoogleAdId(activity, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String googleAdId) {
                    PluginAdjust.setGoogleAdid(googleAdId);
                }
            });
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static Context getContext() {
        return context;
    }
}
