/*
 * Connects the IronSource rewarded-video SDK to a Cocos2d-x JavaScript layer. The constructor
 * stores the activity and fetches the advertiser id on a background thread. Once that finishes,
 * init runs on the main thread. It registers one rewarded-video listener, sets consent and the
 * user id, and calls IronSource.init. Each listener callback logs the event, may save a value in a
 * static field, and posts a script to the GL thread that calls a method on
 * window["ironsoureInstance"]. Static methods let callers check availability and capping and show
 * a video on the UI thread, and onResume and onPause pass lifecycle events to the SDK.
 */
package com.pridelor.commonlib.ironsource;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.pridelor.commonlib.PridelorHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * All state that static methods use is static, so constructing a second helper replaces the
 * activity that showRewardedVideo, onResume and onPause use.
 */
public class IronSourceHelper {
    /**
     * Set in the constructor before the background task starts, and read later by init, the
     * lifecycle methods and showRewardedVideo.
     */
    private static Cocos2dxActivity activity;

    private final String TAG = IronSourceHelper.class.getSimpleName();
    /**
     * Passed unchanged as the app key to IronSource.init.
     */
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    /**
     * Written by the availability callback and read by its GL-thread runnable when that runnable
     * runs, so the runnable sees the latest value stored at that moment.
     */
    private static boolean isVideoAvailability;
    private static Placement placement;
    /**
     * Written by the show-failed callback and read by its runnable when it runs on the GL thread,
     * not when the callback fires.
     */
    private static int errorCode;

    /**
     * Used as the IronSource user id whenever the advertiser id comes back null or empty.
     */
    private final String FALLBACK_USER_ID = "userId";

