/*
 * Drives the game's update download against a local HttpServer on a system-chosen port. The server
 * answers every request with 206 partial content from the byte named in its Range header and
 * records each header in ranges. The plan queue scripts how the next requests are answered. Each
 * test fills the plan, calls update, then runs the main looper through await until a dialog or the
 * installer intent shows. It then checks which ranges were asked, the dialogs' buttons, and that
 * the saved file equals the served bytes.
 */
package com.alrelix.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** App update: the package is downloaded with Range requests from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Filled with i*31 cut to a byte, a pattern with period 256, so a chunk saved at the wrong
     * offset fails the final byte comparison.
     */
    private final byte[] apk = new byte[50000];
    /**
     * Concurrent queues because the server's handler thread adds while the test thread reads.
     */
    private final Queue<String> ranges = new ConcurrentLinkedQueue<>();
    /**
     * A "hold" request waits on this latch for up to 20 seconds; a test or stop opens it.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /** What the server does with the next requests: "ok", "stall" (half the body, then nothing past the read timeout), "fail", "hold". */
    private final Queue<String> plan = new ConcurrentLinkedQueue<>();
    private HttpServer server;
    private XiuWuActivity game;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // A missing header is recorded as the text "null".
            ranges.add(String.valueOf(range));
            // Once the plan is empty every request is answered "ok".
            String step = plan.isEmpty() ? "ok" : plan.poll();
            // Every non-digit is stripped, so "bytes=25000-" gives 25000 and no header gives 0; a
            // range with an end value would run both numbers together.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (step.equals("fail")) {
                // Length -1 means no body is sent.
                exchange.sendResponseHeaders(500, -1);
            } else {
                if (step.equals("hold")) {
                    try {
                        release.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
                // The declared length is what remains from the offset, e.g. 50000 from 0 or 25000
                // from 25000, even when "stall" then writes only half of it.
                exchange.sendResponseHeaders(206, apk.length - from);
                OutputStream body = exchange.getResponseBody();
                // "stall" from offset 0 writes 25000 of 50000 bytes, then sleeps 10.5 seconds
                // before closing so the client's read gives up first.
                body.write(apk, from, step.equals("stall") ? (apk.length - from) / 2 : apk.length - from);
                body.flush();
                if (step.equals("stall")) sleep(10500);
            }
            exchange.close();
        });
        server.start();
        // The fields set below are filled before update is called: the URL, the target file and
        // the dialog texts.
        game = GameScreen.start().get();
        game.downloadLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        game.downloadfilePath = new File(game.getCacheDir(), "game.apk").getPath();
        game.downloadProcessTitle = "Downloading";
        game.downloadBTCance = "Stop";
        game.errorTitle = "Download failed";
        game.errorPositiveMsg = "Retry";
        game.errorNegativeMsg = "Later";
        game.exitDownloadTitle = "Quit?";
        game.exitDownloadBTOK = "Quit";
        game.exitDownloadBTCance = "Go on";
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    @After
    public void stop() {
        // Opening the latch first lets a held handler finish instead of waiting its full 20
        // seconds.
        release.countDown();
        server.stop(0);
    }

    /** Runs the main looper until the installer is asked for, or a dialog of that class shows. */
    private Object await(Class<?> dialogClass) throws InterruptedException {
        // 30 seconds leaves room for a stall's 10.5 second sleep plus the retries after it.
        long until = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            // peek leaves the intent queued, so a later getNextStartedActivity can still take it;
            // any VIEW intent counts as the installer.
            Intent started = shadowOf(game).peekNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) return started;
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The class must match exactly because ProgressDialog is itself an AlertDialog; with a
            // null class only the installer ends the wait.
            if (dialogClass != null && dialog != null && dialog.isShowing() && dialog.getClass() == dialogClass) return dialog;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing came");
    }

    private void assertInstallerOpensTheWholeFile(Intent install) throws Exception {
        assertEquals("file://" + game.downloadfilePath, install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(game.downloadfilePath).toPath()));
    }

    @Test
    public void downloadShowsProgressThenOpensTheInstaller() throws Exception {
        plan.add("hold");
        game.update();
        // The first request is held, so the progress dialog can be caught before the download
        // ends.
        ProgressDialog progress = (ProgressDialog) await(ProgressDialog.class);
        release.countDown();
        Intent install = (Intent) await(null);
        assertEquals("bytes=0-", ranges.poll());
        assertTrue(!progress.isShowing());
        assertInstallerOpensTheWholeFile(install);
    }

    @Test
    public void afterSixFailuresRetryResumesFromTheSavedBytes() throws Exception {
        plan.add("stall");
        for (int i = 0; i < 5; i++) plan.add("fail");
        game.update();
        AlertDialog error = (AlertDialog) await(AlertDialog.class);
        // One stall and five failures make six requests, and the error dialog must appear only
        // after the sixth.
        assertEquals(6, ranges.size());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = (Intent) await(null);
        List<String> asked = new java.util.ArrayList<>(ranges);
        assertEquals("bytes=0-", asked.get(0));
        // The seventh request, made after Retry, must start at 25000, the half the stall
        // delivered, so saved bytes are not fetched again.
        assertEquals("bytes=" + apk.length / 2 + "-", asked.get(6));
        assertInstallerOpensTheWholeFile(install);
    }

    @Test
    public void aSecondDownloadCountsItsBytesFromZero() throws Exception {
        game.update();
        await(null);
        // Takes the first installer intent off the queue; await only peeks, so it would otherwise
        // return that intent again.
        shadowOf(game).getNextStartedActivity();
        plan.add("stall");
        game.update();
        Intent install = (Intent) await(null);
        List<String> asked = new java.util.ArrayList<>(ranges);
        // The requests are 0 for the first download, 0 for the stalled second one, then 25000; the
        // third shows the resume offset counts only this download's bytes and does not add the
        // first download's 50000.
        assertEquals("bytes=" + apk.length / 2 + "-", asked.get(2));
        assertInstallerOpensTheWholeFile(install);
    }

    @Test
    public void giveUpTellsTheGame() throws Exception {
        for (int i = 0; i < 6; i++) plan.add("fail");
        game.update();
        AlertDialog error = (AlertDialog) await(AlertDialog.class);
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = GameScreen.sent();
        // Choosing Later must leave this exact text, trailing space included, as the last message
        // sent to the game.
        assertEquals("CommonScript/PlatformMgr AndroidCheckUpdateCallBack ", sent.get(sent.size() - 1));
    }

    @Test
    public void cancelOpensTheExitDialogWhichReturnsOrQuits() throws Exception {
        plan.add("hold");
        game.update();
        ProgressDialog progress = (ProgressDialog) await(ProgressDialog.class);
        // Stop on the progress dialog must open the exit dialog, and Go on must return to the
        // still-showing progress dialog.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog exit = (AlertDialog) await(AlertDialog.class);
        assertNotNull(exit);
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progress.isShowing());

        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        exit = (AlertDialog) await(AlertDialog.class);
        // A second Stop followed by Quit must finish the activity.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
