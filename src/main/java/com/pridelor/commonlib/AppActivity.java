/*
 * Creates the game's Java plug-ins when the Cocos activity is created, then forwards lifecycle and
 * activity-result events to the ones that keep per-activity state. onCreate must run before any
 * other callback, because onResume, onPause, onActivityResult and onDestroy use the IronSource
 * helper and payment object it assigns. The Facebook callback manager is built with the activity
 * and handed to FacebookAndroid, so sign-in and share results come back to it through
 * onActivityResult.
 */
package com.pridelor.commonlib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.pridelor.commonlib.aihelp.PluginAIHelper;
import com.pridelor.commonlib.analytics.PluginAnalytics;
import com.pridelor.commonlib.firebase.FirebaseHelper;
import com.pridelor.commonlib.inappreview.PluginInAppReview;
import com.pridelor.commonlib.ironsource.IronSourceHelper;
import com.pridelor.commonlib.payment.PaymentPlugin;
import com.pridelor.commonlib.payment.PridelorCocosPayment;
import com.pridelor.commonlib.udid.PluginUDID;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start activity: creates every plug-in that the native side calls and forwards the
 * activity's events to those that take them.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /**
     * Built at construction, so it already exists when onCreate passes it to FacebookAndroid. This
     * same instance must receive onActivityResult, or Facebook results never reach their
     * callbacks.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private IronSourceHelper ironSourceHelper;
    private PridelorCocosPayment payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Cocos activity finishes its own creation before any plug-in is given this activity.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "creating the plug-ins");

        new FacebookAndroid(this, callbackManager);
        PluginAIHelper.getInstance().onCreate(this);
        new FirebaseHelper().onCreate(this);
        ironSourceHelper = new IronSourceHelper(this);
        payment = new PridelorCocosPayment(this, PaymentPlugin.PaymentChannel.GOOGLEPLAY);
        new PluginUDID(getApplicationContext());
        PluginInAppReview.setActivity(this);
        PluginInAppReview.init();
        PluginAnalytics.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ironSourceHelper.onResume();
        payment.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ironSourceHelper.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both receivers, whatever its request code, Facebook first and
        // payment second.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        payment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Payment is torn down before the activity's own onDestroy runs.
        payment.onDestory();
        super.onDestroy();
    }
}
