// Replacement for the report kit's device and app helpers (com.renren.gameskit.renren), which no
// registry serves: written from GameReport's calls. Ids are made once for this install and kept in
// the app's preferences; the app id and channel are meta-data settings in the manifest.
package com.renren.gameskit.renren;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class RenRenGamesKitUtil {
    private static final String TAG = "RenRenGamesKitUtil";
    private static final String PREFS = "renren_gameskit";

    public static String getUUID2(Context context) {
        return installId(context, "uuid2");
    }

    public static String getRRFastLoginID(Context context) {
        return installId(context, "fast_login_id");
    }

    public static String getDetailDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.HARDWARE;
    }

    public static String getAppID(Context context) {
        return metaData(context, "renren_app_id");
    }

    public static String getF(Context context) {
        return metaData(context, "renren_f");
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion: " + e);
            return null;
        }
    }

    private static synchronized String installId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    private static String metaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "metaData " + key + ": " + e);
            return null;
        }
    }
}
