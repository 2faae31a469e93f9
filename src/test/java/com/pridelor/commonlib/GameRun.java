/*
 * Base of the app tests. Before each test it clears every recorded list and failure switch on the
 * library classes, so one test's state cannot leak into the next. start builds AppActivity through
 * create, start and resume and drains the main looper. idle is the shared way to run posted work
 * before asserting. setStatic resets private static fields that would otherwise keep their values
 * between tests in the same JVM.
 */
package com.pridelor.commonlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the device does, the services' stand-ins reset, and plays the game's side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
    /**
     * The very list object NativeSide.calls holds, which is final, so clearing it in place keeps
     * this reference valid.
     */
    protected final List<String> calls = NativeSide.calls;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void resetServices() {
        NativeSide.calls.clear();
        Adjust.events.clear();
        AppEventsLogger.events.clear();
        AccessToken.current = null;
        Profile.current = null;
        BillingClient.catalog.clear();
        BillingClient.owned.clear();
        BillingClient.connectionLost = false;
        IronSource.videoAvailable = true;
        IronSource.adaptersDebug = false;
        IronSource.cappedPlacements.clear();
        FirebaseInstanceId.failing = false;
        FirebaseRemoteConfig.failing = false;
        FirebaseRemoteConfig.published.clear();
        ReviewManager.failing = false;
        // The advertising id is read in the background; here it is read at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void setAdvertisingId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "advertising_id", id);
    }

    protected void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Sets a static field as a new process of the app would find it. */
    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        // setAccessible allows writing a private field, and set(null, value) works only because
        // the field is static.
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        // Runs the tasks due on the main looper, including ones those tasks queue, until none is
        // left.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
