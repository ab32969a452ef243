/*
 * Test helper shared by the game screen tests. start grants the permissions the screen expects at
 * launch and builds XiuWuActivity through setup, which runs create, start and resume. sent reads
 * every message the game was told back out of Robolectric's captured log.
 */
package com.alrelix.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game screen as the launcher leaves it, and reads what the game was sent. */
public class GameScreen {
    public static ActivityController<XiuWuActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the build, so the activity finds them already held when it starts; every
        // other permission stays denied unless a test grants it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(XiuWuActivity.class).setup();
    }

    /** The UnityPlayer stand-in's log of UnitySendMessage calls, "object method arg" each. */
    public static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Only INFO items with this prefix count. The prefix and its space are cut off,
            // leaving e.g. Hud OnTip hello. The list is in log order, so the last entry is the
            // newest, and it covers the whole test because ShadowLog is not cleared here.
            if (item.type == Log.INFO && item.msg.startsWith("UnitySendMessage ")) {
                sent.add(item.msg.substring("UnitySendMessage ".length()));
            }
        }
        return sent;
    }
}
