/*
 * Follows the launch path. The package's launcher intent builds StartPermissionActivity, which
 * must request permissions with code 88. Answering both as granted must finish it and start
 * XiuWuActivity. The game activity built from that intent must show a UnityPlayer as its content
 * and have a fullscreen window. The test then prints the view tree with sizes to standard output.
 */
package com.netease.ntunisdk.unisdk4PritaRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alrelix.music.XiuWuActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: the launcher intent, the permission request answered, then the game screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherAsksPermissionsThenShowsTheGameScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = Robolectric.buildActivity(StartPermissionActivity.class, launch).setup().get();
        // Only the most recent permission request is read.
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(88, request.requestCode);

        // Granting in the shadow application too keeps later permission checks in line with the
        // results passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Two results are passed, one for each permission the test expects to be requested.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(start).getNextStartedActivity();
        assertTrue(start.isFinishing());
        assertEquals(XiuWuActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is only recorded, so the game activity is built from it here.
        XiuWuActivity game = Robolectric.buildActivity(XiuWuActivity.class, next).setup().get();
        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        // The window must carry FLAG_FULLSCREEN.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        System.out.println("Showing: " + game.getClass().getName());
        print(game.getWindow().getDecorView(), "");
    }

    /**
     * Prints depth first, two extra spaces of indent per level, with each view's class and current
     * width and height.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
