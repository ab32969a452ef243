// Stand-in for the push client SDK's receiver (com.netease.pushclient.PushClientReceiver): it turns
// the stand-in's broadcasts (a new device id; a message as the push server would send it) into the
// callbacks that the app overrides, and shows a message as a notification.
package com.netease.pushclient;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.push.utils.NotifyMessage;

import java.util.List;

public class PushClientReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "push";
    private static int notificationId = 0;
    private boolean forceShowMsgOnFront = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushManager.ACTION_NEW_DEV_ID.equals(intent.getAction())) {
            onGetNewDevId(context, intent.getStringExtra(PushManager.EXTRA_DEV_ID));
        } else if (PushManager.ACTION_NOTIFY_MESSAGE.equals(intent.getAction())) {
            onReceiveNotifyMessage(context, new NotifyMessage(intent.getStringExtra(PushManager.EXTRA_TITLE),
                    intent.getStringExtra(PushManager.EXTRA_TEXT)));
        }
    }

    public void onGetNewDevId(Context context, String devId) {
    }

    public void setForceShowMsgOnFront(boolean force) {
        forceShowMsgOnFront = force;
    }

    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        if (!forceShowMsgOnFront && isAppInFront(context)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(notifyMessage.getIcon())
                .setContentTitle(notifyMessage.getTitle())
                .setContentText(notifyMessage.getText())
                .setAutoCancel(true);
        manager.notify(++notificationId, builder.build());
    }

    private static boolean isAppInFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
