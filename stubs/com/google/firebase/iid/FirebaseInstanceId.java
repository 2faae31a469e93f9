// Stand-in for Firebase's instance id service (its server can't be had here): it gives this
// install one token, or fails when a run says so.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    public static boolean failing;
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * A new token each process, unlike Firebase, which keeps one across launches.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        if (failing) {
            return new Task<>(null, new IOException("SERVICE_NOT_AVAILABLE"));
        }
        return new Task<>(new InstanceIdResult(token), null);
    }
}
