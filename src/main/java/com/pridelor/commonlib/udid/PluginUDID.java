/*
 * Returns the device identifier kept by OpenUDID_manager. The constructor stores the context and
 * starts the manager's sync, after which the static getUDID can be called. When the manager is not
 * yet initialized, getUDID logs an error, shows a toast when a context exists, and still tries to
 * read the identifier. A null identifier becomes an empty string.
 */
package com.pridelor.commonlib.udid;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pridelor.commonlib.udid.openudid.OpenUDID_manager;

public class PluginUDID {
    static String TAG = "PluginUDID";
    private static Context appContext = null;
    public PluginUDID(Context appContext){
        // appContext is static and assigned through the instance, so the most recently constructed
        // object's context is the one used by getUDID.
        this.appContext = appContext;
        OpenUDID_manager.sync(appContext);
    }
    public static String getUDID(){
        String udid;
        if (!OpenUDID_manager.isInitialized()){
            Log.e(TAG,"getUDID: udid need init frist!");
            if (appContext != null) {
                Toast.makeText(appContext,"没有初始化UDID",Toast.LENGTH_SHORT).show();
            }
        }
        udid = OpenUDID_manager.getOpenUDID();
        if (udid != null){
            Log.e(TAG,"User UDID is "+udid);
        }else {
            udid = "";
        }
        return udid;
    }

}
