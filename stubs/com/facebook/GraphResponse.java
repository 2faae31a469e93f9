// Stand-in for a Graph response: the JSON answered, or the error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(JSONObject json, FacebookException error) {
        this.json = json;
        this.error = error == null ? null : new FacebookRequestError(error);
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
