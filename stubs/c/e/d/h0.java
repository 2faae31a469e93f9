// Stand-in for the ironSource rewarded-video SDK (an ad service, not rebuilt here). It keeps what
// the app hands it; what the ad network holds (whether a video is there, the placement it rewards,
// the capped placements) is set by the run playing the network. After init it reports the
// video's availability; a show plays the video through the listener, or fails when there is none.
package c.e.d;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import c.e.d.r1.c_2;
import c.e.d.t1.n;
import c.e.d.u1.s;

import java.util.HashSet;
import java.util.Set;

public class h0 {
    public static final int NO_ADS_TO_SHOW = 509;

    public static s listener;
    public static String userId;
    public static String appKey;
    public static boolean adaptersDebug;
    public static boolean networkTracking;
    public static int resumes;
    public static int pauses;

    public static boolean videoAvailable = true;
    public static n placement;
    public static final Set<String> cappedPlacements = new HashSet<>();

    /** The device's advertising id, null when it has none. */
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    public static void h(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void i(boolean enabled) {
        networkTracking = enabled;
    }

    public static void j(s rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void k(String id) {
        userId = id;
    }

    public static void b(Activity activity, String key) {
        appKey = key;
        listener.onRewardedVideoAvailabilityChanged(videoAvailable);
    }

    /** The ad network gains or loses its video. */
    public static void setVideoAvailable(boolean available) {
        videoAvailable = available;
        listener.onRewardedVideoAvailabilityChanged(available);
    }

    public static void g(Activity activity) {
        resumes++;
    }

    public static void f(Activity activity) {
        pauses++;
    }

    public static boolean d() {
        return videoAvailable;
    }

    public static boolean e(String placementName) {
        return cappedPlacements.contains(placementName);
    }

    public static void l() {
        if (!videoAvailable) {
            listener.onRewardedVideoAdShowFailed(new c_2(NO_ADS_TO_SHOW, "No ads to show"));
            return;
        }
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        listener.onRewardedVideoAdRewarded(placement);
        listener.onRewardedVideoAdClosed();
    }
}
