/*
 * Reads a UniWebViewPerson from its start intent and hides the system bars. It then puts a WebView
 * inside a frame at the given margins and loads the url. Back goes through the page history first,
 * and only when none is left does it send the broadcast and finish.
 */
package com.dralanix.uniwebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alrelix.music.XiuWuActivity;

/**
 * Web page over the game, placed by the margins of the UniWebViewPerson extra. Closing it tells
 * the game screen through the XiuWuActivity.BroadcastTag broadcast.
 */
public class UniWebViewAndroidPlugin extends Activity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UniWebViewPerson person = (UniWebViewPerson) getIntent().getSerializableExtra("Person");
		ApplicationChromeTools.HiddenNavigationBar(getWindow(), this, true, true);

		WindowSize size = WindowSize.getRealSize(this);
		// The page size is the real screen size minus both margins on each axis. E.g. a 1920x1080
		// screen with left 100, right 100, top 50 and bottom 0 gives a 1720x1030 page at (100,
		// 50).
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				size.getWidth() - person.getleft() - person.getright(),
				size.getHeight() - person.gettop() - person.getbottom());
		params.leftMargin = person.getleft();
		params.topMargin = person.gettop();

		mWebView = new WebView(this);
		// JavaScript is turned on for the loaded page.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps link loads inside this WebView instead of handing
		// them to another app.
		mWebView.setWebViewClient(new WebViewClient());
		FrameLayout layout = new FrameLayout(this);
		layout.addView(mWebView, params);
		setContentView(layout);
		mWebView.loadUrl(person.geturl());
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			// The broadcast goes out before finish, so the game hears about the close even while
			// this activity is going away.
			sendBroadcast(new Intent(XiuWuActivity.BroadcastTag));
			finish();
		}
	}
}
