/*
 * Asks for a review through the Play in-app review flow, falling back to opening a URL.
 * setActivity must be called before init, which asynchronously requests a ReviewInfo and caches
 * it. lunchReviewFlow uses the in-app flow only when that cached info exists and the caller asks
 * for it; otherwise it opens reviewURL with an ACTION_VIEW intent.
 */
package com.pridelor.commonlib.inappreview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

/**
 *  InAppReview Helper
 */
public class PluginInAppReview {
    private static String TAG = PluginInAppReview.class.getSimpleName();

    private static ReviewManager reviewManager;
    /**
     * Null until the request started by init succeeds, and still null if it fails. In that case
     * every launch falls back to the URL.
     */
    private static ReviewInfo reviewInfo;
    private static Activity activity;

    public static void setActivity(Activity context) {
        activity = context;
    }

    public static void init() {
        Log.d(TAG, "init");
        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d(TAG, "request reviewInfo successful");
                reviewInfo = task.getResult();
            } else {
                Log.e(TAG, "request reviewInfo failed");
            }
        });
    }

    public static void lunchReviewFlow(String reviewURL, boolean isInAppReview) {
        // The fallback is also taken when isInAppReview is false, even if a ReviewInfo is ready.
        if (reviewInfo != null && isInAppReview)
        {
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task -> {
                Log.d(TAG, "lunchReviewFlow end");
            });
            return;
        }

        try {
            Uri uri = Uri.parse(reviewURL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app can handle the URI or starting the activity fails, the exception is logged
            // and nothing is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
