/*
 * Gives the game activity one static entry point for each lifecycle event. Permission results are
 * passed on unchanged, and startPush initialises the push client with the activity. The remaining
 * hooks only log, so they can be called in any order and any number of times. The class keeps no
 * state of its own.
 */
package com.netease.ntunisdk.unisdk4PritaRio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.netease.pushclient.PushManager;

/**
 * Static hooks that XiuWuActivity calls from its lifecycle. Permission results go on to
 * PermissionGranter, and startPush starts the push client; the other hooks only log the event.
 */
public class AndroidPlugin {
    private final static String TAG = "AndroidPlugin";

    /**
     * The arrays come straight from onRequestPermissionsResult; grantResults matches permissions
     * index by index.
     */
    public static void HandleOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGranter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void startPush(Activity activity) {
        // The activity is handed straight to the push client's init; this class keeps no reference
        // to it.
        PushManager.init(activity);
    }

    public static void HandleOnStart() {
        Log.d(TAG, "onStart");
    }

    public static void HandleOnStop() {
        Log.d(TAG, "onStop");
    }

    public static void HandleOnRestart() {
        Log.d(TAG, "onRestart");
    }

    public static void HandleOnPause() {
        Log.d(TAG, "onPause");
    }

    public static void HandleOnResume() {
        Log.d(TAG, "onResume");
    }

    public static void HandleOnDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public static void HandleOnNewIntent(Intent intent) {
        // The argument is joined to the message through its toString; a null argument logs as
        // null.
        Log.d(TAG, "onNewIntent " + intent);
    }

    public static void HandleOnSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState " + outState);
    }

    public static void HandleOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Logs all three values on one line; a null intent shows as null.
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + intent);
    }

    public static void HandleOnConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + newConfig);
    }

    public static void HandleOnBackPressed() {
        Log.d(TAG, "onBackPressed");
    }
}
