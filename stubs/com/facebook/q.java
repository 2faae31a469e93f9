// Stand-in for a Graph response: the JSON answered, or the error.
package com.facebook;

import org.json.JSONObject;

public class q {
    private final JSONObject json;
    private final FacebookException error;

    q(JSONObject json, FacebookException error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject c() {
        return json;
    }

    public FacebookException b() {
        return error;
    }
}
