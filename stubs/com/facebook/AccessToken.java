// Stand-in for the Facebook SDK's access token: the user id with the granted and declined
// permissions that the sign-in answered; it expires 60 days after the sign-in.
package com.facebook;

import java.util.Set;

public class AccessToken {
    /** The current token, set by the sign-in and cleared by log-out. */
    public static AccessToken current;

    public final String userId;
    private final Set<String> permissions;
    private final Set<String> declined;
    private final long expires = System.currentTimeMillis() + 60L * 24 * 3600 * 1000;

    public AccessToken(String userId, Set<String> permissions, Set<String> declined) {
        this.userId = userId;
        this.permissions = permissions;
        this.declined = declined;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public Set<String> getDeclinedPermissions() {
        return declined;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
