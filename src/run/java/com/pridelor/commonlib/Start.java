/*
 * Runs the whole app once under Robolectric, with no assertions, so its log can be read. It puts a
 * random advertising id into the secure settings, then builds AppActivity through create, start
 * and resume.
 */
package com.pridelor.commonlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.pridelor.commonlib.adjust.PluginAdjust;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device does: Robolectric creates GameApplication from the manifest, then the
 * start activity is created, started and resumed. The app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // This device's advertising id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "advertising_id", UUID.randomUUID().toString());
        Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the work the plug-ins posted to the main thread during setup. Without it, the
        // summary below could be logged before those tasks ran.
        shadowOf(Looper.getMainLooper()).idle();
        Log.i("Start", "Adjust " + Adjust.config.environment + ", resumed " + Adjust.resumes
                + " time(s), Google ad id " + PluginAdjust.getGoogleAdid());
    }
}
