package com.pridelor.commonlib;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.appevents.g;
import com.facebook.i;
import com.facebook.j;
import com.facebook.login.k;
import com.facebook.login.p;
import com.facebook.login.r;
import com.facebook.n;
import com.facebook.q;
import com.facebook.share.a_2;
import com.facebook.share.c.f;
import com.facebook.u;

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

/**
 * Bridge between the Cocos2d-x native side and the Facebook SDK. Every result goes back through a
 * native method posted with Cocos2dxHelper.runOnGLThread, so native code only ever sees it on the
 * GL thread.
 */
public class FacebookAndroid {

    /**
     * Return codes for nativeOnLogin. The native side compares against these numbers, so they must
     * not be renumbered.
     */
    private static final int FB_LOGIN_SUCCESS = 0;
    private static final int FB_LOGIN_CANCELLED = 1;
    private static final int FB_LOGIN_FAILED = 2;
    private static final int FB_LOGIN_AUTH_FAILED = 3;
    private static final int FB_LOGIN_ALREADY_LOGIN = 4;

    /**
     * Return codes for nativeOnPermission.
     */
    private static final int FB_REQUEST_PERMISSION_SUCCESS_ALL = 0;
    private static final int FB_REQUEST_PERMISSION_SUCCESS_PARTIAL = 1;
    private static final int FB_REQUEST_PERMISSION_CANCELLED = 2;
    private static final int FB_REQUEST_PERMISSION_FAILED = 3;

    /**
     * Return codes for nativeOnShared.
     */
    private final int FB_SHARE_SUCCESS = 0;
    private final int FB_SHARE_CANCELLED= 1;
    private final int FB_SHARE_FAILED= 2;


    /**
     * The last constructed instance. The static methods reach the activity and request state
     * through it, so the constructor must run before any of them or they throw
     * NullPointerException.
     */
    private static FacebookAndroid _self;
    private static String TAG = "Facebook";
    /**
     * One field shared by all callbacks. A posted Runnable reads the value present when it runs,
     * not when it was posted.
     */
    private static String nativeOnAnyStr = "";

    private Cocos2dxActivity _activity;
    /**
     * Either "Login" or "Permission". It decides whether the single login callback reports through
     * nativeOnLogin or nativeOnPermission, so it must be set before a flow starts. Any other value
     * reports nothing.
     */
    private String _tag_per = "Login";
    /**
     * Permissions from the latest request, checked against the declined set on success.
     */
    private ArrayList<String> _requestpermissions = new ArrayList<String>();
    /**
     * Number of requested permissions found declined. Only the two request methods reset it.
     */
    private int Per_num = 0;

