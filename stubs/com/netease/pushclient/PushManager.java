// Stand-in for the push client SDK's entry point (com.netease.pushclient.PushManager). The push
// server is not rebuilt: init makes and keeps this install's device id locally and hands it to the
// app's push receiver as the SDK's new-device-id broadcast.
package com.netease.pushclient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    public static final String ACTION_NEW_DEV_ID = "com.netease.pushclient.NEW_DEV_ID";
    public static final String ACTION_NOTIFY_MESSAGE = "com.netease.pushclient.NOTIFY_MESSAGE";
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    private static final String TAG = "PushManager";
    private static String devId;

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pushclient", Context.MODE_PRIVATE);
        String id = prefs.getString(EXTRA_DEV_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(EXTRA_DEV_ID, id).apply();
        }
        devId = id;
        context.sendBroadcast(new Intent(ACTION_NEW_DEV_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_DEV_ID, id));
    }

    public static String getDevId() {
        return devId;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
