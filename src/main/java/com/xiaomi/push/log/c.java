package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b_2 {
    File archive;
    final b owner;
    final int days;
    final Date startDate;
    final Date endDate;
    final String tag;
    final String description;
    final boolean upload;

    c(b owner, int days, Date startDate, Date endDate, String tag, String description, boolean upload) {
        // b.b_2 is an inner class, so its constructor needs the enclosing b instance.
        owner.super();
        this.owner = owner;
        this.days = days;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tag = tag;
        this.description = description;
        this.upload = upload;
    }

    // Packs the logs of the given range into the external ".logcache" directory.
    @Override
    public void b() {
        if (com.xiaomi.channel.commonutils.file.c.d()) {
            // A NullPointerException while archiving is swallowed. Field archive then stays null
            // and c() queues nothing.
            try {
                File file = new File(owner.b_3.getExternalFilesDir(null) + "/.logcache");
                file.mkdirs();
                if (file.isDirectory()) {
                    a archiver = new a();
                    archiver.a(days);
                    archive = archiver.a(owner.b_3, startDate, endDate, file);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    // Queues a follow-up task for the archive, if one was written.
    @Override
    public void c() {
        if (archive != null && archive.exists()) {
            owner.a_3.add(owner.new c(tag, description, archive, upload));
        }
        // Runs whether or not an archive was queued.
        b.access$5800(owner, 0L);
    }
}
