// Stand-in for the ironSource rewarded-video SDK (an ad service, not rebuilt here). It keeps what
// the app hands it; what the ad network holds (whether a video is there, the placement it rewards,
// the capped placements) is set by the run playing the network. After init it reports the
// video's availability; a show plays the video through the listener, or fails when there is none.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public static RewardedVideoListener listener;
    public static String userId;
    public static String appKey;
    public static boolean adaptersDebug;
    public static boolean consent;
    public static int resumes;
    public static int pauses;

    public static boolean videoAvailable = true;
    public static Placement placement;
    public static final Set<String> cappedPlacements = new HashSet<>();

    /** The device's advertising id, null when it has none. */
    public static String getAdvertiserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String key) {
        appKey = key;
        // Calls the listener at once and needs one set first; the SDK loads ads in the background
        // and reports availability later.
        listener.onRewardedVideoAvailabilityChanged(videoAvailable);
    }

    /** The ad network gains or loses its video. */
    public static void setVideoAvailable(boolean available) {
        videoAvailable = available;
        listener.onRewardedVideoAvailabilityChanged(available);
    }

    public static void onResume(Activity activity) {
        resumes++;
    }

    public static void onPause(Activity activity) {
        pauses++;
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return cappedPlacements.contains(placementName);
    }

    public static void showRewardedVideo() {
        if (!videoAvailable) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
            return;
        }
        // All callbacks run at once here, rewarded before closed; the SDK fires them as the video
        // plays and may send the reward after the close.
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        listener.onRewardedVideoAdRewarded(placement);
        listener.onRewardedVideoAdClosed();
    }
}
