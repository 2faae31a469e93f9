package com.pridelor.commonlib.ironsource;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import c.e.d.h0;
import c.e.d.r1.c_2;
import c.e.d.t1.n;
import c.e.d.u1.s;

import com.pridelor.commonlib.PridelorHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Bridges rewarded-video events to the Cocos JavaScript layer. The activity, last placement and
 * last error code are static, so the most recently constructed instance wins. The static methods
 * need a constructor call to have happened first.
 */
public class IronSourceHelper {
    private static Cocos2dxActivity activity;

    private final String TAG = IronSourceHelper.class.getSimpleName();
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    private static boolean isVideoAvailability;
    private static n placement;
    private static int errorCode;

    private final String FALLBACK_USER_ID = "userId";

    public IronSourceHelper(Cocos2dxActivity activity) {
        IronSourceHelper.activity = activity;

        // h0.a runs off the main thread. Its result reaches init through onPostExecute, which runs
        // on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return h0.a(activity);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                // A null or empty result falls back to the fixed "userId" string, so init always
                // receives a non-empty id.
                if (TextUtils.isEmpty(advertisingId)) {
                    advertisingId = FALLBACK_USER_ID;
                }
                init(advertisingId);
            }
        }.execute();
    }

    private void init(final String advertisingId) {
        try {
            Log.d(TAG, "advertisingId: " + advertisingId);

            if ("debug".equals(PridelorHelper.getClientType())) {
                h0.h(true);
            }

            h0.i(true);
            // Every callback below records any state it needs, then posts the JavaScript call to
            // the Cocos GL thread, where evalString runs the script.
            h0.j(new s() {
                @Override
                public void onRewardedVideoAdClicked(n placement) {
                    Log.d(TAG, "ads click " + placement);
                    // The runnable reports this click's own placement, even when a reward arrives
                    // before it runs.
                    IronSourceHelper.placement = placement;

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each script is guarded by the window lookup, so an event is dropped
                            // without error when no ironsoureInstance exists. The arguments go in
                            // as c(), e(), d(), and that order must match the JavaScript
                            // signature.
                            String message = String.format(
                                    "if(window[\"ironsoureInstance\"]) { " +
                                            "window[\"ironsoureInstance\"].didClickRewardedVideo(\"%s\", \"%s\", \"%s\"); " +
                                            "}",
                                    placement.c(), placement.e(), placement.d());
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
                            // The status argument is always the literal "closed"; the other
                            // callbacks pass their own fixed words the same way.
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
                public void onRewardedVideoAdRewarded(n placement) {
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
                                    placement.c(), placement.e(), placement.d());
                            Cocos2dxJavascriptJavaBridge.evalString(message);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdShowFailed(c_2 error) {
                    Log.d(TAG, "onRewardedVideoAdShowFailed " + error);
                    // Stored statically and read by the runnable at run time, so a second failure
                    // before it runs replaces this code.
                    IronSourceHelper.errorCode = error.a();

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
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
                    // Read by the runnable when it runs, so quick successive changes may both
                    // report the latest value.
                    isVideoAvailability = available;

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String message;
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

            // h0.k gets the resolved id before h0.b is handed the activity and APP_KEY.
            h0.k(advertisingId);
            h0.b(activity, APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        h0.g(activity);
    }

    public void onPause() {
        h0.f(activity);
    }

    /**
     * h0.d() is called once for the log and again for the result, so the two calls may see
     * different values.
     */
    public static boolean isRewardedVideoAvailable() {
        Log.d("Video", "isRewardedVideoAvailable: " + h0.d());
        return h0.d();
    }

    public static boolean isRewardedVideoPlacementCapped(String s) {
        return h0.e(s);
    }

    /**
     * h0.l always runs on the UI thread, whatever thread calls this. activity must already be set
     * by the constructor.
     */
    public static void showRewardedVideo() {
        Log.d("Video", "showRewardedVideo");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                h0.l();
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
