// Stand-in for Play Core's task listener.
package com.google.android.play.core.tasks;

public interface a_2<T> {
    void a(d_2<T> task);
}
