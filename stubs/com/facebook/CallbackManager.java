// Stand-in for the Facebook SDK's callback manager (sign-in and share are services not rebuilt
// here). A screen that the SDK starts for a result answers through the activity's
// onActivityResult: RESULT_OK is a success, unless its data holds an "error" text; any other
// result code is a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, BiConsumer<Integer, Intent>> answers = new HashMap<>();

    /** Routes the answer of the screen started with requestCode to callback; onOk makes the success. */
    public <T> void register(int requestCode, FacebookCallback<T> callback, Function<Intent, T> onOk) {
        answers.put(requestCode, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onSuccess(onOk.apply(data));
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> answer = answers.get(requestCode);
        if (answer != null) {
            answer.accept(resultCode, data);
        }
        return answer != null;
    }
}
