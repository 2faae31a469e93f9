// Stand-in for the Facebook SDK's share dialog (sharing is a service not rebuilt here): show starts
// the share screen for a result with the link; its answer reaches the callback registered here.
package com.facebook.share.d;

import android.app.Activity;
import android.content.Intent;

import com.facebook.i;
import com.facebook.j;
import com.facebook.share.c.f;

public class a_2 {
    public static final int REQUEST_CODE = 64207;

    public a_2(Activity activity) {
    }

    public void g(i callbackManager, j<com.facebook.share.a_2> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new com.facebook.share.a_2());
    }

    public static void x(Activity activity, f content) {
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(content.contentUrl)), REQUEST_CODE);
    }
}
