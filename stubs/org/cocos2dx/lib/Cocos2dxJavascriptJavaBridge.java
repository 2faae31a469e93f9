// Stand-in for the Cocos2d-x JavaScript bridge: the engine that would run the script is not here,
// so the script is written to the log, where a run reads it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // Only logs the script; Cocos2d-x evaluates it in its JavaScript engine.
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
