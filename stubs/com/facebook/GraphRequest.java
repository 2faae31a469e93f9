// Stand-in for a Graph request (the Graph service is not rebuilt here). It answers on the main
// thread from the current profile: "me" with a live token gives the fields asked for that the
// user has (email only when granted); any other path, or no live token, gives an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    private final Callback callback;
    private Bundle parameters = new Bundle();
    /**
     * The method is kept but answer() never reads it, so a POST or DELETE answers like a GET,
     * unlike the real request, which sends it.
     */
    public HttpMethod method = HttpMethod.GET;
    public Object tag;

    private GraphRequest(AccessToken token, String path, Callback callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken token, String path, Callback callback) {
        return new GraphRequest(token, path, callback);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle params) {
        parameters = params;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        method = httpMethod;
    }

    public void setTag(Object requestTag) {
        tag = requestTag;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer()));
    }

    private GraphResponse answer() {
        Profile user = Profile.getCurrentProfile();
        if (token == null || token.isExpired() || user == null) {
            return new GraphResponse(null, new FacebookException("An active access token must be used"));
        }
        if (!path.equals("me")) {
            return new GraphResponse(null, new FacebookException("Unknown path components: /" + path));
        }
        JSONObject json = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (field.equals("id")) {
                    json.put("id", user.getId());
                } else if (field.equals("name")) {
                    json.put("name", user.getName());
                } else if (field.startsWith("picture")) {
                    json.put("picture", new JSONObject().put("data",
                            new JSONObject().put("url", user.getProfilePictureUri(200, 200).toString())));
                } else if (field.equals("email") && user.email != null && token.getPermissions().contains("email")) {
                    json.put("email", user.email);
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        return new GraphResponse(json, null);
    }
}