    /**
     * Returns before the SDK is set up: IronSource.init is reached only after the background
     * task's onPostExecute calls init.
     */
    public IronSourceHelper(Cocos2dxActivity activity) {
        IronSourceHelper.activity = activity;

        // getAdvertiserId runs off the main thread. Its result reaches init through onPostExecute,
        // which runs on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(activity);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                // TextUtils.isEmpty is true for both null and the empty string, so either result
                // falls back to FALLBACK_USER_ID.
                if (TextUtils.isEmpty(advertisingId)) {
                    advertisingId = FALLBACK_USER_ID;
                }
                init(advertisingId);
            }
        }.execute();
    }

    /**
     * Registers the listener, then sets the user id, then calls init, in that order. advertisingId
     * is never empty here, because the constructor already replaced an empty value.
     */
    private void init(final String advertisingId) {
        try {
            Log.d(TAG, "advertisingId: " + advertisingId);

            // Calling equals on the literal gives false rather than throwing when getClientType
            // returns null, so debug adapters are enabled only for the exact value "debug".
            if ("debug".equals(PridelorHelper.getClientType())) {
                IronSource.setAdaptersDebug(true);
            }

            // Consent is set to true on every start, with no condition.
            IronSource.setConsent(true);
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                    Log.d(TAG, "ads click " + placement);
                    // The runnable reports this click's own placement, even when a reward arrives
                    // before it runs.
                    IronSourceHelper.placement = placement;

                    // evalString is called only from the Cocos2d-x GL thread. Every callback in
                    // this listener moves its script there with runOnGLThread instead of running
                    // it on the SDK's callback thread.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each script is guarded by the window lookup, so an event is dropped
                            // without error when no ironsoureInstance exists. The arguments go in
                            // as placement name, reward name, reward amount, and that order must
                            // match the JavaScript signature.
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].didClickRewardedVideo(\"%s\", \"%s\", \"%s\"); " +
                                            "}",
                                    placement.getPlacementName(), placement.getRewardName(), placement.getRewardAmount());
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.d(TAG, "onRewardedVideoAdClosed");

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The handler receives the fixed string "closed" as its one quoted
                            // argument. The opened, ended and started callbacks follow the same
                            // pattern with their own words.
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].rewardedVideoDidClose(\"%s\"); " +
                                            "}",
                                    "closed");
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdEnded() {
                    Log.d(TAG, "onRewardedVideoAdEnded");

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].rewardedVideoDidEnd(\"%s\"); " +
                                            "}",
                                    "ended");
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.d(TAG, "onRewardedVideoAdOpened");

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].rewardedVideoDidOpen(\"%s\"); " +
                                            "}",
                                    "opened");
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                    Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
                    // Like the click callback, the runnable reports this reward's own placement.
                    IronSourceHelper.placement = placement;

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].didReceiveRewardForPlacement(\"%s\", \"%s\", \"%s\"); " +
                                            "}",
                                    placement.getPlacementName(), placement.getRewardName(), placement.getRewardAmount());
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError error) {
                    Log.d(TAG, "onRewardedVideoAdShowFailed " + error);
                    // Stored in the static field that the runnable below reads when it builds its
                    // script.
                    IronSourceHelper.errorCode = error.getErrorCode();

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The int is joined into the format text itself, and String.format
                            // gets no arguments. Decimal digits hold no %, so the text comes out
                            // unchanged; for example, code 42 produces
                            // rewardedVideoDidFailToShowWithErrorStr("42").
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].rewardedVideoDidFailToShowWithErrorStr(\"" + errorCode + "\"); " +
                                            "}");
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdStarted() {
                    Log.d(TAG, "onRewardedVideoAdStarted");

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].rewardedVideoDidStart(\"%s\") " +
                                            "}",
                                    "started");
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available) {
                    Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
                    // Stored first, so the runnable below can choose between the True and the
                    // False handler from this field.
                    isVideoAvailability = available;

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String message;
                            // Neither handler takes an argument; the choice of method name carries
                            // the new state.
                            if (isVideoAvailability) {
                                message = String.format(
                                        "if(window[\"ironsoureInstance\"]) { " +
                                                "window[\"ironsoureInstance\"].rewardedVideoHasChangedAvailabilityToTrue(); " +
                                                "}"
                                );
                            } else {
                                message = String.format(
                                        "if(window[\"ironsoureInstance\"]) { " +
                                                "window[\"ironsoureInstance\"].rewardedVideoHasChangedAvailabilityToFalse(); " +
                                                "}"
                                );
                            }
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }
            });

            // setUserId gets the resolved id before init is handed the activity and APP_KEY.
            IronSource.setUserId(advertisingId);
            IronSource.init(activity, APP_KEY);
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed. The constructor's task ends
            // normally, and steps after the failing call, possibly including IronSource.init, are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Passes the resume event to the SDK with the activity stored by the constructor; pause below
     * does the same.
     */
    public void onResume() {
        IronSource.onResume(activity);
    }

    public void onPause() {
        IronSource.onPause(activity);
    }

    /**
     * IronSource.isRewardedVideoAvailable() is called once for the log and again for the result,
     * so the two calls may see different values.
     */
    public static boolean isRewardedVideoAvailable() {
        Log.d("Video", "isRewardedVideoAvailable: " + IronSource.isRewardedVideoAvailable());
        return IronSource.isRewardedVideoAvailable();
    }

    /**
     * Passes the placement name unchanged and returns the SDK's answer about whether that
     * placement has reached its cap.
     */
    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return IronSource.isRewardedVideoPlacementCapped(placementName);
    }

    /**
     * IronSource.showRewardedVideo always runs on the UI thread, whatever thread calls this.
     * activity must already be set by the constructor.
     */
    public static void showRewardedVideo() {
        Log.d("Video", "showRewardedVideo");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IronSource.showRewardedVideo();
            }
        });
    }

    private static native void nativeOnRewardedVideoAdOpened(final String status);

    private static native void nativeOnRewardedVideoAdClosed(final String status);

    private static native void nativeOnRewardedVideoAdEnded(final String status);

    private static native void nativeOnRewardedVideoAdStarted(final String status);

    private static native void nativeOnRewardedVideoAdClicked(final String placementName, final String rewardName, final float rewardAmount);

    private static native void nativeOnRewardedVideoAdRewarded(final String placementName, final String rewardName, final float rewardAmount);

    private static native void nativeOnRewardedVideoAvailabilityChanged(final boolean available);

    private static native void nativeOnRewardedVideoAdShowFailed(final int errorCode);

    private static native void nativeOnRewardedVideoAvailabilityChangedToFalse();

    private static native void nativeOnRewardedVideoAvailabilityChangedToTrue();
}
