/*
 * Checks, requests and records runtime permissions, and reports an all-or-nothing result to a
 * listener. requestPermission answers at once when every permission is already granted. Otherwise
 * it stores the listener in a static map under the request code and asks the system. The hosting
 * Activity must forward its permission result to onRequestPermissionsResult, which removes that
 * listener and calls it. A separate SharedPreferences file holds per-key flags that mark a request
 * as already made.
 */
package com.obsatix.notifylib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;

public class RequsetPermissionHelper {
    static HashMap<Integer, OnRequestPermissionsListener> sPermissionListener = new HashMap<>(2);

    static final String DBKEY = "RequsetPermissionLog";
    static String TAG = "HGPush-PermissionHelper";
    /**
     * Returns true only if every listed permission is granted; an empty array yields true.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        boolean has = true;
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                has = false;
            }
        }
        return has;
    }
    /**
     * Any exception while reading the flag is swallowed and reported as false, the same as a key
     * that was never recorded.
     */
    public static boolean HasRequestPermissionLog(Context con,String key){
        try{
            SharedPreferences sp = con.getSharedPreferences(DBKEY, Context.MODE_PRIVATE);
            return sp.getBoolean(key, false);
        }catch (Exception e){

        }
        return false;
    }
    public static void RecordRequestPermissionLog(Context con,String key){
        try{
            SharedPreferences sp = con.getSharedPreferences(DBKEY, Context.MODE_PRIVATE);
            // commit writes synchronously, so the flag is stored before this method returns.
            sp.edit().putBoolean(key, true).commit();
        }catch (Exception e){

        }
    }

    public static  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        try {
            // An interrupted request delivers empty arrays: that is no grant.
            boolean allGranted = grantResults.length > 0;
            // Example: results {GRANTED, DENIED} set allGranted to false at the second entry and
            // stop the loop.
            for(int grantResult:grantResults){
                if(grantResult!= PackageManager.PERMISSION_GRANTED){
                    allGranted = false;
                    break;
                }
            }
            if (sPermissionListener.containsKey(requestCode)) {
                sPermissionListener.remove(requestCode).onRequestPermissionsResult(allGranted);
            }

        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 在 OnRequestPermissionsResultCallBack 回调中判断是否有权限
     * */
    public static  void requestPermission(Activity context,
                                                 String[] permissions, int requestCode,
                                                 OnRequestPermissionsListener listener) {

        if (permissions == null || permissions.length <= 0) {
            return;
        }
        if (hasPermission(context, permissions)) {
            if(listener!=null){
                listener.onRequestPermissionsResult(true);
            }
        } else {
            // A later request with the same code replaces this listener, so only the newest
            // listener for that code is told the result.
            sPermissionListener.put(requestCode, listener);
            ActivityCompat.requestPermissions(context, permissions, requestCode);
        }

    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission){
        return ActivityCompat.shouldShowRequestPermissionRationale(activity ,permission);
    }
}
