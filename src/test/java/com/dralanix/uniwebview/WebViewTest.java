/*
 * Checks the web page path: Init must start the page activity, which loads the given URL in a
 * WebView placed by four margins with the navigation bar hidden. After Back, the Close message
 * must reach the game exactly once, even though the game regains focus twice.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alrelix.music.GameScreen;
import com.alrelix.music.XiuWuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    @Test
    public void pageOpensByTheMarginsAndClosingTellsTheGameOnce() {
        XiuWuActivity game = GameScreen.start().get();
        String url = "http://localhost/notice.html";
        // The asserts fix the margin order as top 10, left 20, bottom 30, right 40; on a 1080x1920
        // window the view would be 1020 wide and 1880 high.
        XiuWuActivity.Init("WebObj", 10, 20, 30, 40, url);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the page is built from
        // the captured intent.
        UniWebViewAndroidPlugin page = Robolectric.buildActivity(UniWebViewAndroidPlugin.class, intent).setup().get();

        // The content frame's first child is the root layout, and the WebView is its child at
        // index 0.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
        WindowSize size = WindowSize.getRealSize(page);
        assertEquals(size.getWidth() - 20 - 40, params.width);
        assertEquals(size.getHeight() - 10 - 30, params.height);
        assertEquals(20, params.leftMargin);
        assertEquals(10, params.topMargin);
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        page.onBackPressed();
        assertTrue(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Focus returns twice; the count of 1 below shows the Close message is not sent again.
        game.onWindowFocusChanged(true);
        game.onWindowFocusChanged(true);
        assertEquals(1, Collections.frequency(GameScreen.sent(), "WebObj Close CloseOK"));
    }
}
