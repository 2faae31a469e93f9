/*
 * Checks IronSourceHelper's rewarded-video bridge: the user id given to the SDK, the availability
 * and capping queries, and the scripts handed to the engine for each SDK event. Scripts are read
 * back from the Cocos2dxJavascriptJavaBridge log tag. The tests therefore rely on that tag and on
 * each script calling a method on the object keyed ironsoureInstance.
 */
package com.pridelor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;
import com.pridelor.commonlib.ironsource.IronSourceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RewardedVideoTest extends GameRun {
    /** The calls of the scripts handed to the engine since the last look, each without its guard. */
    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            // Keeps only the call after ironsoureInstance"]. and drops an optional ";" before the
            // closing " }". For example, a message ending in rewardedVideoDidStart("started"); }
            // becomes rewardedVideoDidStart("started").
            scripts.add(item.msg.replaceAll(".*ironsoureInstance\"\\]\\.([^;]*?);? }$", "$1"));
        }
        // Clearing the log means the next call returns only scripts logged after this one.
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void userIdIsTheAdvertisingIdOrTheFallback() {
        setAdvertisingId("38400000-8cf0-11bd-b23e-10b96e40000d");
        start();
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", IronSource.userId);
        assertFalse(IronSource.adaptersDebug);
        setAdvertisingId("");
        start();
        // With an empty advertising id, a fresh start sets the literal user id "userId".
        assertEquals("userId", IronSource.userId);
    }

    @Test
    public void availabilityChangesReachTheScript() {
        start();
        assertTrue(IronSourceHelper.isRewardedVideoAvailable());
        IronSource.setVideoAvailable(false);
        idle();
        assertFalse(IronSourceHelper.isRewardedVideoAvailable());
        assertEquals(Arrays.asList("rewardedVideoHasChangedAvailabilityToTrue()",
                "rewardedVideoHasChangedAvailabilityToFalse()"), scripts());
    }

    @Test
    public void showPlaysTheVideoOrReportsTheFailure() {
        Placement placement = new Placement("DefaultRewardedVideo", "coins", 50);
        IronSource.placement = placement;
        start();
        // Discards the scripts logged during start.
        scripts();
        IronSourceHelper.showRewardedVideo();
        // The click is fired after show returns, so its script comes last, after close.
        IronSource.listener.onRewardedVideoAdClicked(placement);
        idle();
        assertEquals(Arrays.asList("rewardedVideoDidOpen(\"opened\")", "rewardedVideoDidStart(\"started\")",
                "rewardedVideoDidEnd(\"ended\")",
                "didReceiveRewardForPlacement(\"DefaultRewardedVideo\", \"coins\", \"50\")",
                "rewardedVideoDidClose(\"closed\")",
                "didClickRewardedVideo(\"DefaultRewardedVideo\", \"coins\", \"50\")"), scripts());
        IronSource.setVideoAvailable(false);
        IronSourceHelper.showRewardedVideo();
        idle();
        // Index 0 is the change to unavailable. The failed show then reports error 509.
        assertEquals("rewardedVideoDidFailToShowWithErrorStr(\"509\")", scripts().get(1));
    }

    @Test
    public void cappedPlacementsAreReported() {
        start();
        IronSource.cappedPlacements.add("Home");
        assertTrue(IronSourceHelper.isRewardedVideoPlacementCapped("Home"));
        assertFalse(IronSourceHelper.isRewardedVideoPlacementCapped("Shop"));
    }
}
