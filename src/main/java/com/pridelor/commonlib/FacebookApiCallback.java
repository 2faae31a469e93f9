package com.pridelor.commonlib;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Sends a Graph response to nativeOnAPI on the GL thread. It passes the JSON text when present,
 * otherwise the string form of the response's error, and always includes the tag so the native
 * side can match the reply.
 */
final class FacebookApiCallback implements GraphRequest.GraphJSONObjectCallback {
    final String tag;

    FacebookApiCallback(String _tag){
        super();
        tag = _tag;
    }

    @Override
    public void onCompleted(final JSONObject _object, GraphResponse response) {
        if(_object != null){
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String retObj = _object.toString();
                    FacebookAndroid.nativeOnAPI(tag,retObj);
                }
            });
        }
        else{
            final String error = response.getError().toString();
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    FacebookAndroid.nativeOnAPI(tag,error);
                }
            });
        }

    }
}
