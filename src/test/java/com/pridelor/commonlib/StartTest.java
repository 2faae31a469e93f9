/*
 * Checks that the game's application and activity pass their start-up and lifecycle events on to
 * the Adjust, OneSignal, IronSource, payment and UDID plugins. Each test reads back what the SDK
 * classes kept in their public static fields. Each test relies on GameRun for the running
 * application, start(), controller and the advertising id helper. The lifecycle counters are
 * static and build up over the run, so tests read them first and check the increase, not an
 * absolute value.
 */
package com.pridelor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.ironsource.mediationsdk.IronSource;
import com.onesignal.OneSignal;
import com.pridelor.commonlib.adjust.PluginAdjust;
import com.pridelor.commonlib.payment.PridelorCocosPayment;
import com.pridelor.commonlib.udid.openudid.OpenUDID_manager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends GameRun {
    @Test
    public void applicationStartsOneSignalAndAdjustInProduction() {
        // Robolectric has already created the application before the test body runs, so its
        // onCreate has already configured OneSignal and Adjust; with the default client type
        // Adjust gets the production environment.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, GameApplication.getContext());
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
        assertSame(app, OneSignal.context);
        assertTrue(OneSignal.promptedForPush);
        assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, Adjust.config.environment);
        assertTrue(Adjust.config.sendInBackground);
        // The deeplink listener must answer true so that a received link is opened; any game URI
        // serves as the example.
        assertTrue(Adjust.config.deeplinkListener.launchReceivedDeeplink(Uri.parse("game://level/3")));
    }

    @Test
    public void debugClientTypeUsesTheSandboxes() {
        Application app = RuntimeEnvironment.getApplication();
        // The client_type meta-data must change before onCreate runs again, because the
        // application reads it there; the second onCreate builds a new config that replaces the
        // production one in Adjust.config.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("client_type", "debug");
        app.onCreate();
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, Adjust.config.environment);
        // start() comes after the change so the activity sees the debug client type too and turns
        // on IronSource's adapter debugging.
        start();
        assertTrue(IronSource.adaptersDebug);
    }

    @Test
    public void activityLifecycleReachesAdjust() {
        // The id is set before the activity is built because it is read while the activity is
        // being set up.
        setAdvertisingId("38400000-8cf0-11bd-b23e-10b96e40000d");
        int resumes = Adjust.resumes;
        // setup() drives create, start and resume, which must add exactly one Adjust.onResume.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", PluginAdjust.getGoogleAdid());
        assertEquals(resumes + 1, Adjust.resumes);
        int pauses = Adjust.pauses;
        controller.pause();
        assertEquals(pauses + 1, Adjust.pauses);
    }

    @Test
    public void startActivityCreatesAndForwardsToThePlugins() {
        int resumes = IronSource.resumes;
        int pauses = IronSource.pauses;
        start();
        // Pausing the controller that start() left behind must reach IronSource as exactly one
        // onPause.
        controller.pause();
        assertEquals("GOOGLEPLAY", PridelorCocosPayment.getChannel());
        assertEquals("YOUR_IRONSOURCE_APP_KEY", IronSource.appKey);
        assertEquals(resumes + 1, IronSource.resumes);
        assertEquals(pauses + 1, IronSource.pauses);
        assertTrue(OpenUDID_manager.isInitialized());
    }
}
