/*
 * Connects a Cocos2d-x game's native code to the Facebook Android SDK for login, permission
 * requests, Graph API calls, link sharing and app event logging. The constructor stores itself in
 * the static _self, and the static entry points called from native code reach the activity and the
 * per-request state through it, so it must be constructed first. Login and permission requests
 * share a single LoginManager callback, and _tag_per records which kind was started last so that
 * the outcome goes to nativeOnLogin or nativeOnPermission. A successful login is reported only
 * after a /me Graph request returns. Every native callback is posted to the GL thread with
 * Cocos2dxHelper.runOnGLThread.
 */
package com.pridelor.commonlib;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class FacebookAndroid {

    /**
     * Codes sent as returnCode to nativeOnLogin. FB_LOGIN_AUTH_FAILED is also used when login
     * succeeds but the token lists declined permissions.
     */
    private static final int FB_LOGIN_SUCCESS = 0;
    private static final int FB_LOGIN_CANCELLED = 1;
    private static final int FB_LOGIN_FAILED = 2;
    private static final int FB_LOGIN_AUTH_FAILED = 3;
    private static final int FB_LOGIN_ALREADY_LOGIN = 4;

    /**
     * Codes sent to nativeOnPermission. SUCCESS_PARTIAL means at least one requested permission
     * appears in the token's declined set.
     */
    private static final int FB_REQUEST_PERMISSION_SUCCESS_ALL = 0;
    private static final int FB_REQUEST_PERMISSION_SUCCESS_PARTIAL = 1;
    private static final int FB_REQUEST_PERMISSION_CANCELLED = 2;
    private static final int FB_REQUEST_PERMISSION_FAILED = 3;

    /**
     * Codes sent to nativeOnShared. These are instance fields, read by the share callbacks created
     * in the constructor.
     */
    private final int FB_SHARE_SUCCESS = 0;
    private final int FB_SHARE_CANCELLED= 1;
    private final int FB_SHARE_FAILED= 2;


    /**
     * Singleton set by the constructor. Static methods that use _self throw NullPointerException
     * if they are called before an instance exists.
     */
    private static FacebookAndroid _self;
    private static String TAG = "Facebook";
    /**
     * Message passed to the GL-thread runnables in loginOnError and loginOnSuccess. Those
     * runnables read the field when they run, not when they are posted.
     */
    private static String nativeOnAnyStr = "";

    private Cocos2dxActivity _activity;
    /**
     * Holds either "Login" or "Permission". It is set by the logIn* and request* methods and picks
     * which native callback the login outcome goes to. With any other value, loginOnCancel,
     * loginOnError and loginOnSuccess report nothing.
     */
    private String _tag_per = "Login";
    /**
     * Permission names from the most recent request* call, checked against the declined set in
     * loginOnSuccess.
     */
    private ArrayList<String> _requestpermissions = new ArrayList<String>();
    /**
     * Number of requested permissions found declined. The request* methods reset it to 0, and
     * loginOnSuccess increments it.
     */
    private int Per_num = 0;

    /**
     * The activity must pass its activity results to this CallbackManager; otherwise the SDK never
     * calls the login and share callbacks registered here.
     */
    public FacebookAndroid(Cocos2dxActivity activity, CallbackManager callbackManager)
    {
        _self = this;
        _activity = activity;

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                loginOnCancel();
            }

            @Override
            public void onError(FacebookException error) {
                loginOnError(error);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
               // A successful login is not reported directly. getLoginInfo first fetches /me and
               // then calls loginOnSuccess or loginOnError.
               getLoginInfo(loginResult.getAccessToken());
            }
        });

        // This dialog is created only to register the share callback, which turns each outcome
        // into a nativeOnShared code.
        ShareDialog shareDialog = new ShareDialog(_self._activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "onSuccess: share suc!");
                // SDK callbacks arrive on the Android side, so the native call is posted to the
                // Cocos2d-x GL thread.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeOnShared(FB_SHARE_SUCCESS,"share success");

                    }
                });

            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel: user share cancelled!");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeOnShared(FB_SHARE_CANCELLED,"user share cancelled!");

                    }
                });
            }

            @Override
            public void onError(final FacebookException error) {
                Log.d(TAG, "onError: " + error);

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeOnShared(FB_SHARE_FAILED,"failed");

                    }
                });
            }
        });

    }

    /**
     * Reports a cancelled login or permission request to whichever native callback _tag_per
     * selects.
     */
    private void loginOnCancel(){
        if(_self._tag_per.equals("Login")){
            Log.d(TAG, "onCancel: user login cancelled!");
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnLogin(FB_LOGIN_CANCELLED,"onCancel: user login cancelled!");

                }
            });
        }else if(_self._tag_per.equals("Permission")){
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnPermission(FB_REQUEST_PERMISSION_CANCELLED,"premission cancelled");

                }
            });
        }
    }

    private void loginOnError(FacebookException error){
        if(_self._tag_per.equals("Login")){
            Log.d(TAG, "onError: " + error);
            // Builds the message as "<tag>:<error>", for example "Login:" followed by the
            // exception's string form.
            nativeOnAnyStr = _self._tag_per+":" + error;
            Cocos2dxHelper.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    nativeOnLogin(FB_LOGIN_FAILED,nativeOnAnyStr);

                }
            });
        }else if(_self._tag_per.equals("Permission")){
            Log.d(TAG, "onError: " + error);
            nativeOnAnyStr = _self._tag_per+":" + error;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnPermission(FB_REQUEST_PERMISSION_FAILED,nativeOnAnyStr);
                }
            });
        }
    }

    /**
     * Receives the /me JSON text. For "Login" it reports that text, and for "Permission" it counts
     * how many requested permissions were declined.
     */
    private void loginOnSuccess(final String message){
        if(_self._tag_per.equals("Login")){
            Log.d(TAG, "onSuccess: login suc!");
            nativeOnAnyStr = message;
            Cocos2dxHelper.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // A completed login is still reported as FB_LOGIN_AUTH_FAILED (3) if the token
                    // declines any permission, for example email, and the same JSON is passed
                    // either way.
                    if(!AccessToken.getCurrentAccessToken().getDeclinedPermissions().isEmpty()){
                        nativeOnLogin(FB_LOGIN_AUTH_FAILED,nativeOnAnyStr);
                    }else{
                        nativeOnLogin(FB_LOGIN_SUCCESS,nativeOnAnyStr);
                    }
                }
            });
        }else if(_self._tag_per.equals("Permission")){
            Log.d(TAG, "onSuccess: permission suc!");
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Count the requested permissions that were declined
                    Set<String> set = AccessToken.getCurrentAccessToken().getDeclinedPermissions();
                    // Example: with requested ["email","user_friends"] and declined {"email"},
                    // Per_num ends at 1, so SUCCESS_PARTIAL is sent.
                    for(int i =0; i< _requestpermissions.size(); i++){
                        if(set.contains(_requestpermissions.get(i))){
                           _self.Per_num++;
                        }
                    }

                    if(_self.Per_num == 0){
                        nativeOnPermission(FB_REQUEST_PERMISSION_SUCCESS_ALL, "onSuccess: permission suc");
                    }else{
                        nativeOnPermission(FB_REQUEST_PERMISSION_SUCCESS_PARTIAL, " permission auth failed success");
                    }

                }
            });
        }
    }

    /**
     * Package-private, so FacebookApiCallback can deliver Graph results to native code.
     */
    static native void nativeOnAPI(String _tag, String message);

    private static native void nativeOnShared(int returnCode, String message);

    private static native void nativeOnLogin(int returnCode, String message);

    private static native void nativeOnPermission(int returnCode, String message);

    /**
     * Maps 0 to NATIVE_WITH_FALLBACK, 1 to WEB_ONLY, 2 to DEVICE_AUTH and 3 to WEB_VIEW_ONLY. Any
     * other value leaves the current login behavior unchanged.
     */
    public static void loginBehavior(int _behavior) {

        switch (_behavior){
            case 0:
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                break;
            case 1:
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
                break;
            case 2:
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.DEVICE_AUTH);
                break;
            case 3:
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
                break;
        }
    }

    /**
     * Does nothing when not logged in, and no native callback is made in that case. The path "me"
     * goes through newMeRequest with FacebookApiCallback, and any other path goes through
     * newGraphPathRequest. Both send the reply to nativeOnAPI under _tag.
     */
    public static void api(String _path , String _method, HashMap<String, String> _dict, final String _tag){

        if (FacebookAndroid.isLoggedIn()) {
            AccessToken token = AccessToken.getCurrentAccessToken();

            GraphRequest request = _path.equals("me") ? GraphRequest.newMeRequest(token, new FacebookApiCallback(_tag)) : GraphRequest.newGraphPathRequest(
                    token,
                    _path,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            // When there is no JSON body, the response error's string form is sent
                            // under the same tag, so native code tells the two apart by content.
                            final JSONObject _object = response.getJSONObject();
                            if(_object != null){
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String retObj = _object.toString();
                                        FacebookAndroid.nativeOnAPI(_tag,retObj);
                                    }
                                });
                            }
                            else{
                                final String error = response.getError().toString();
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FacebookAndroid.nativeOnAPI(_tag,error);
                                    }
                                });
                            }
                        }
                    }
            );

            // _dict must be non-null. Each entry is copied into the request parameters as string
            // key/value pairs.
            if (!_dict.isEmpty())
            {

                Bundle params = new Bundle();
                Iterator it = _dict.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry e = (Map.Entry)it.next();
                    params.putString(e.getKey().toString(), e.getValue().toString());

                }
                request.setParameters(params);
            }


            // Any method other than GET, POST or DELETE leaves the request's default HTTP method
            // in place.
            if (_method.equals("GET"))
            {
                request.setHttpMethod(HttpMethod.GET);
            }
            else if (_method.equals("POST"))
            {
                request.setHttpMethod(HttpMethod.POST);
            }
            else if (_method.equals("DELETE"))
            {
                request.setHttpMethod(HttpMethod.DELETE);
            }

             request.setTag(_tag);
             request.executeAsync();

        }
    }

    /**
     * True only when the current access token is non-null and not expired.
     */
    public static boolean isLoggedIn(){
        // Logs the same condition that is returned below.
        Log.d(TAG, "isLoggerIn" + (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()));
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }

    /**
     * Returns the granted permissions as Object[] for the native caller, or an empty array when
     * logged out.
     */
    public static Object[] getPermissions(){
        if(!FacebookAndroid.isLoggedIn()){
            return new Object[0];
        }
        return AccessToken.getCurrentAccessToken().getPermissions().toArray();
    }

    public static boolean hasPermission(String permission){
        if(!FacebookAndroid.isLoggedIn()){
            return false;
        }
        return AccessToken.getCurrentAccessToken().getPermissions().contains(permission);
    }

    /**
     * True only if every entry, converted with toString, is granted. An empty array gives true
     * when logged in and false when logged out.
     */
    public static boolean hasPermission(Object[] permissions) {

        if (!FacebookAndroid.isLoggedIn())
        {
            return false;
        }

        Collection<String> param_permissions = new ArrayList<>();
        for(int i = 0;i < permissions.length;i++)
        {
            param_permissions.add(permissions[i].toString());
        }

        for (String permission : param_permissions)
        {
            if (!hasPermission(permission))
            {
                return false;
            }
        }

        return true;

    }

    /**
     * Creates a new AppEventsLogger on each call, using _self's activity as the context.
     */
    public static void logEvent(String eventName, double val)
    {

        AppEventsLogger logger = AppEventsLogger.newLogger(_self._activity);
        logger.logEvent(eventName, val);

    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217, such
     * as "usd" instead of "USD". BigDecimal.valueOf goes through Double.toString, so 0.99 is
     * logged as 0.99 rather than its binary expansion.
     */
    public static void logPurchase(final double value, final String currency){

        Currency cur = Currency.getInstance(currency);
        BigDecimal bd = BigDecimal.valueOf(value);
        AppEventsLogger logger = AppEventsLogger.newLogger(_self._activity);
        logger.logPurchase(bd,cur);

    }

    /**
     * Marks the flow as "Login". If a valid token already exists, it reports
     * FB_LOGIN_ALREADY_LOGIN without contacting the SDK. Otherwise it converts the names with
     * toString and starts the login from the GL thread.
     */
    public static void logInWithPublishPermissions(Object[] permissions) {
        _self._tag_per = "Login";
        if (FacebookAndroid.isLoggedIn()) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnLogin(FB_LOGIN_ALREADY_LOGIN,"alredy login");
                }
            });

        } else {

            final Collection<String> fpermission = new ArrayList<>();
            for(int i =0;i < permissions.length;i++)
            {
                fpermission.add(permissions[i].toString());
            }
            Cocos2dxHelper.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    LoginManager.getInstance().logInWithPublishPermissions(_self._activity, fpermission);
                }
            });
        }
    }

    /**
     * Same rules as logInWithPublishPermissions, but asks for read permissions.
     */
    public static void logInWithReadPermissions(Object[] permissions) {
        _self._tag_per = "Login";

        if (FacebookAndroid.isLoggedIn()) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnLogin(FB_LOGIN_ALREADY_LOGIN,"alredy login");
                }
            });
        } else {

            final Collection<String> fpermission = new ArrayList<>();
            for(int i =0;i < permissions.length;i++)
            {
                fpermission.add(permissions[i].toString());
            }
            Cocos2dxHelper.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    LoginManager.getInstance().logInWithReadPermissions(_self._activity, fpermission);
                }
            });

        }
    }

    /**
     * Returns an empty string when there is no current profile.
     */
    public static String getUserID()
    {
        String IDstr = "";
        if (Profile.getCurrentProfile() != null){
            IDstr = Profile.getCurrentProfile().getId();
            Log.d(TAG, "getUserID: " + IDstr);

        }
        return IDstr;
    }

    /**
     * Returns an empty string when there is no current profile.
     */
    public static String getUserName()
    {
        String Namestr = "";
        if (Profile.getCurrentProfile() != null){
            Namestr = Profile.getCurrentProfile().getName();
            Log.d(TAG, "getUserName: " + Namestr);

        }
        return Namestr;
    }

    /**
     * Returns an empty string when there is no current profile.
     */
    public static String getUserPhotoUrl(int width, int height, int type)
    {
        String _url = "";
        if(Profile.getCurrentProfile() != null){
            _url = Profile.getCurrentProfile().getProfilePictureUri(width, height).toString();
            Log.d(TAG, "getUserUrl: " + _url);
        }
        return _url;
    }

    /**
     * Email is asked for only when already granted. If the returned JSON is null, the request's
     * error is reported as a failed login or permission request.
     */
    public void getLoginInfo(AccessToken accessToken) {

        // The callback runs after the request completes, and a null object routes the request's
        // exception into loginOnError.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object,GraphResponse response) {
                        if(object != null){
                            loginOnSuccess(object.toString());
                        }else{
                            loginOnError(response.getError().getException());
                        }


                    }
                });

        Bundle parameters = new Bundle();
        // hasPermission reads the SDK's current token, not the accessToken argument.
        if(hasPermission("email")){
            // Requests id, name, the URL of the large picture and, when granted, email.
            parameters.putString("fields", "id,name,picture.type(large){url},email");
        }else{
            parameters.putString("fields", "id,name,picture.type(large){url}");
        }

        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Resets Per_num and _requestpermissions so that the count in loginOnSuccess covers only this
     * request. Unlike the logIn* methods, it does not check isLoggedIn and calls LoginManager on
     * the calling thread.
     */
    public static void requestPublisPermission(Object[] permissions) {

        _self._tag_per = "Permission";
        _self.Per_num = 0;
        _self._requestpermissions.clear();

        Collection<String> fpermission = new ArrayList<>();
        for(int i =0;i < permissions.length;i++)
        {
            fpermission.add(permissions[i].toString());
            _self._requestpermissions.add(permissions[i].toString());
        }
        LoginManager.getInstance().logInWithPublishPermissions(_self._activity, fpermission);

    }

    /**
     * Same as requestPublisPermission, but asks for read permissions.
     */
    public static void requestReadPermission(Object[] permissions) {

        _self._tag_per = "Permission";
        _self.Per_num = 0;
        _self._requestpermissions.clear();

        Collection<String> fpermission = new ArrayList<>();
        for(int i =0;i < permissions.length;i++)
        {
            fpermission.add(permissions[i].toString());
            _self._requestpermissions.add(permissions[i].toString());
        }
        LoginManager.getInstance().logInWithReadPermissions(_self._activity, fpermission);
    }

    /**
     * Logs out on the UI thread. No native callback reports the result.
     */
    public static void logout(){
        _self._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logOut();
            }
        });
    }

    /**
     * Builds link content from _url and shows the share dialog on the UI thread.
     */
    public static void shareLink(final String _url , int type){

        _self._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(_url))
                        .build();
                ShareDialog.show(_self._activity, content);
            }
        });


    }
}
