// Stand-in for Firebase's instance id result.
package com.google.firebase.iid;

public class v {
    private final String id;

    v(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
