// Stand-in for the Facebook SDK's share dialog (sharing is a service not rebuilt here): show starts
// the share screen for a result with the link; its answer reaches the callback registered here.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new Sharer.Result());
    }

    public static void show(Activity activity, ShareLinkContent content) {
        // Unlike the SDK, which opens Facebook's share screen, this stub sends the link as
        // ACTION_SEND text.
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(content.contentUrl)), REQUEST_CODE);
    }
}
