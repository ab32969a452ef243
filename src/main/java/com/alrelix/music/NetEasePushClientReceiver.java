/*
 * Handles NetEase push callbacks: a new registration id is only logged, while each notification
 * gets an icon resolved by drawable name, has the SDK's force-show-on-front option turned on, and
 * is then passed to the SDK's own handling.
 */
package com.alrelix.music;

import android.content.Context;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

public class NetEasePushClientReceiver extends PushClientReceiver {
    public static final String TAG = "NGPush_" + NetEasePushClientReceiver.class.getSimpleName();

    private static final String push_icon = "ic_alarm_on_black_24dp";

    @Override
    public void onGetNewDevId(Context context, String regId) {
        Log.d(TAG, "onGetNewDevId");
        Log.d(TAG, "regId:" + regId);
    }

    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        Log.d(TAG, "onReceiveNotifyMessage");
        Log.d(TAG, "notifyMessage=" + notifyMessage);

        // set push icon via icon name
        int resID = context.getResources().getIdentifier(push_icon, "drawable", context.getPackageName());
        notifyMessage.setIcon(resID);

        // force SDK show msg
        this.setForceShowMsgOnFront(true);

        // let SDK deal with it
        super.onReceiveNotifyMessage(context, notifyMessage);
    }
}
