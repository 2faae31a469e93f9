// Stand-in for the Facebook SDK's profile of the signed-in user, as the sign-in answered it (the
// email is the one the Graph stand-in gives when it is granted).
package com.facebook;

import android.net.Uri;

public class Profile {
    /** The current profile, set by the sign-in and cleared by log-out. */
    public static Profile current;

    private final String id;
    private final String name;
    public final String email;

    public Profile(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
