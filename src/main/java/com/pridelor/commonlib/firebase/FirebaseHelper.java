/*
 * Sets up Firebase Analytics and Remote Config in sequence, then serves static reads and event
 * logging gated by two static flags. onCreate stores the activity and the analytics instance, then
 * requests the instance id. When that succeeds it sets _isInitSuc and only then starts
 * fetchAndActivate, whose success sets _isFetchSuc. Until both flags are true, getBool and
 * getString return false and "" instead of real config values. logEvent needs only the first flag,
 * so events can be logged while the fetch is still pending or after it has failed.
 */
package com.pridelor.commonlib.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 *  FirebaseHelper Manager Helper
 */
public class FirebaseHelper {
    private static final String TAG = "FirebaseHelper";
    /**
     * Set only in the instance-id callback. Nothing in this class clears it, and nothing retries a
     * failed request.
     */
    private static boolean _isInitSuc = false;
    /**
     * Stays false if the fetch fails, so the getters keep returning defaults for as long as the
     * class stays loaded.
     */
    private static boolean _isFetchSuc = false;

    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    private Activity activity = null;
    private static FirebaseAnalytics firebaseAnalytics = null;

    public static boolean getBool(String key) {
        boolean isValid = (_isInitSuc && _isFetchSuc);
        if (!isValid) {
            return false;
        }

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        return  firebaseRemoteConfig.getBoolean(key);
    }

    public static String getString(String key) {
        boolean isValid = (_isInitSuc && _isFetchSuc);
        if (!isValid) {
            return "";
        }

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String result = firebaseRemoteConfig.getString(key);
        if (result.isEmpty() ) return "";
        return result;
    }

    private void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        try {
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            try {

                                if (task.isSuccessful()) {
                                    // True means newly fetched values were activated; false means
                                    // the active values were already current. Both cases count as
                                    // a successful fetch.
                                    boolean updated = task.getResult();
                                    Log.d(TAG, "Config params updated: " + updated);
                                    Log.d(TAG, "Fetch and activate succeeded");
                                    _isFetchSuc = true;
                                } else {
                                    Log.d(TAG, "Fetch failed");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(String event, String keysStr, String valuesStr) {
        if (!_isInitSuc)  {
            return;
        }

        try {
            // If either string is empty, the event is sent with no parameters, bypassing the split
            // and count check below.
            if (keysStr.isEmpty() || valuesStr.isEmpty())  {
                firebaseAnalytics.logEvent(event, null);
                return;
            }

            String[] key_arr = keysStr.split(",");
            String[] value_arr = valuesStr.split(",");
            // Example: "level,mode" against "3" gives 2 keys but only 1 value, so the event is
            // dropped without any log line.
            if (key_arr.length != value_arr.length) {
                return;
            }

            Bundle bundle = new Bundle();
            for (int i = 0; i < key_arr.length; i++) {
                bundle.putString(key_arr[i], value_arr[i]);
            }

            firebaseAnalytics.logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Activity context) {
        activity = context;

        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            try {
                                // If the task failed, getResult throws before the flag is set, and
                                // the exception is caught below. That leaves _isInitSuc false and
                                // Remote Config never started.
                                Log.d(TAG,"IID_TOKEN --> " + task.getResult().getToken());
                                _isInitSuc = true;
                                initRemoteConfig();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
