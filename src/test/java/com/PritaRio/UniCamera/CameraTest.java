/*
 * Drives the camera screen the way the game opens it. Setup registers a back camera as id 0 and a
 * front camera as id 1 with ShadowCamera and starts the game screen. It then asks for the camera
 * through InitUniCamera and builds CameraAty from the intent the game started. The tests click
 * buttons by their resource names and check which buttons are shown and which camera id opened
 * last. They also check the saved file and the last message GameScreen.sent recorded for the game.
 */
package com.PritaRio.UniCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.alrelix.music.GameScreen;
import com.alrelix.music.XiuWuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private ActivityController<CameraAty> controller;
    private CameraAty camera;

    @Before
    public void openFromTheGame() {
        // These ids set the expectations below: the back camera, 0, opens first, and a switch
        // opens 1.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        XiuWuActivity game = GameScreen.start().get();
        // These three names come back in the messages to the game, e.g. Cam OnShot followed by the
        // path.
        XiuWuActivity.InitUniCamera("Cam", "OnShot", "OnCancel");
        Intent intent = shadowOf(game).getNextStartedActivity();
        controller = Robolectric.buildActivity(CameraAty.class, intent).setup();
        camera = controller.get();
        CameraView preview = (CameraView) ((CameraContainer) view("container")).getChildAt(0);
        // Called by hand so CameraView opens a camera before each test runs.
        preview.surfaceCreated(preview.getHolder());
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private View view(String name) {
        // Finds views by their id names through getIdentifier, so the test needs no import of the
        // generated resource class.
        return camera.findViewById(camera.getResources().getIdentifier(name, "id", camera.getPackageName()));
    }

    private boolean shown(String name) {
        return view(name).getVisibility() == View.VISIBLE;
    }

    @Test
    public void shutterThenOkSavesThePictureAndSendsItsPath() {
        // mIsFrontCamera starts false, so the back camera, id 0, is the one opened.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shown("btn_shutter_camera"));
        assertFalse(shown("btn_ok") || shown("btn_cancel"));

        // After a shot, ok and cancel replace the shutter button.
        view("btn_shutter_camera").performClick();
        assertTrue(shown("btn_ok") && shown("btn_cancel"));
        assertFalse(shown("btn_shutter_camera"));
        view("btn_ok").performClick();
        assertTrue(camera.isFinishing());
        controller.destroy();

        File saved = new File(CameraAty.imagePath);
        assertTrue(saved.isFile());
        // The picture lands in a folder named test under the external files dir, so the
        // container's root path here is test.
        assertEquals(new File(camera.getExternalFilesDir(null), "test"), saved.getParentFile());
        List<String> sent = GameScreen.sent();
        // The OnShot callback gets the saved file's absolute path as its argument.
        assertEquals("Cam OnShot " + saved.getAbsolutePath(), sent.get(sent.size() - 1));
    }

    @Test
    public void cancelReturnsToCaptureAndBackReportsCancel() {
        view("btn_shutter_camera").performClick();
        // Cancel drops the shot and returns to capture mode, with the shutter shown and clickable
        // again.
        view("btn_cancel").performClick();
        assertTrue(shown("btn_shutter_camera"));
        assertTrue(view("btn_shutter_camera").isClickable());
        assertFalse(shown("btn_ok") || shown("btn_cancel"));

        camera.onBackPressed();
        controller.destroy();
        List<String> sent = GameScreen.sent();
        // Back reports the cancel callback with an empty argument, hence the trailing space.
        assertEquals("Cam OnCancel ", sent.get(sent.size() - 1));
    }

    @Test
    public void flashCyclesWithOneIconAndHidesOnTheFrontCamera() {
        // The icons in the order the clicks step through them: clicking the shown icon shows the
        // next one, and torch wraps back to on.
        String[] order = {"btn_flash_mode_on", "btn_flash_mode_off", "btn_flash_mode_auto", "btn_flash_mode_torch"};
        // at is the index of the icon shown at the start, found through getFlashView; anything
        // that is not one of the first three counts as torch.
        int at = camera.getFlashView() == view(order[0]) ? 0 : camera.getFlashView() == view(order[1]) ? 1
                : camera.getFlashView() == view(order[2]) ? 2 : 3;
        // Five steps, 0 to 4, cover a full cycle plus one more click, so the icon left shown is
        // order[(at + 5) % 4]. E.g. starting at off (1), the last click is on off, which leaves
        // auto (2) shown.
        for (int step = 0; step <= 4; step++) {
            String current = order[(at + step) % 4];
            for (String icon : order) assertEquals(icon.equals(current), shown(icon));
            view(current).performClick();
        }

        view("btn_switch_camera").performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The flash icon is hidden while the front camera is in use, and the same icon shows again
        // after switching back.
        assertFalse(shown(order[(at + 5) % 4]));
        view("btn_switch_camera").performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shown(order[(at + 5) % 4]));
    }
}
