/*
 * Tests the jobs the game activity does for the engine. These are reboot, voice recording,
 * playback with volume changes, device memory and paths, shader cache removal, permission answers,
 * system bar flags and engine messages. Each test starts a fresh game screen and reaches private
 * methods through call, which matches them by name and argument count. What the game was told is
 * read from the last entry of GameScreen.sent.
 */
package com.alrelix.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Debug;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alrelix.music.ApplicationChrome.States;
import com.netease.ntunisdk.unisdk4PritaRio.PermissionGranter;
import com.netease.ntunisdk.unisdk4PritaRio.StartPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenJobsTest {
    private XiuWuActivity game;

    @Before
    public void startGame() {
        game = GameScreen.start().get();
    }

    /**
     * The first declared method with that name and argument count wins; reflection unboxes Integer
     * and Float arguments to int and float parameters.
     */
    private Object call(String name, Object... args) throws Exception {
        for (Method method : XiuWuActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(game, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private String lastSent() {
        List<String> sent = GameScreen.sent();
        // Throws if nothing has been sent yet, since get(-1) is out of range.
        return sent.get(sent.size() - 1);
    }

    @Test
    @SuppressWarnings("removal")
    public void rebootComesBackThroughTheLauncher() throws Exception {
        // This manager turns any System.exit during reboot into a SecurityException so the test
        // JVM keeps running. Every other check is allowed, and the previous manager is restored in
        // finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            game.reboot();
        } finally {
            System.setSecurityManager(before);
        }
        // reboot first sends the user to the home screen, then leaves an alarm due within the next
        // second.
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 1000);
        // Firing the alarm's PendingIntent and running the main looper delivers its broadcast; the
        // activity started from it is the launcher one, StartPermissionActivity.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartPermissionActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void recordingIsCopiedToTheGivenFile() throws Exception {
        // Mono at 8000 Hz; the recorder's output goes to tempVoive under the disk files dir.
        call("startRecord", 1, 8000);
        Field field = XiuWuActivity.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(game);
        File temp = new File(game.getDiskFilesDir(), "tempVoive");
        assertEquals(temp.getPath(), shadowOf(recorder).getOutputPath());
        assertEquals(1, shadowOf(recorder).getAudioChannels());
        assertEquals(8000, shadowOf(recorder).getAudioSamplingRate());
        // The test writes five bytes into the temp file itself, and stopRecord must copy them byte
        // for byte to the given path.
        Files.write(temp.toPath(), new byte[]{35, 33, 65, 77, 82});
        File copy = new File(game.getCacheDir(), "voice.amr");
        call("stopRecord", copy.getPath());
        assertArrayEquals(new byte[]{35, 33, 65, 77, 82}, Files.readAllBytes(copy.toPath()));
    }

    private AudioManager musicAt(int volume) {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream's volume with no flags, so no UI is shown; the same manager is
        // returned for later reads.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        return audio;
    }

    @Test
    public void playbackRaisesTheVolumeAndTellsTheGameWhenDone() throws Exception {
        // Every source reports 1000 ms of media, so playback completes within the 2 seconds idled
        // below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = musicAt(4);
        File voice = new File(game.getCacheDir(), "voice.amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        // A factor of 2 doubles the music volume from 4 to 8. When playback ends, the game gets
        // OnPlatformPlayFinish with an empty argument, and the volume goes back to 4.
        call("startPlay", voice.getPath(), 2.0f);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("CommonScript/Chat OnPlatformPlayFinish ", lastSent());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A factor of 100 would give 400, so the volume is capped at the stream's maximum;
        // stopPlay also restores 4.
        call("startPlay", voice.getPath(), 100f);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        call("stopPlay");
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void missingPlayFileEndsThePlayAndRestoresTheVolume() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = musicAt(4);
        // A device's player, which reports a call in the wrong state through its error listener.
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Field field = XiuWuActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // Puts this player into the private mediaPlayer field before startPlay runs on a file that
        // does not exist. The failure must still end the play, tell the game and restore the
        // volume.
        field.set(game, player);
        call("startPlay", new File(game.getCacheDir(), "none.amr").getPath(), 2.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CommonScript/Chat OnPlatformPlayFinish ", lastSent());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The device's per-process memory, which Robolectric's ActivityManager does not answer. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Returns one entry for any pid list, with 3000 dalvik and 2000 native PSS, so
            // GetTotalMemory reads their sum, 5000.
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 3000;
            info.nativePss = 2000;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    @Config(shadows = DeviceActivityManager.class)
    public void deviceFacts() {
        assertEquals("com.netease.ma59.mi", game.GetBundleId());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 123456789L;
        // GetFreeMemory returns availMem unchanged.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(123456789L, game.GetFreeMemory());
        assertEquals(5000, game.GetTotalMemory());
        // The disk files dir is the external files dir's path as a string.
        assertEquals(game.getExternalFilesDir(null).getPath(), game.getDiskFilesDir());
        int id = game.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height is the platform's status_bar_height dimension, in pixels.
        assertEquals(game.getResources().getDimensionPixelSize(id), game.getStatusBarHeight(game));
    }

    @Test
    public void shaderCacheIsDeletedOnCreate() {
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The cache path comes from swapping files for cache/UnityShaderCache in the external
        // files path, so .../files becomes .../cache/UnityShaderCache. After another start, the
        // whole UnityShaderCache folder must be gone, not just the shaders folder.
        File cache = new File(files.getPath().replace("files", "cache/UnityShaderCache"), "shaders");
        cache.mkdirs();
        GameScreen.start();
        assertFalse(cache.getParentFile().exists());
    }

    @Test
    public void locationRequestAnsweredDeniedThenGranted() {
        // Location asks for two permissions: both denied sends the failure message, and both
        // granted sends onLocationGranted with an empty argument.
        PermissionGranter.requestUserAuthorization("Location");
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("EfunCallBack onRequestPermissionFailed Location", lastSent());
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("EfunCallBack onLocationGranted ", lastSent());

        // Microphone is not held before the grant below; afterwards every known name is held, and
        // Bluetooth never is.
        assertFalse(PermissionGranter.hasUserAuthorization("Microphone"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String name : new String[]{"Microphone", "Contact", "Webcam", "Location"}) {
            assertTrue(name, PermissionGranter.hasUserAuthorization(name));
        }
        assertFalse(PermissionGranter.hasUserAuthorization("Bluetooth"));
    }

    private void assertBars(int flags, int visibility) {
        // Compares the complete window flags and system UI visibility, so any extra bit set by a
        // state fails the check.
        assertEquals(flags, game.getWindow().getAttributes().flags);
        assertEquals(visibility, game.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void systemBarStatesSetFlagsAndHiddenKeepsTranslucency() {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        ApplicationChrome.applyUIStates(game, States.Visible, States.Visible);
        // With both bars visible, the window keeps the screen on and forces non-fullscreen, and
        // only LAYOUT_STABLE is set.
        assertBars(keepOn | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        int hiddenFlags = keepOn | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        int hiddenVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        ApplicationChrome.applyUIStates(game, States.Hidden, States.Hidden);
        assertBars(hiddenFlags, hiddenVisibility);

        ApplicationChrome.applyUIStates(game, States.TranslucentOverContent, States.TranslucentOverContent);
        int translucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // Translucent bars over the content add both translucent flags and lay the content out
        // under the bars.
        assertBars(keepOn | translucent | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Hidden after TranslucentOverContent keeps both translucent flags, so the hidden flags
        // depend on the states applied before.
        ApplicationChrome.applyUIStates(game, States.Hidden, States.Hidden);
        assertBars(hiddenFlags | translucent, hiddenVisibility);
    }

    @Test
    public void messagesReachTheEngineAndTheLog() {
        // The message shows up as object, method and argument joined by spaces.
        XiuWuActivity._UnitySendMessage("Hud", "OnTip", "hello");
        assertEquals("Hud OnTip hello", lastSent());
        XiuWuActivity.unityLog("boot done");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("unity");
        // unityLog writes at ERROR level under the unity tag, not at INFO.
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
        assertEquals("boot done", logs.get(logs.size() - 1).msg);
    }
}
