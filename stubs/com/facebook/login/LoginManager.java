// Stand-in for the Facebook SDK's login manager (sign-in is a service not rebuilt here). A log-in
// starts the sign-in screen for a result, with the permissions asked for and whether they are for
// publishing. The screen answers with the user's "id", "name" and "email" and the "granted" and
// "declined" permissions; the stand-in makes them the current token and profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public LoginBehavior behavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            String id = data.getStringExtra("id");
            AccessToken.current = new AccessToken(id, permissions(data, "granted"), permissions(data, "declined"));
            Profile.current = new Profile(id, data.getStringExtra("name"), data.getStringExtra("email"));
            return new LoginResult(AccessToken.current);
        });
    }

    private static HashSet<String> permissions(Intent data, String key) {
        ArrayList<String> list = data.getStringArrayListExtra(key);
        return list == null ? new HashSet<>() : new HashSet<>(list);
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        behavior = loginBehavior;
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        signIn(activity, permissions, true);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        signIn(activity, permissions, false);
    }

    /**
     * The behaviour set above is never read here, unlike the real manager, which picks the sign-in
     * flow by it.
     */
    private void signIn(Activity activity, Collection<String> permissions, boolean publish) {
        activity.startActivityForResult(new Intent("com.facebook.login")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("publish", publish), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.current = null;
        Profile.current = null;
    }
}