    /**
     * Registers one login callback and one share callback on callbackManager. Both stay for the
     * life of this instance.
     */
    public FacebookAndroid(Cocos2dxActivity activity, i callbackManager)
    {
        _self = this;
        _activity = activity;

        p.f().r(callbackManager, new j<r>() {

            @Override
            public void onCancel() {
                loginOnCancel();
            }

            @Override
            public void onError(FacebookException error) {
                loginOnError(error);
            }

            @Override
            public void onSuccess(r loginResult) {
               // A successful login is not reported yet. Profile fields are fetched first, and the
               // native side hears only once that request returns.
               getLoginInfo(loginResult.a());
            }
        });

        com.facebook.share.d.a_2 shareDialog = new com.facebook.share.d.a_2(_self._activity);
        shareDialog.g(callbackManager, new j<a_2>() {
            @Override
            public void onSuccess(a_2 result) {
                Log.d(TAG, "onSuccess: share suc!");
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
            // Set before posting, because the Runnable reads the shared field.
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

    private void loginOnSuccess(final String message){
        if(_self._tag_per.equals("Login")){
            Log.d(TAG, "onSuccess: login suc!");
            nativeOnAnyStr = message;
            Cocos2dxHelper.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // If any permission was declined, the login is reported as
                    // FB_LOGIN_AUTH_FAILED, still carrying the profile JSON.
                    if(!com.facebook.a_2.d().f().isEmpty()){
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
                    Set<String> set = com.facebook.a_2.d().f();
                    for(int i =0; i< _requestpermissions.size(); i++){
                        if(set.contains(_requestpermissions.get(i))){
                           // This adds to the current count, which is reset only by the two
                           // request methods.
                           _self.Per_num++;
                        }
                    }

                    // Example: a request for email and user_friends where user_friends is declined
                    // gives Per_num 1, so the result is SUCCESS_PARTIAL.
                    if(_self.Per_num == 0){
                        nativeOnPermission(FB_REQUEST_PERMISSION_SUCCESS_ALL, "onSuccess: permission suc");
                    }else{
                        nativeOnPermission(FB_REQUEST_PERMISSION_SUCCESS_PARTIAL, " permission auth failed success");
                    }

                }
            });
        }
    }

    static native void nativeOnAPI(String _tag, String message);

    private static native void nativeOnShared(int returnCode, String message);

    private static native void nativeOnLogin(int returnCode, String message);

    private static native void nativeOnPermission(int returnCode, String message);

    /**
     * Values outside 0 to 3 leave the login behaviour as it was.
     */
    public static void loginBehavior(int _expresscheckout) {

        switch (_expresscheckout){
            case 0:
                p.f().u(k.NATIVE_WITH_FALLBACK);
                break;
            case 1:
                p.f().u(k.WEB_ONLY);
                break;
            case 2:
                p.f().u(k.DEVICE_AUTH);
                break;
            case 3:
                p.f().u(k.WEB_VIEW_ONLY);
                break;
        }
    }

    /**
     * Sends a request only when logged in; otherwise nothing is called back. The reply JSON, or
     * the error text when the JSON is null, goes to nativeOnAPI with _tag so the native side can
     * match replies to calls.
     */
    public static void api(String _path , String _method, HashMap<String, String> _dict, final String _tag){

        if (FacebookAndroid.isLoggedIn()) {
            com.facebook.a_2 token = com.facebook.a_2.d();

            n request = _path.equals("me") ? n.B(token, new FacebookApiCallback(_tag)) : n.A(
                    token,
                    _path,
                    new n.b_2() {
                        @Override
                        public void onCompleted(q response) {
                            final JSONObject _object = response.c();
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
                                final String error = response.b().toString();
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

            // _dict must be non-null. Each key and value is sent as its toString().
            if (!_dict.isEmpty())
            {

                Bundle params = new Bundle();
                Iterator it = _dict.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry e = (Map.Entry)it.next();
                    params.putString(e.getKey().toString(), e.getValue().toString());

                }
                request.H(params);
            }


            // A method string other than GET, POST or DELETE sets nothing here.
            if (_method.equals("GET"))
            {
                request.G(com.facebook.r.GET);
            }
            else if (_method.equals("POST"))
            {
                request.G(com.facebook.r.POST);
            }
            else if (_method.equals("DELETE"))
            {
                request.G(com.facebook.r.DELETE);
            }

             request.J(_tag);
             request.j();

        }
    }

    /**
     * True only when a_2.d() is non-null and its p() returns false.
     */
    public static boolean isLoggedIn(){
        Log.d(TAG, "isLoggerIn" + (com.facebook.a_2.d() != null && !com.facebook.a_2.d().p()));
        return com.facebook.a_2.d() != null && !com.facebook.a_2.d().p();
    }

    /**
     * Returns an empty array when not logged in.
     */
    public static Object[] getPermissions(){
        if(!FacebookAndroid.isLoggedIn()){
            return new Object[0];
        }
        return com.facebook.a_2.d().k().toArray();
    }

    public static boolean hasPermission(String permission){
        if(!FacebookAndroid.isLoggedIn()){
            return false;
        }
        return com.facebook.a_2.d().k().contains(permission);
    }

    /**
     * True only when logged in and every element's toString() is granted. An empty array gives
     * true when logged in.
     */
    public static boolean hasPermission(Object[] permissions) {

        if (!FacebookAndroid.isLoggedIn())
        {
            return false;
        }

        Collection<String> param_permissions = new ArrayList<>();
        for(int i = 0;i < permissions.length;i++)
        {
            param_permissions.add((String)permissions[i].toString());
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

    public static void logEvent(String eventName, double val)
    {

        g logger = g.f(_self._activity);
        logger.b(eventName, val);

    }

    /**
     * currency must be an ISO 4217 code, or Currency.getInstance throws IllegalArgumentException.
     * BigDecimal.valueOf goes through Double.toString, so 0.99 stays 0.99 instead of its binary
     * expansion.
     */
    public static void logPurchase(final double value, final String currency){

        Currency cur = Currency.getInstance(currency);
        BigDecimal bd = BigDecimal.valueOf(value);
        g logger = g.f(_self._activity);
        logger.d(bd,cur);

    }

    /**
     * Already logged in: reports FB_LOGIN_ALREADY_LOGIN and starts no flow. The tag is set first
     * so the shared callback answers through nativeOnLogin.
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
                fpermission.add((String)permissions[i].toString());
            }
            Cocos2dxHelper.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    p.f().l(_self._activity, fpermission);
                }
            });
        }
    }

    /**
     * Same rules as logInWithPublishPermissions, but calls m instead of l.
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
                fpermission.add((String)permissions[i].toString());
            }
            Cocos2dxHelper.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    p.f().m(_self._activity, fpermission);
                }
            });

        }
    }

    /**
     * Returns an empty string when u.c() is null.
     */
    public static String getUserID()
    {
        String IDstr = "";
        if (u.c() != null){
            IDstr = u.c().d();
            Log.d(TAG, "getUserID: " + IDstr);

        }
        return IDstr;
    }

    public static String getUserName()
    {
        String Namestr = "";
        if (u.c() != null){
            Namestr = u.c().e();
            Log.d(TAG, "getUserName: " + Namestr);

        }
        return Namestr;
    }

    /**
     * Returns an empty string when u.c() is null.
     */
    public static String getUserPhotoUrl(int width, int height, int type)
    {
        String _url = "";
        if(u.c() != null){
            _url = u.c().f(width, height).toString();
            Log.d(TAG, "getUserUrl: " + _url);
        }
        return _url;
    }

    /**
     * Email is asked for only when already granted. If the returned JSON is null, the request's
     * error is reported as a failed login or permission request.
     */
    public void getLoginInfo(com.facebook.a_2 accessToken) {

        n request = n.B(
                accessToken,
                new n.d_2() {
                    @Override
                    public void onCompleted(JSONObject object,q response) {
                        if(object != null){
                            loginOnSuccess(object.toString());
                        }else{
                            loginOnError(response.b());
                        }


                    }
                });

        Bundle parameters = new Bundle();
        if(hasPermission("email")){
            parameters.putString("fields", "id,name,picture.type(large){url},email");
        }else{
            parameters.putString("fields", "id,name,picture.type(large){url}");
        }

        request.H(parameters);
        request.j();
    }

    /**
     * Unlike the login methods, this skips the logged-in check and starts on the calling thread.
     * It resets the count and list first so the success check covers only this request.
     */
    public static void requestPublisPermission(Object[] permissions) {

        _self._tag_per = "Permission";
        _self.Per_num = 0;
        _self._requestpermissions.clear();

        Collection<String> fpermission = new ArrayList<>();
        for(int i =0;i < permissions.length;i++)
        {
            fpermission.add((String)permissions[i].toString());
            _self._requestpermissions.add((String)permissions[i].toString());
        }
        p.f().l(_self._activity, fpermission);

    }

    /**
     * Same as requestPublisPermission, but calls m instead of l.
     */
    public static void requestReadPermission(Object[] permissions) {

        _self._tag_per = "Permission";
        _self.Per_num = 0;
        _self._requestpermissions.clear();

        Collection<String> fpermission = new ArrayList<>();
        for(int i =0;i < permissions.length;i++)
        {
            fpermission.add((String)permissions[i].toString());
            _self._requestpermissions.add((String)permissions[i].toString());
        }
        p.f().m(_self._activity, fpermission);
    }

    /**
     * Runs on the UI thread, not the GL thread.
     */
    public static void logout(){
        _self._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p.f().n();
            }
        });
    }

    public static void shareLink(final String _url , int type){

        _self._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // _url is parsed as given; no check is made here for an empty or malformed string.
               f content = new f.b_2()
                        .h(Uri.parse(_url))
                        .r();
                com.facebook.share.d.a_2.x(_self._activity, content);
            }
        });


    }
}
