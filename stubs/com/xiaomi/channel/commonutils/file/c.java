// Stand-in for the Xiaomi push SDK's file helper (com.xiaomi.channel.commonutils.file.c), which no
// registry serves: only d(), what com.xiaomi.push.log.c calls, written from that call.
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

public class c {
    /** Whether external storage is mounted, so that it may be written to. */
    public static boolean d() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
