// Stand-in for the Xiaomi push SDK's log upload manager (com.xiaomi.push.log.b), which no registry
// serves: written from com.xiaomi.push.log.c's calls. It keeps a queue of tasks and runs them one
// after another on a worker. The log server that would take an upload is not rebuilt: the upload
// task hands its archive on no further than a log line.
package com.xiaomi.push.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class b {
    static final String TAG = "MIPushLog";
    final Context b_3;
    final Queue<b_2> a_3 = new ConcurrentLinkedQueue<b_2>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public b(Context context) {
        b_3 = context;
    }

    /** A queued task: b() does the work on the worker, c() follows it. */
    public abstract class b_2 {
        public abstract void b();

        public void c() {
        }
    }

    /** Uploads an archive of logs. */
    class c extends b_2 {
        final String tag;
        final String description;
        final File archive;
        final boolean upload;

        c(String tag, String description, File archive, boolean upload) {
            this.tag = tag;
            this.description = description;
            this.archive = archive;
            this.upload = upload;
        }

        @Override
        public void b() {
            Log.i(TAG, "upload " + archive + " size=" + archive.length() + " tag=" + tag
                    + " description=" + description + " upload=" + upload);
        }

        @Override
        public void c() {
            access$5800(b.this, 0L);
        }
    }

    /** Runs the next queued task after delayMs: its b() on the worker, then its c(). */
    static void access$5800(final b owner, long delayMs) {
        owner.worker.schedule(new Runnable() {
            @Override
            public void run() {
                b_2 task = owner.a_3.poll();
                if (task == null) return;
                task.b();
                task.c();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
