// Stand-in for the AIHelp customer-support SDK (a support service, not rebuilt here): it keeps
// what the app hands it. After init it tells the initialized callback, on the main thread, that
// it is ready.
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class AIHelpSupport {
    public static boolean logging;
    public static String appId;
    public static String appKey;
    public static String domain;
    public static String appName;
    public static String language;
    public static String pushToken;
    public static PushPlatform pushPlatform;
    public static ApiConfig shown;
    public static UserConfig userInfo;
    private static OnAIHelpInitializedCallback initializedCallback;

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void init(Context context, String id, String key, String domainName, String name) {
        appId = id;
        appKey = key;
        domain = domainName;
        appName = name;
        // Reports ready on the next main-loop turn without reaching any server; AIHelp answers
        // after its own setup.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initializedCallback != null) {
                initializedCallback.onAIHelpInitialized();
            }
        });
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
    }

    public static void show(ApiConfig config) {
        // Only keeps the config; AIHelp opens its support screen with it.
        shown = config;
    }

    public static void updateSDKLanguage(String sdkLanguage) {
        language = sdkLanguage;
    }

    public static void updateUserInfo(UserConfig config) {
        userInfo = config;
    }

    public static void resetUserInfo() {
        userInfo = null;
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
    }
}
