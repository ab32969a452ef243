/*
 * Tests GameReport against a game screen started under Robolectric. newProcess clears GameReport's
 * two static fields by reflection and takes a new instance, so each test begins as a fresh app
 * start. startGame then checks that starting the game screen keeps that same instance. The tests
 * cover device facts and ids, HTTP reports to a local server, clipboard reads, the filtering of
 * running apps, named permissions answered through the game screen, and the notch height read from
 * window insets.
 */
package com.alrelix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameReportTest {
    private XiuWuActivity game;
    private GameReport report;

    /** A new app process: GameReport's statics start empty, as in a real start. */
    private static GameReport newProcess() throws Exception {
        // Both fields are found by name, so renaming either in GameReport makes getDeclaredField
        // throw, and every test then fails in setup.
        for (String name : new String[]{"instance", "_activity"}) {
            Field field = GameReport.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        return GameReport.getInstance();
    }

    @Before
    public void startGame() throws Exception {
        report = newProcess();
        game = GameScreen.start().get();
        // An identity check: the game screen must reuse the instance made above, not create
        // another.
        assertTrue(report == GameReport.getInstance());
    }

    private Object callPrivate(String name) throws Exception {
        // Finds only methods that take no arguments; invoke wraps anything the method throws in an
        // InvocationTargetException.
        Method method = GameReport.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(report);
    }

    @Test
    public void deviceFacts() throws Exception {
        String mac = report.getMAC();
        // The MAC is either the string null or upper-case hex pairs joined by colons, e.g.
        // AB:01:CD; the actual value becomes the failure message.
        assertTrue(mac, mac.equals("null") || mac.matches("([0-9A-F]{2}:)*[0-9A-F]{2}"));
        assertEquals(Build.BRAND, report.getDeviceBrand());
        assertEquals(Build.MODEL, report.getDeviceModel());
        // The device type is expected to be the model, the same as getDeviceModel.
        assertEquals(Build.MODEL, report.getDeviceType());
        assertEquals(Build.VERSION.RELEASE, report.getDeviceVersion());
        assertTrue(report.getDetailDeviceType().contains(Build.MODEL));
        String uuid = report.getUUID2();
        // 36 characters is the length of a hyphenated UUID string. The second call must return the
        // same value, so it is kept. The fast-login id must differ from it and also stay the same
        // across calls.
        assertEquals(36, uuid.length());
        assertEquals(uuid, report.getUUID2());
        assertNotEquals(uuid, report.getRRFastLoginID());
        assertEquals(report.getRRFastLoginID(), report.getRRFastLoginID());
        assertEquals("ma59", report.getAppID());
        assertEquals("mi", report.getF());
        assertEquals("1.0", report.getAppVersion());
        // getCpu is private, so it is read through callPrivate; it must equal Build.HARDWARE.
        assertEquals(Build.HARDWARE, callPrivate("getCpu"));
    }

    @Test
    public void reportsReachTheServer() throws Exception {
        final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back below to build the domain; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request's path and query are queued in the order they arrive; the handler
            // answers 200 with no body (length -1).
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String domain = "http://127.0.0.1:" + server.getAddress().getPort();
            // The test waits up to 10 seconds for each request, so the reports may arrive after
            // these calls return.
            report.reportActivateEvent("g7", "f3", domain, "app9", "v2");
            report.reportLoginEvent("u1", "r5", "g7", "p4");
            // The first request polled must be the activate one, so the two reports have to reach
            // the server in the order they were made.
            String activate = requests.poll(10, TimeUnit.SECONDS);
            String login = requests.poll(10, TimeUnit.SECONDS);
            // Only the start is fixed: the query keeps the argument order and ends with uuid2 and
            // whatever follows. The login report takes no domain, yet it reaches the same server
            // as the activate report.
            assertTrue(activate, activate.startsWith("/activate?gameid=g7&f=f3&appid=app9&versionid=v2&uuid2="));
            assertTrue(login, login.startsWith("/login?userid=u1&roleid=r5&gameid=g7&platformid=p4&uuid2="));
        } finally {
            // stop(0) shuts the server down at once, without waiting for exchanges still open.
            server.stop(0);
        }
    }

    @Test
    public void reportToAServerThatIsDownIsLoggedNotThrown() throws Exception {
        int port;
        // Opening and closing a socket on port 0 gives a port that was free a moment ago and now
        // has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Nothing listens on this port, so the report must fail by logging, not by throwing from
        // this call.
        report.reportActivateEvent("g7", "f3", "127.0.0.1:" + port, "app9", "v2");
        // Polls the log every 50 ms for up to 10 s, since the failure may be logged after the call
        // has returned.
        long until = System.currentTimeMillis() + 10000;
        while (failures() == 0 && System.currentTimeMillis() < until) Thread.sleep(50);
        // Exactly one failure is expected: a retry that logged again would make this 2.
        assertEquals(1, failures());
    }

    private static int failures() {
        int count = 0;
        // Counts the items under the report's HTTP log tag whose message contains failed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RenRenGamesKitHttp")) {
            if (item.msg.contains("failed")) count++;
        }
        return count;
    }

    @Test
    public void clipboardGivesTheCopiedTextBack() {
        report.copyTextToClipboard("room 42");
        // copyTextToClipboard and getClipBoardContent go through the same system clipboard as the
        // game activity.
        assertEquals("room 42", report.getClipBoardContent());
    }

    @Test
    public void nonTextClipGivesNull() {
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // An intent clip holds no text, so reading it back gives null rather than a string.
        clipboard.setPrimaryClip(ClipData.newIntent("open", new Intent(Intent.ACTION_VIEW)));
        assertNull(report.getClipBoardContent());
    }

    @Test
    public void runningAppsLeaveOutThisAppAndSystemApps() throws Exception {
        // The host's /proc holds no Android app processes here, so ProcessManager may list none.
        String running = (String) callPrivate("getAndroidProcess");
        // The app's own package name followed by a semicolon must not appear, so the result is
        // read as package names each ending in a semicolon.
        if (running != null) assertFalse(running, running.contains(game.getPackageName() + ";"));

        // A fake installed package whose process name differs from its package name.
        // getApplicationInfo matches on the process name, so the bare package name and null both
        // find nothing.
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.chat";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.processName = "org.example.chat:push";
        shadowOf(game.getPackageManager()).installPackage(other);
        AppUtils apps = new AppUtils(game);
        assertEquals("org.example.chat", apps.getApplicationInfo("org.example.chat:push").packageName);
        assertNull(apps.getApplicationInfo("org.example.chat"));
        assertNull(apps.getApplicationInfo(null));
    }

    @Test
    public void permissionChecksAndRequestAnsweredThroughTheGameScreen() {
        // Webcam, Microphone and Contact are held once camera, audio and accounts are granted.
        // Location stays false with fine location alone; GameScreenJobsTest sees it true only
        // after coarse location is also granted.
        assertFalse(report.hasUserAuthorization("Webcam"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(report.hasUserAuthorization("Webcam"));
        assertTrue(report.hasUserAuthorization("Microphone"));
        assertTrue(report.hasUserAuthorization("Contact"));
        assertFalse(report.hasUserAuthorization("Location"));

        // requestUserAuthorization returns true once the request is made; the test then answers it
        // through the activity.
        assertTrue(report.requestUserAuthorization("Location"));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // One grant and one denial count as a failure, so the game is sent
        // onRequestPermissionFailed with the name.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        List<String> sent = GameScreen.sent();
        assertEquals("EfunCallBack onRequestPermissionFailed Location", sent.get(sent.size() - 1));
    }

    @Test
    public void unknownPermissionNameIsNotHeldAndRequestsNothing() {
        assertFalse(report.hasUserAuthorization("Bluetooth"));
        // Returns true even for an unknown name, yet no permission request reaches the activity.
        assertTrue(report.requestUserAuthorization("Bluetooth"));
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void notchComesFromTheGameScreen() throws Exception {
        // A fresh instance made before any game screen exists reports no notch and no auto align.
        report = newProcess();
        assertFalse(report.getisAutoAlign());
        assertEquals(0, report.getNotchHeight());
        game = GameScreen.start().get();
        // Starting the screen alone leaves auto align off; only a cutout turns it on.
        assertFalse(report.getisAutoAlign());
        // Insets.of takes left, top, right and bottom, so this cutout has a safe inset of 60 on
        // the left. Dispatching it to the decor view makes GameReport report 60 as the notch
        // height.
        DisplayCutout cutout = new DisplayCutout(Insets.of(60, 0, 0, 0), null, null, null, null);
        game.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setDisplayCutout(cutout).build());
        assertTrue(report.getisAutoAlign());
        assertEquals(60, report.getNotchHeight());
    }
}
