/*
 * Checks the analytics bridges after a full app start with a fixed advertising id. It covers
 * PluginAdjust's direct calls, PluginAnalytics' calls made from another thread, and the ids both
 * report. Adjust events are compared as one flat string built by adjustEvents, and Facebook events
 * as AppEventsLogger's recorded list; GameRun clears both before each test.
 */
package com.pridelor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.pridelor.commonlib.adjust.PluginAdjust;
import com.pridelor.commonlib.analytics.PluginAnalytics;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AnalyticsTest extends GameRun {
    @Before
    public void startGame() {
        setAdvertisingId("38400000-8cf0-11bd-b23e-10b96e40000d");
        start();
    }

    /**
     * Renders each tracked event as "token revenue currency;". An event without revenue shows as,
     * for example, "abc123 null null;".
     */
    private static String adjustEvents() {
        StringBuilder text = new StringBuilder();
        for (AdjustEvent event : Adjust.events) {
            text.append(event.token).append(' ').append(event.revenue).append(' ').append(event.currency).append(';');
        }
        return text.toString();
    }

    @Test
    public void pluginAdjustTracksEventsAndReportsIds() {
        PluginAdjust.trackEvent("abc123");
        // trackRevenueEvent takes only the amount. The expected string shows it sent under its own
        // token with USD as the currency.
        PluginAdjust.trackRevenueEvent("1.99");
        assertEquals("abc123 null null;z7mbb7 1.99 USD;", adjustEvents());
        assertTrue(PluginAdjust.getAdid().matches("[0-9a-f]{32}"));
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.campaign = "spring";
        // Attribution is set after start, so getAttribution must read it at call time; only
        // campaign and network appear in its JSON.
        Adjust.attribution = attribution;
        assertEquals("{\"campaign\":\"spring\",\"network\":\"Organic\"}", PluginAdjust.getAttribution());
    }

    /** The game calls from its GL thread, so the events reach the SDKs on the UI thread. */
    private static void onGlThread(Runnable calls) throws InterruptedException {
        Thread glThread = new Thread(calls);
        glThread.start();
        // join waits until the thread's calls have returned. idle then runs what they posted to
        // the main looper, so the assertions see the delivered events.
        glThread.join();
        idle();
    }

    @Test
    public void adjustEventsTakeADecimalCommaAndSkipAMalformedPrice() throws InterruptedException {
        onGlThread(() -> {
            PluginAnalytics.AdjustEvent("abc123");
            // "4,99" is expected as 4.99 and "usd" as USD. The "4.9.9" call below must produce no
            // event at all.
            PluginAnalytics.AdjustIapEvent("def456", "4,99", "usd");
            PluginAnalytics.AdjustIapEvent("def456", "4.9.9", "usd");
        });
        assertEquals("abc123 null null;def456 4.99 USD;", adjustEvents());
    }

    @Test
    public void facebookEventsPairKeysWithValues() throws InterruptedException {
        onGlThread(() -> {
            PluginAnalytics.FacebookEvent("fb_level", "level,mode", "3,hard");
            // One key with two values yields no second fb_level entry, so a mismatched call is
            // dropped. Empty keys and values give an empty map. The "dollars" purchase below is
            // also absent from the expected list.
            PluginAnalytics.FacebookEvent("fb_level", "level", "3,hard");
            PluginAnalytics.FacebookEvent("fb_start", "", "");
            PluginAnalytics.FacebookManualIAPEvent("gems_100", "0,99", "usd");
            PluginAnalytics.FacebookManualIAPEvent("gems_100", "0,99", "dollars");
        });
        assertEquals(Arrays.asList("fb_level {level=3, mode=hard}", "fb_start {}",
                "purchase 0.99 USD {type=gems_100}"), AppEventsLogger.events);
    }

    @Test
    public void idsComeFromAdjustAndTheDevice() {
        assertEquals(Adjust.getAdid(), PluginAnalytics.getADId());
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", PluginAnalytics.getAmazoneAdid());
    }
}
