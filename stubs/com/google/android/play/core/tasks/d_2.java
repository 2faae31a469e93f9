// Stand-in for Play Core's task: complete from the start; its listeners run on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class d_2<T> {
    private final T result;
    private final boolean successful;

    public d_2(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public d_2<T> a(a_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public boolean g() {
        return successful;
    }

    public T e() {
        return result;
    }
}
