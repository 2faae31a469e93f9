/*
 * Checks the support-side plugins by calling their static entry points and reading what the SDK
 * classes kept: AIHelp set-up and calls, OneSignal tags and user id, the in-app review flow with
 * its store-link fallback, and the device UDID. Tests that need an activity call start() first.
 * Several tests first clear plugin statics by reflection with setStatic. Those values outlive a
 * single test and would otherwise hide the path being checked, for example a cached UDID or review
 * info.
 */
package com.pridelor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.play.core.review.ReviewManager;
import com.onesignal.OneSignal;
import com.pridelor.commonlib.aihelp.PluginAIHelper;
import com.pridelor.commonlib.inappreview.PluginInAppReview;
import com.pridelor.commonlib.onesignal.OneSignalHelper;
import com.pridelor.commonlib.udid.PluginUDID;
import com.pridelor.commonlib.udid.openudid.OpenUDID_manager;

import java.util.Collections;

import net.aihelp.config.enums.PushPlatform;
import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SupportTest extends GameRun {
    /**
     * Store link given to the review flow; the fallback must open exactly this string as the
     * intent's data.
     */
    private static final String STORE_URL = "market://details?id=com.pridelor.commonlib";

    @Test
    public void aiHelpInitReachesTheNativeSideOnTheGlThread() throws Exception {
        // Clearing _instance makes init run as if no activity had created the plugin; clearing
        // appId stops a value left by another test from passing the check below.
        setStatic(PluginAIHelper.class, "_instance", null);
        AIHelpSupport.appId = null;
        PluginAIHelper.init("app", "key", "example.aihelp.net", "Game");
        // Without an activity, init must leave the SDK untouched.
        assertNull(AIHelpSupport.appId);

        start();
        PluginAIHelper.init("app", "key", "example.aihelp.net", "Game");
        // The settings reach the SDK at once on the calling thread, joined here with spaces so one
        // assertion checks all three.
        assertEquals("app example.aihelp.net Game", AIHelpSupport.appId + " " + AIHelpSupport.domain + " " + AIHelpSupport.appName);
        // calls records what reached the native side; it stays empty until idle() runs the work
        // queued for the GL thread, where the init result is delivered.
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(Collections.singletonList("aihelp initialized"), calls);
    }

    @Test
    public void aiHelpCallsReachTheSdkWithTheirValues() {
        start();
        PluginAIHelper.show("E001", "Welcome!");
        PluginAIHelper.updateLanguage("fr");
        // Platform code 2 must be turned into PushPlatform.FIREBASE, checked below.
        PluginAIHelper.setPushTokenAndPlatform("token-1", 2);
        PluginAIHelper.updateUserInfo("u1", "Ann", "vip,whale", "{\"level\":3}");
        assertEquals("E001 Welcome! fr token-1", AIHelpSupport.shown.entranceId + " "
                + AIHelpSupport.shown.welcomeMessage + " " + AIHelpSupport.language + " " + AIHelpSupport.pushToken);
        assertEquals(PushPlatform.FIREBASE, AIHelpSupport.pushPlatform);
        assertEquals("u1 Ann vip,whale {\"level\":3}", AIHelpSupport.userInfo.userId + " "
                + AIHelpSupport.userInfo.userName + " " + AIHelpSupport.userInfo.userTags + " " + AIHelpSupport.userInfo.customData);
        // Resetting must drop the user info object entirely, not just blank its fields.
        PluginAIHelper.resetUserInfo();
        assertNull(AIHelpSupport.userInfo);
    }

    @Test
    public void oneSignalKeepsTagsAndTheExternalUserId() {
        // No start() is needed, as the OneSignal helper works without an activity; adding vip and
        // then deleting it must leave only level=3.
        OneSignalHelper.sendTag("level", "3");
        OneSignalHelper.sendTag("vip", "1");
        OneSignalHelper.deleteTag("vip");
        OneSignalHelper.setExternalUserId("u1");
        assertEquals(Collections.singletonMap("level", "3"), OneSignal.tags);
        assertEquals("u1", OneSignal.externalUserId);
    }

    @Test
    public void reviewTakesTheInAppFlowWhenAskedAndReady() {
        start();
        // flows counts launched in-app flows; reading it first keeps the check independent of
        // earlier tests.
        int flows = ReviewManager.flows;
        // With true and the review info fetched during start(), the in-app flow runs and no
        // activity is started.
        PluginInAppReview.lunchReviewFlow(STORE_URL, true);
        assertEquals(flows + 1, ReviewManager.flows);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With false the store link is opened instead, and as a new task, checked through the flag
        // bit.
        PluginInAppReview.lunchReviewFlow(STORE_URL, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(STORE_URL, intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void reviewOpensTheUrlWhenTheRequestFailed() throws Exception {
        // Clearing reviewInfo and making the review request fail before start() leaves the plugin
        // with no review info, so even with true it must fall back to opening the link.
        setStatic(PluginInAppReview.class, "reviewInfo", null);
        ReviewManager.failing = true;
        start();
        PluginInAppReview.lunchReviewFlow(STORE_URL, true);
        assertEquals(STORE_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void udidIsEmptyBeforeTheActivityAndStaysTheSameAcrossRestarts() throws Exception {
        // With both statics cleared there is no context, and getUDID must answer an empty string,
        // not null.
        setStatic(PluginUDID.class, "appContext", null);
        setStatic(OpenUDID_manager.class, "openUDID", null);
        assertEquals("", PluginUDID.getUDID());
        start();
        String udid = PluginUDID.getUDID();
        assertFalse(udid.isEmpty());
        // A second call must return the same id.
        assertEquals(udid, PluginUDID.getUDID());
        // Dropping the cached id and building a new PluginUDID plays a restart; the id must come
        // back unchanged, so it is kept beyond the static field.
        setStatic(OpenUDID_manager.class, "openUDID", null);
        new PluginUDID(RuntimeEnvironment.getApplication());
        assertEquals(udid, PluginUDID.getUDID());
    }
}
