// Stand-in for Play Core's review manager (the store's review service, not rebuilt here): the
// review info request succeeds unless a run says it fails; each launched flow is counted.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public static boolean failing;
    public static int flows;

    public Task<ReviewInfo> requestReviewFlow() {
        return failing ? new Task<>(null, false) : new Task<>(new ReviewInfo(), true);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Unlike Play Core, which may show the review card, this only counts launches.
        flows++;
        return new Task<>(null, true);
    }
}
