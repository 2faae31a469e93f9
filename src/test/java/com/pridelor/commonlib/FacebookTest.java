/*
 * Drives FacebookAndroid's static API as the game does and reads its replies from the lines
 * NativeSide records in calls. The lines take the forms "login code message", "permission code",
 * "shared code" and "api tag message". Requests that open a sign-in or share screen are answered
 * by answer with a result code and an intent, usually one built by user. As the tests show, login
 * codes are 0 success, 1 cancel, 2 error, 3 success with a declined permission and 4 already
 * logged in.
 */
package com.pridelor.commonlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookTest extends GameRun {
    private static final String[] READ = {"public_profile", "email"};

    @Before
    public void startGame() {
        start();
    }

    /** Plays the sign-in or share screen that the SDK started: it answers with resultCode and data. */
    private void answer(int resultCode, Intent data) {
        // The first idle lets the request start its screen for a result. The second delivers the
        // resulting callbacks before the caller asserts.
        idle();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        idle();
    }

    private static Intent user(String granted, String declined) {
        return new Intent().putExtra("id", "1001").putExtra("name", "Ann").putExtra("email", "ann@example.com")
                .putStringArrayListExtra("granted", list(granted)).putStringArrayListExtra("declined", list(declined));
    }

    private static ArrayList<String> list(String names) {
        // An empty string gives an empty list, since split would return one empty name.
        return names.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names.split(",")));
    }

    private String lastCall() {
        // Throws IndexOutOfBoundsException when nothing has been recorded yet.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void logInReportsTheProfileOrTheDeclinedPermission() {
        FacebookAndroid.logInWithReadPermissions(READ);
        answer(Activity.RESULT_OK, user("public_profile,email", ""));
        // The profile JSON is checked only by its start and end, because a picture field sits
        // between name and email.
        assertTrue(lastCall(), lastCall().startsWith("login 0 {\"id\":\"1001\",\"name\":\"Ann\",\"picture\""));
        assertTrue(lastCall().endsWith("\"email\":\"ann@example.com\"}"));

        FacebookAndroid.logInWithPublishPermissions(READ);
        // No screen is answered here. While a session is active, the call must refuse at once with
        // code 4.
        idle();
        assertEquals("login 4 alredy login", lastCall());

        FacebookAndroid.logout();
        FacebookAndroid.logInWithPublishPermissions(READ);
        // After logout, email is declined, so code 3 is expected and the profile JSON leaves email
        // out.
        answer(Activity.RESULT_OK, user("public_profile", "email"));
        assertTrue(lastCall(), lastCall().startsWith("login 3 {\"id\":\"1001\""));
        assertFalse(lastCall().contains("email"));
    }

    @Test
    public void logInCancelledOrFailed() {
        FacebookAndroid.logInWithReadPermissions(READ);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("login 1 onCancel: user login cancelled!", lastCall());
        FacebookAndroid.logInWithReadPermissions(READ);
        // An error extra with RESULT_OK must arrive as code 2 carrying the exception text.
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "network down"));
        assertEquals("login 2 Login:com.facebook.FacebookException: network down", lastCall());

        // The sign-in succeeds, but the profile request after it fails.
        FacebookAndroid.logInWithReadPermissions(READ);
        idle();
        ShadowActivity shadow = shadowOf(activity);
        // The result is delivered without idling, and logout clears the session first. The profile
        // request queued by the sign-in then fails with code 2.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, user("email", ""));
        FacebookAndroid.logout();
        idle();
        assertEquals("login 2 Login:com.facebook.FacebookException: An active access token must be used", lastCall());
    }

    @Test
    public void permissionRequestsCountTheirOwnDeclines() {
        String[] friends = {"user_friends", "email"};
        FacebookAndroid.requestReadPermission(friends);
        // Permission codes, per the final assertion: a declined permission gives 1, all granted 0,
        // cancel 2 and error 3.
        answer(Activity.RESULT_OK, user("public_profile,email", "user_friends"));
        FacebookAndroid.requestPublisPermission(friends);
        answer(Activity.RESULT_OK, user("public_profile,email,user_friends", ""));
        FacebookAndroid.requestReadPermission(friends);
        answer(Activity.RESULT_CANCELED, null);
        FacebookAndroid.requestReadPermission(friends);
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        assertEquals(Arrays.asList("permission 1", "permission 0", "permission 2", "permission 3"), calls);
    }

    @Test
    public void graphCallsAnswerWithTheirTag() {
        HashMap<String, String> fields = new HashMap<>();
        // Without a session, the call must produce no callback at all.
        FacebookAndroid.api("me", "GET", fields, "logged-out");
        idle();
        assertTrue(calls.isEmpty());

        FacebookAndroid.logInWithReadPermissions(READ);
        answer(Activity.RESULT_OK, user("public_profile,email", ""));
        fields.put("fields", "id,email");
        FacebookAndroid.api("me", "GET", fields, "t1");
        FacebookAndroid.api("me/scores", "POST", new HashMap<>(), "t2");
        idle();
        // Index 0 holds the login line, so the two api replies are at 1 and 2.
        assertEquals("api t1 {\"id\":\"1001\",\"email\":\"ann@example.com\"}", calls.get(1));
        assertEquals("api t2 com.facebook.FacebookException: Unknown path components: /me/scores", calls.get(2));
    }

    @Test
    public void sessionQueriesFollowLogInAndLogOut() {
        assertFalse(FacebookAndroid.isLoggedIn());
        // Logged-out queries give empty values rather than null.
        assertEquals(0, FacebookAndroid.getPermissions().length);
        assertFalse(FacebookAndroid.hasPermission("email"));
        assertEquals("", FacebookAndroid.getUserID());

        FacebookAndroid.logInWithReadPermissions(READ);
        answer(Activity.RESULT_OK, user("email", ""));
        assertTrue(FacebookAndroid.isLoggedIn());
        assertArrayEquals(new Object[]{"email"}, FacebookAndroid.getPermissions());
        // true only when every named permission is granted.
        assertTrue(FacebookAndroid.hasPermission(new Object[]{"email"}));
        assertFalse(FacebookAndroid.hasPermission(new Object[]{"email", "user_friends"}));
        assertEquals("1001", FacebookAndroid.getUserID());
        assertEquals("Ann", FacebookAndroid.getUserName());
        // The URL is built from the user id with width and height as query parameters. After
        // logout it is empty.
        assertEquals("https://graph.facebook.com/1001/picture?width=50&height=60",
                FacebookAndroid.getUserPhotoUrl(50, 60, 0));

        FacebookAndroid.logout();
        assertFalse(FacebookAndroid.isLoggedIn());
        assertEquals("", FacebookAndroid.getUserName());
        assertEquals("", FacebookAndroid.getUserPhotoUrl(50, 60, 0));
    }

    @Test
    public void shareLinkReportsEachAnswer() {
        FacebookAndroid.shareLink("https://example.com/level/3", 0);
        // peek leaves the started screen queued, so answer can still take it below.
        assertEquals("https://example.com/level/3",
                shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TEXT));
        answer(Activity.RESULT_OK, new Intent());
        FacebookAndroid.shareLink("https://example.com/level/3", 0);
        answer(Activity.RESULT_CANCELED, null);
        FacebookAndroid.shareLink("https://example.com/level/3", 0);
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "offline"));
        // Share codes: success 0, cancel 1, error 2.
        assertEquals(Arrays.asList("shared 0", "shared 1", "shared 2"), calls);
    }

    @Test
    public void loginBehaviourKeepsCodesZeroToThree() {
        LoginBehavior[] behaviours = {LoginBehavior.NATIVE_WITH_FALLBACK, LoginBehavior.WEB_ONLY,
                LoginBehavior.DEVICE_AUTH, LoginBehavior.WEB_VIEW_ONLY};
        for (int code = 0; code < 4; code++) {
            FacebookAndroid.loginBehavior(code);
            assertEquals(behaviours[code], LoginManager.getInstance().behavior);
        }
        // After codes 0 to 3 map in order to the array above, an out-of-range code leaves
        // WEB_VIEW_ONLY as the expected behaviour.
        FacebookAndroid.loginBehavior(9);
        assertEquals(LoginBehavior.WEB_VIEW_ONLY, LoginManager.getInstance().behavior);
    }

    @Test
    public void appEventsReachTheLogger() {
        FacebookAndroid.logEvent("level_up", 3);
        FacebookAndroid.logPurchase(0.99, "USD");
        // logEvent's int value is recorded as a double, hence "3.0".
        assertEquals(Arrays.asList("level_up 3.0", "purchase 0.99 USD"), AppEventsLogger.events);
    }
}
