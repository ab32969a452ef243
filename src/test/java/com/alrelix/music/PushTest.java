/*
 * Checks the push path under Robolectric. Starting the game screen must produce a device id that
 * the game reports, and the last line logged under the receiver's tag must name it. A second start
 * must keep that id. A message broadcast must then become exactly one posted notification with the
 * sent title and text and the alarm drawable as its icon. The main looper is idled after each step
 * because broadcasts are delivered on it.
 */
package com.alrelix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.pushclient.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void deviceIdReachesReceiverAndGameAndMessagesAreNotified() {
        GameScreen.start();
        // Idling runs any broadcast queued during start, so the receiver has logged before the id
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String devId = XiuWuActivity.getPushRegID();
        assertNotNull(devId);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(NetEasePushClientReceiver.TAG);
        // Only the newest line under the receiver's tag is compared, so earlier log lines from it
        // don't affect the test.
        assertEquals("regId:" + devId, logs.get(logs.size() - 1).msg);
        GameScreen.start();
        // Starting the screen again must not change the id the game reports.
        assertEquals(devId, XiuWuActivity.getPushRegID());

        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(PushManager.ACTION_NOTIFY_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushManager.EXTRA_TITLE, "Event").putExtra(PushManager.EXTRA_TEXT, "Boss at noon"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Event", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Boss at noon", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getIdentifier returns 0 when no drawable by that name exists, so the next assert keeps
        // the icon check from passing on a missing resource.
        int icon = app.getResources().getIdentifier("ic_alarm_on_black_24dp", "drawable", app.getPackageName());
        assertNotEquals(0, icon);
        assertEquals(icon, notification.getSmallIcon().getResId());
    }
}
