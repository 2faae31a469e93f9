// Stand-in for a Graph request (the Graph service is not rebuilt here). It answers on the main
// thread from the current profile: "me" with a live token gives the fields asked for that the
// user has (email only when granted); any other path, or no live token, gives an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class n {
    public interface b_2 {
        void onCompleted(q response);
    }

    public interface d_2 {
        void onCompleted(JSONObject object, q response);
    }

    private final a_2 token;
    private final String path;
    private final b_2 callback;
    private Bundle parameters = new Bundle();
    public r method = r.GET;
    public Object tag;

    private n(a_2 token, String path, b_2 callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    public static n A(a_2 token, String path, b_2 callback) {
        return new n(token, path, callback);
    }

    public static n B(a_2 token, d_2 callback) {
        return new n(token, "me", response -> callback.onCompleted(response.c(), response));
    }

    public void H(Bundle params) {
        parameters = params;
    }

    public void G(r httpMethod) {
        method = httpMethod;
    }

    public void J(Object requestTag) {
        tag = requestTag;
    }

    public void j() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer()));
    }

    private q answer() {
        u user = u.c();
        if (token == null || token.p() || user == null) {
            return new q(null, new FacebookException("An active access token must be used"));
        }
        if (!path.equals("me")) {
            return new q(null, new FacebookException("Unknown path components: /" + path));
        }
        JSONObject json = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (field.equals("id")) {
                    json.put("id", user.d());
                } else if (field.equals("name")) {
                    json.put("name", user.e());
                } else if (field.startsWith("picture")) {
                    json.put("picture", new JSONObject().put("data",
                            new JSONObject().put("url", user.f(200, 200).toString())));
                } else if (field.equals("email") && user.email != null && token.k().contains("email")) {
                    json.put("email", user.email);
                }
            }
        } catch (JSONException e) {
            return new q(null, new FacebookException(e.getMessage()));
        }
        return new q(json, null);
    }
}
