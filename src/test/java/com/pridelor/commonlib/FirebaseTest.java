/*
 * Checks FirebaseHelper's remote config and event logging around an app start. The static init and
 * fetch flags are reset first, so each test begins like a new process. The published config holds
 * new_shop=true and welcome=Hi. Until init and fetch succeed, getBool and getString return false
 * and an empty string, and a failed instance-id step also stops logEvent from sending anything.
 */
package com.pridelor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pridelor.commonlib.firebase.FirebaseHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class FirebaseTest extends GameRun {
    @Before
    public void restartTheApp() throws Exception {
        // A new process starts with neither init nor fetch done.
        setStatic(FirebaseHelper.class, "_isInitSuc", false);
        setStatic(FirebaseHelper.class, "_isFetchSuc", false);
        FirebaseAnalytics.names.clear();
        FirebaseAnalytics.parameters.clear();
        // Published before start, so the fetch made during start has these values to return.
        FirebaseRemoteConfig.published.put("new_shop", "true");
        FirebaseRemoteConfig.published.put("welcome", "Hi");
    }

    @Test
    public void remoteConfigGivesDefaultsUntilFetched() {
        assertFalse(FirebaseHelper.getBool("new_shop"));
        assertEquals("", FirebaseHelper.getString("welcome"));
        start();
        assertTrue(FirebaseHelper.getBool("new_shop"));
        assertEquals("Hi", FirebaseHelper.getString("welcome"));
        // An unknown key gives the empty string, the same as the unfetched default.
        assertEquals("", FirebaseHelper.getString("missing"));
    }

    @Test
    public void failedInstanceIdKeepsDefaultsAndDropsEvents() {
        FirebaseInstanceId.failing = true;
        start();
        FirebaseHelper.logEvent("level_up", "level", "3");
        assertFalse(FirebaseHelper.getBool("new_shop"));
        assertEquals("", FirebaseHelper.getString("welcome"));
        assertTrue(FirebaseAnalytics.names.isEmpty());
    }

    @Test
    public void failedFetchKeepsDefaults() {
        FirebaseRemoteConfig.failing = true;
        start();
        assertFalse(FirebaseHelper.getBool("new_shop"));
        assertEquals("", FirebaseHelper.getString("welcome"));
    }

    @Test
    public void logEventPairsKeysWithValues() {
        start();
        FirebaseHelper.logEvent("level_up", "a,b", "1,2");
        FirebaseHelper.logEvent("tutorial", "", "1");
        // One key with two values: the whole event is dropped, as the names list below shows.
        FirebaseHelper.logEvent("dropped", "a", "1,2");
        assertEquals(Arrays.asList("level_up", "tutorial"), FirebaseAnalytics.names);
        assertEquals("1", FirebaseAnalytics.parameters.get(0).getString("a"));
        assertEquals("2", FirebaseAnalytics.parameters.get(0).getString("b"));
        // An empty key list still logs the event, but with null parameters instead of an empty
        // bundle.
        assertNull(FirebaseAnalytics.parameters.get(1));
    }
}
