/*
 * Singleton bridge between a Cocos2d-x game and the AIHelp support SDK. The instance must exist
 * through getInstance and receive the activity through onCreate before the static init runs,
 * because init reads the activity from that instance and registers the instance as the SDK's
 * initialization callback. When the SDK reports it is ready, onAIHelpInitialized posts the native
 * onInitialized call to the game's GL thread. The other static methods forward push token,
 * language, user info and show requests directly to AIHelpSupport and use no instance state.
 */
package com.pridelor.commonlib.aihelp;

import android.util.Log;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 *  AIHelper SDK Manager
 */
public class PluginAIHelper implements OnAIHelpInitializedCallback {
    /**
     * Set only by onCreate, and read both by init and by the readiness callback to reach the GL
     * thread.
     */
    private Cocos2dxActivity _appActivity = null;

    private static PluginAIHelper _instance = null;

    private static String TAG = PluginAIHelper.class.getSimpleName();


    public static PluginAIHelper getInstance() {
        if (_instance == null) {
            _instance = new PluginAIHelper();
        }
        return _instance;
    }

    /**
     * Implemented in native game code, and called only from the GL thread through
     * onAIHelpInitialized.
     */
    public static native void onInitialized();

    public static void init(String appId, String appKey, String domainName, String appName) {
        Log.d(TAG, "init");
        // If getInstance has never been called, init logs and silently does nothing, so no
        // readiness callback will ever arrive.
        if (_instance == null) 
            return;

        AIHelpSupport.enableLogging(false);
        AIHelpSupport.init(_instance._appActivity, appId, appKey, domainName, appName);

        // The singleton is registered as the listener, so onAIHelpInitialized runs on this same
        // instance and uses its stored activity.
        AIHelpSupport.setOnAIHelpInitializedCallback(_instance);
    }

    public static void resetUserInfo() {
        AIHelpSupport.resetUserInfo();
    }

    public static void setPushTokenAndPlatform(String pushToken, int platform) {
        Log.d(TAG, "setPushTokenAndPlatform pushToken:" + pushToken + " pushPlatform: " + platform);
        // The integer from the caller is converted into the SDK's PushPlatform enum through
        // fromValue.
        PushPlatform pushPlatform = PushPlatform.fromValue(platform);
        AIHelpSupport.setPushTokenAndPlatform(pushToken, pushPlatform);
    }

    // Show AIHelper 
    public static void show(String entranceId, String welcomeMessage) {
        Log.d(TAG, "show");

        ApiConfig config = new ApiConfig.Builder()
                .setEntranceId(entranceId)
                .setWelcomeMessage(welcomeMessage)
                .build();

        AIHelpSupport.show(config);
    }

    // Update SDK language. 
    public static void updateLanguage(String language) {
        Log.d(TAG, "updateLanguage" + language);

        AIHelpSupport.updateSDKLanguage(language);
    }

    // Update user's info for the CRM record.
    public static void updateUserInfo(String userId, String userName, String tags, String extraInfo) {
        // Calling toString on extraInfo means a null extraInfo throws NullPointerException here,
        // before any user info reaches the SDK.
        Log.d(TAG, "updateUserInfo userId:" + userId + " userName: " + userName + " tag:" + tags + " customData:" + extraInfo.toString());

        UserConfig config = new UserConfig.Builder()
                .setUserId(userId)
                .setUserName(userName)
                .setUserTags(tags)
                .setCustomData(extraInfo)
                .build();

        AIHelpSupport.updateUserInfo(config);
    }

    /**
     * Init callback
     */
    @Override
    public void onAIHelpInitialized() {
        Log.d(TAG, "onAIHelpInitialized");
        // The SDK callback thread is not the game thread, so the native call is queued with
        // runOnGLThread. If onCreate was never called, _appActivity is null and this line throws.
        _appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "runOnGLThread onAIHelpInitialized");
                onInitialized();
            }
        });
    }

    /**
     * Stores the activity used by the SDK.
     * @param context the game activity
     */
    public void onCreate(Cocos2dxActivity context) {
        _appActivity = context;
    }
}
