/*
 * Connects Unity script calls to Android runtime permissions for four capabilities, each named by
 * a short string: microphone, contacts, camera and location. A caller checks status with
 * hasUserAuthorization and asks with requestUserAuthorization. The hosting activity must pass its
 * permission result to handleRequestPermissionsResult, which maps the request code back to a
 * capability. Results reach Unity only through UnitySendMessage, and every method reads
 * UnityPlayer.currentActivity.
 */
package com.netease.ntunisdk.unisdk4PritaRio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PermissionGranter {
    private final static String TAG = "Permission";
    /**
     * These strings are what Unity passes in, and also the payload of the failure callback, so
     * they must match the script side exactly.
     */
    private final static String PERMISSION_MICROPHONE = "Microphone";
    private final static String PERMISSION_CONTACT = "Contact";
    private final static String PERMISSION_WEBCAM = "Webcam";
    private final static String PERMISSION_LOCATION = "Location";
    private final static String FAIL_CALLBACK = "onRequestPermissionFailed";
    private final static String LOCATION_SUCC_CALLBACK = "onLocationGranted";

    /**
     * Each request code ties a system prompt to its capability, and handleRequestPermissionsResult
     * compares against them, so keep them distinct.
     */
    private static final int REQUEST_CODE_MICROPHONE = 90;
    private static final int REQUEST_CODE_CONTACT = 91;
    private static final int REQUEST_CODE_WEBCAM = 92;
    private static final int REQUEST_CODE_LOCATION = 93;

    //返回是否已有权限
    public static boolean hasUserAuthorization(String permission) {
        // This starts true and is cleared by any failing check. An unknown name reaches the final
        // else and yields false. A null name throws NullPointerException on equals.
        boolean hasPermission = true;
        Log.i(TAG,"Check permission" + permission);
        if (permission.equals(PERMISSION_MICROPHONE)) {
            int microphonePermission = ContextCompat.checkSelfPermission(UnityPlayer.currentActivity,
                    Manifest.permission.RECORD_AUDIO);
            if (microphonePermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } else if (permission.equals(PERMISSION_CONTACT)) {
            int contactsPermission = ContextCompat.checkSelfPermission(UnityPlayer.currentActivity,
                    Manifest.permission.GET_ACCOUNTS);

            if (contactsPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } else if (permission.equals(PERMISSION_LOCATION)) {
            int locationPermission = ContextCompat.checkSelfPermission(UnityPlayer.currentActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION);

            int coarselocationPermission = ContextCompat.checkSelfPermission(UnityPlayer.currentActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            // Location counts as held only when both fine and coarse location are granted.
            if (locationPermission != PackageManager.PERMISSION_GRANTED || coarselocationPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } else if (permission.equals(PERMISSION_WEBCAM)) {
            int cameraPermission = ContextCompat.checkSelfPermission(UnityPlayer.currentActivity,
                    Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } else {
            hasPermission = false;
        }

        return hasPermission;
    }

    /**
     * Returns at once; the answer arrives later through handleRequestPermissionsResult. An unknown
     * name shows no prompt and sends no callback.
     */
    public static void requestUserAuthorization(final String permission) {
        Log.i(TAG,"Request permission" + permission);
        // Posts the request to the activity's UI thread instead of making it on the calling
        // thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (permission.equals(PERMISSION_MICROPHONE)) {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                            new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_MICROPHONE);
                } else if (permission.equals(PERMISSION_CONTACT)) {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                            new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_CONTACT);
                } else if (permission.equals(PERMISSION_WEBCAM)) {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                            new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_WEBCAM);
                } else if (permission.equals(PERMISSION_LOCATION)) {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
                }
            }
        });
    }

    //请求权限结果回调
    public static void handleRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        // Results for any other code, the contact code among them, return without sending a
        // callback.
        if (requestCode == REQUEST_CODE_MICROPHONE || requestCode == REQUEST_CODE_WEBCAM
                || requestCode == REQUEST_CODE_LOCATION) {
            // A null array sends nothing. An empty array, as Android delivers when the prompt is
            // interrupted, counts as a denial.
            if (grantResults != null) {
                boolean hasPermission = true;
                if (grantResults.length > 0) {
                    // One denied entry is enough to fail. For example, code 93 with results
                    // {GRANTED, DENIED} (fine granted, coarse denied) sets hasPermission to false.
                    // onRequestFailed(93) then sends onRequestPermissionFailed with "Location".
                    for (int r : grantResults) {
                        if (r != PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG,"Requested permission denied" + requestCode);
                            hasPermission = false;
                            break;
                        }
                    }

                    if (!hasPermission) {
                        onRequestFailed(requestCode);
                    }
                    else if(requestCode == REQUEST_CODE_LOCATION)
                    {
                        efunSendMessage(LOCATION_SUCC_CALLBACK, "");
                    }
                } else {
                    Log.d(TAG,"Requested permission denied" + requestCode);
                    onRequestFailed(requestCode);
                }
            }
        }
    }

    /**
     * Turns a request code back into the capability name used as the failure payload. A code
     * outside these cases sends nothing.
     */
    private static void onRequestFailed(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_MICROPHONE:
                efunSendMessage(FAIL_CALLBACK, PERMISSION_MICROPHONE);
                break;
            case REQUEST_CODE_WEBCAM:
                efunSendMessage(FAIL_CALLBACK, PERMISSION_WEBCAM);
                break;
            case REQUEST_CODE_LOCATION:
                efunSendMessage(FAIL_CALLBACK, PERMISSION_LOCATION);
        }
    }

    /**
     * The target object name is fixed, so the Unity scene needs an object called EfunCallBack with
     * a script that defines the named method.
     */
    private static void efunSendMessage(String method, String data) {
        Log.d(TAG, "Location permission granted");
        UnityPlayer.UnitySendMessage("EfunCallBack", method, data);
    }
}
