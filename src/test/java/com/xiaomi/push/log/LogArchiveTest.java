/*
 * Checks that logs in the files directory named by a.LOG_DIR are archived into a .logcache folder
 * under external files. Four logs are written with modification times ten days back, three days
 * back, one second back and five days ahead. A c with a seven-day range ending now is queued on b
 * and run through b.access$5800. The test expects one zip holding only the two logs inside the
 * range and an upload line under b.TAG. With storage unmounted it expects no archive, no log line,
 * and the next queued item to run.
 */
package com.xiaomi.push.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class LogArchiveTest {
    /**
     * 86,400,000 milliseconds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Taken once per test, so file times and the archive range share one reference point.
     */
    private final long now = System.currentTimeMillis();
    private Context context;
    private File cache;

    @Before
    public void writeLogs() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Mounted for every test; the second test switches it to unmounted before building b.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cache = new File(context.getExternalFilesDir(null), ".logcache");
        File logs = new File(context.getFilesDir(), a.LOG_DIR);
        logs.mkdirs();
        log(logs, "old.log", now - 10 * DAY);
        log(logs, "monday.log", now - 3 * DAY);
        // now-1000 lies inside a range that ends at now, while future.log, five days ahead, lies
        // after it.
        log(logs, "today.log", now - 1000);
        log(logs, "future.log", now + 5 * DAY);
    }

    private static void log(File dir, String name, long time) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("log " + name).getBytes());
        }
        // Set after the stream closes, so the write can't move the time again.
        file.setLastModified(time);
    }

    private void queueArchive(b owner) {
        // The range runs from now-7 days to now, so only monday.log (3 days back) and today.log (1
        // second back) fall in it.
        owner.a_3.add(new c(owner, 7, new Date(now - 7 * DAY), new Date(now), "tag1", "crash", true));
    }

    @Test
    public void rangeIsArchivedThenUploaded() throws Exception {
        b owner = new b(context);
        queueArchive(owner);
        b.access$5800(owner, 0L);
        long until = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag(b.TAG).isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50);

        File[] archives = cache.listFiles();
        assertEquals(1, archives.length);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(archives[0])) {
            for (ZipEntry entry : Collections.list(zip.entries())) names.add(entry.getName());
        }
        // Entry order in the zip is not relied on; names are sorted before comparing.
        Collections.sort(names);
        assertArrayEquals(new String[]{"monday.log", "today.log"}, names.toArray());
        String upload = ShadowLog.getLogsForTag(b.TAG).get(0).msg;
        // The upload line is passed as the message, so a failure prints it.
        assertTrue(upload, upload.startsWith("upload " + archives[0]) && upload.endsWith("tag=tag1 description=crash upload=true"));
    }

    @Test
    public void unmountedStorageArchivesNothingAndTheQueueMovesOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        b owner = new b(context);
        final CountDownLatch next = new CountDownLatch(1);
        queueArchive(owner);
        // An anonymous b_2 whose b() opens the latch; reaching it shows the queue moved past the
        // archive item.
        owner.a_3.add(owner.new b_2() {
            @Override
            public void b() {
                next.countDown();
            }
        });
        b.access$5800(owner, 0L);
        assertTrue(next.await(10, TimeUnit.SECONDS));
        // listFiles gives null when the folder doesn't exist, so both an absent and an empty cache
        // pass.
        assertTrue(cache.listFiles() == null || cache.listFiles().length == 0);
        assertTrue(ShadowLog.getLogsForTag(b.TAG).isEmpty());
    }
}
