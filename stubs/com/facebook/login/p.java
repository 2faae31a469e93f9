// Stand-in for the Facebook SDK's login manager (sign-in is a service not rebuilt here). A log-in
// starts the sign-in screen for a result, with the permissions asked for and whether they are for
// publishing. The screen answers with the user's "id", "name" and "email" and the "granted" and
// "declined" permissions; the stand-in makes them the current token and profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.a_2;
import com.facebook.i;
import com.facebook.j;
import com.facebook.u;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class p {
    public static final int REQUEST_CODE = 64206;
    private static final p instance = new p();

    public k behavior = k.NATIVE_WITH_FALLBACK;

    public static p f() {
        return instance;
    }

    public void r(i callbackManager, j<r> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            String id = data.getStringExtra("id");
            a_2.current = new a_2(id, permissions(data, "granted"), permissions(data, "declined"));
            u.current = new u(id, data.getStringExtra("name"), data.getStringExtra("email"));
            return new r(a_2.current);
        });
    }

    private static HashSet<String> permissions(Intent data, String key) {
        ArrayList<String> list = data.getStringArrayListExtra(key);
        return list == null ? new HashSet<>() : new HashSet<>(list);
    }

    public void u(k loginBehavior) {
        behavior = loginBehavior;
    }

    public void l(Activity activity, Collection<String> permissions) {
        signIn(activity, permissions, true);
    }

    public void m(Activity activity, Collection<String> permissions) {
        signIn(activity, permissions, false);
    }

    private void signIn(Activity activity, Collection<String> permissions, boolean publish) {
        activity.startActivityForResult(new Intent("com.facebook.login")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("publish", publish), REQUEST_CODE);
    }

    public void n() {
        a_2.current = null;
        u.current = null;
    }
}
