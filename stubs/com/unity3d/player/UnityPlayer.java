// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), not a rebuild:
// no engine runs here. It is a plain FrameLayout that keeps the current activity, hands out the
// player settings and logs what the Java layer sends to the game, so that a run can read it.
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose init, pause, resume, quit, configurationChanged and windowFocusChanged only
 * log their call, whereas Unity's player starts, pauses, resumes and shuts down the engine and
 * passes it configuration and focus changes through them.
 */
public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** Logs the message that the engine would deliver to the game object's method. */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + arg);
    }

    /** The player's settings: the application's meta-data, or an empty Bundle. */
    public Bundle getSettings() {
        try {
            Bundle metaData = getContext().getPackageManager().getApplicationInfo(
                    getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) return metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getSettings: " + e);
        }
        return new Bundle();
    }

    public void init(int glesMode, boolean trueColor8888) {
        Log.i(TAG, "init gles_mode=" + glesMode + " trueColor8888=" + trueColor8888);
    }

    public FrameLayout getView() {
        return this;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }
}
