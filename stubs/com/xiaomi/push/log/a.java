// Stand-in for the Xiaomi push SDK's log archiver (com.xiaomi.push.log.a), which no registry
// serves: written from com.xiaomi.push.log.c's calls. The SDK's log files are kept in the app's
// files folder under LOG_DIR; the ones last written inside a date range are packed into one zip.
package com.xiaomi.push.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class a {
    static final String LOG_DIR = "MIPushLog";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private int days;

    /** At most this many days before the end of a range are packed; 0 or less leaves it whole. */
    void a(int days) {
        this.days = days;
    }

    /** Packs the logs dated from start to end into one zip in dir; null when there is none. */
    File a(Context context, Date start, Date end, File dir) {
        long from = start.getTime();
        if (days > 0) from = Math.max(from, end.getTime() - days * DAY_MS);
        File[] logs = new File(context.getFilesDir(), LOG_DIR).listFiles();
        if (logs == null) return null;
        File zip = new File(dir, "log_" + from + "_" + end.getTime() + ".zip");
        int packed = 0;
        byte[] buffer = new byte[4096];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                if (!log.isFile() || log.lastModified() < from || log.lastModified() > end.getTime()) continue;
                out.putNextEntry(new ZipEntry(log.getName()));
                try (FileInputStream in = new FileInputStream(log)) {
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                out.closeEntry();
                packed++;
            }
        } catch (IOException e) {
            Log.e("MIPushLog", "archive failed: " + e);
            packed = 0;
        }
        if (packed == 0) {
            zip.delete();
            return null;
        }
        return zip;
    }
}
