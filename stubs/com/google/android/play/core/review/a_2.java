// Stand-in for Play Core's review manager (the store's review service, not rebuilt here): the
// review info request succeeds unless a run says it fails; each launched flow is counted.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.d_2;

public class a_2 {
    public static boolean failing;
    public static int flows;

    public d_2<ReviewInfo> b() {
        return failing ? new d_2<>(null, false) : new d_2<>(new ReviewInfo(), true);
    }

    public d_2<Void> a(Activity activity, ReviewInfo reviewInfo) {
        flows++;
        return new d_2<>(null, true);
    }
}
