package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b_2 {
    File a;
    final b h;
    final int b_3;
    final Date c_3;
    final Date d;
    final String e;
    final String f;
    final boolean g;

    c(b owner, int days, Date startDate, Date endDate, String tag, String description, boolean upload) {
        // b.b_2 is an inner class, so its constructor needs the enclosing b instance.
        owner.super();
        h = owner;
        b_3 = days;
        c_3 = startDate;
        d = endDate;
        e = tag;
        f = description;
        g = upload;
    }

    // Packs the logs of the given range into the external ".logcache" directory.
    @Override
    public void b() {
        if (com.xiaomi.channel.commonutils.file.c.d()) {
            // A NullPointerException while archiving is swallowed. Field a then stays null and c()
            // queues nothing.
            try {
                File file = new File(h.b_3.getExternalFilesDir(null) + "/.logcache");
                file.mkdirs();
                if (file.isDirectory()) {
                    a archiver = new a();
                    archiver.a(b_3);
                    a = archiver.a(h.b_3, c_3, d, file);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    // Queues a follow-up task for the archive, if one was written.
    @Override
    public void c() {
        if (a != null && a.exists()) {
            h.a_3.add(h.new c(e, f, a, g));
        }
        // Runs whether or not an archive was queued.
        b.access$5800(h, 0L);
    }
}
