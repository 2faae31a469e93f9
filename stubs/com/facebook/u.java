// Stand-in for the Facebook SDK's profile of the signed-in user, as the sign-in answered it (the
// email is the one the Graph stand-in gives when it is granted).
package com.facebook;

import android.net.Uri;

public class u {
    /** The current profile, set by the sign-in and cleared by log-out. */
    public static u current;

    private final String id;
    private final String name;
    public final String email;

    public u(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public static u c() {
        return current;
    }

    public String d() {
        return id;
    }

    public String e() {
        return name;
    }

    public Uri f(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
