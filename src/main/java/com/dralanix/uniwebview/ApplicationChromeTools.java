/*
 * Turns static bar states into Android window flags and system UI visibility bits and applies them
 * to an activity's window on the UI thread. HiddenNavigationBar is the public entry point. It
 * stores the window and activity, sets both bar states to Hidden, records the translucency and
 * dialog options, and then calls applyUIStatesAndroid. That method combines the flag bits for each
 * bar state into two ints and passes them to setFlags and setSystemUiVisibility. Those two store
 * the values in static fields and post runnables through runSafelyOnUiThread, so MyWindow and
 * MyActivity must be set before any of them is called.
 */
package com.dralanix.uniwebview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ApplicationChromeTools {
	public enum States
	{
		Unknown,
		Visible,
		VisibleOverContent,
		TranslucentOverContent,
		Hidden
	}	
	
	private static Window MyWindow;
	private static Activity MyActivity;
	
	private static boolean _dimmed;
    private static States _statusBarState;
    private static States _navigationBarState;
	private static int _statusBarColor;
	private static int _navigationBarColor;
	
	private static boolean _isStatusBarTranslucent;
	private static boolean _isNavigationBarTranslucent;
	private static boolean _isDialog;
	
	/**
	 * The posted runnables read these fields when they run, not when they are posted, so a later
	 * call made before a pending runnable runs changes what that runnable applies.
	 */
	private static int systemUiVisibilityValue;
    private static int flagsValue;
    
    private static int DEFAULT_BACKGROUND_COLOR = Color.BLACK;
    
    private static int VIEW_SYSTEM_UI_FLAG_VISIBLE = View.SYSTEM_UI_FLAG_VISIBLE;
    private static int VIEW_SYSTEM_UI_FLAG_LOW_PROFILE = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    private static int VIEW_SYSTEM_UI_FLAG_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    private static int VIEW_SYSTEM_UI_FLAG_FULLSCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN;
    private static int VIEW_SYSTEM_UI_FLAG_LAYOUT_STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    private static int VIEW_SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    private static int VIEW_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private static int VIEW_SYSTEM_UI_FLAG_IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE;
    private static int VIEW_SYSTEM_UI_FLAG_IMMERSIVE_STICKY = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static int WINDOW_FLAG_FULLSCREEN = WindowManager.LayoutParams.FLAG_FULLSCREEN;
    private static int WINDOW_FLAG_FORCE_NOT_FULLSCREEN = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
    private static int WINDOW_FLAG_LAYOUT_IN_SCREEN = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    private static int WINDOW_FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    private static int WINDOW_FLAG_TRANSLUCENT_NAVIGATION = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
    private static int WINDOW_FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

	
	static {
		_dimmed = false;
		// Navigation translucency starts as true, but HiddenNavigationBar always overwrites it
		// before anything is applied.
		_isNavigationBarTranslucent = true;
		_isDialog = false;
		// Both colors start at DEFAULT_BACKGROUND_COLOR, so applyUIStatesAndroid adds
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS only when one of them differs from black.
		_statusBarColor = DEFAULT_BACKGROUND_COLOR;
		_navigationBarColor = DEFAULT_BACKGROUND_COLOR;
	}
	
	/**
	 * Rebuilds both bit sets from zero on every call, so any bit not produced by the current
	 * states is dropped rather than kept from a previous call.
	 */
	private static void applyUIStatesAndroid()
	{
		int newFlagsValue = 0;
		int newSystemUiVisibilityValue = 0;
		
		if (_dimmed)
		{
			newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		
		if (_navigationBarColor != DEFAULT_BACKGROUND_COLOR || _statusBarColor != DEFAULT_BACKGROUND_COLOR) {
			newFlagsValue |= WINDOW_FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
		}
		
		switch (_statusBarState)
		{
		case Visible:
			_isStatusBarTranslucent = false;
			newFlagsValue |= WINDOW_FLAG_FORCE_NOT_FULLSCREEN;
			break;
		case VisibleOverContent:
			_isStatusBarTranslucent = false;
			newFlagsValue |= WINDOW_FLAG_FORCE_NOT_FULLSCREEN | WINDOW_FLAG_LAYOUT_IN_SCREEN;
			newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			break;
		case TranslucentOverContent:
			_isStatusBarTranslucent = true;
			newFlagsValue |= WINDOW_FLAG_FORCE_NOT_FULLSCREEN | WINDOW_FLAG_LAYOUT_IN_SCREEN | WINDOW_FLAG_TRANSLUCENT_STATUS;
			newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			break;
		// Hidden keeps the status bar translucency left by an earlier state; that field is written
		// only by the other cases and defaults to false.
		case Hidden:
		    newFlagsValue |= WINDOW_FLAG_FULLSCREEN | WINDOW_FLAG_LAYOUT_IN_SCREEN;
			if (_isStatusBarTranslucent)
			{
				newFlagsValue |= WINDOW_FLAG_TRANSLUCENT_STATUS;
			}
			break;
		default:
			break;
		}
		
		switch (_navigationBarState)
		{
		case Visible:
			_isNavigationBarTranslucent = false;
			newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_LAYOUT_STABLE;
			break;
		case VisibleOverContent:
			_isNavigationBarTranslucent = false;
			newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_LAYOUT_STABLE | VIEW_SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			break;
		case TranslucentOverContent:
			_isNavigationBarTranslucent = true;
			newFlagsValue |= WINDOW_FLAG_TRANSLUCENT_NAVIGATION;
			newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_LAYOUT_STABLE | VIEW_SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			break;
		case Hidden:
			// Traced example: HiddenNavigationBar(w, a, true, false) gives flags
			// FULLSCREEN|LAYOUT_IN_SCREEN|TRANSLUCENT_NAVIGATION and visibility
			// FULLSCREEN|HIDE_NAVIGATION|IMMERSIVE_STICKY, with no LOW_PROFILE because _dimmed is
			// false.
			newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_FULLSCREEN | VIEW_SYSTEM_UI_FLAG_HIDE_NAVIGATION | VIEW_SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			if (_isNavigationBarTranslucent)
			{
				newFlagsValue |= WINDOW_FLAG_TRANSLUCENT_NAVIGATION;
			}
			break;
		default:
			break;
		}
		
		// Flags are posted before visibility, so the window flags are applied first on the UI
		// thread.
		setFlags(newFlagsValue);
		setSystemUiVisibility(newSystemUiVisibilityValue);
	}
	
	private static void setSystemUiVisibility(int value)
	{
		systemUiVisibilityValue = value;
		runSafelyOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyWindow.getDecorView().setSystemUiVisibility(systemUiVisibilityValue);				
			}
		});
	}
	
	private static void setFlags(int value)
	{
		flagsValue = value;
		runSafelyOnUiThread(new Runnable() {
			@Override
			public void run() {	
				// The all-ones mask replaces every window flag with flagsValue. This also clears
				// FLAG_NOT_TOUCH_MODAL from an earlier pass, which is why the dialog settings
				// below are re-added each time.
				MyWindow.setFlags(flagsValue, 0xffffffff);
				
				// In dialog mode: transparent background, outside touches pass through,
				// and the window resizes for the soft keyboard.
				if (_isDialog)
				{
					MyWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					MyWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
					MyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
			}
		});
	}
	
	public static void HiddenNavigationBar(Window window, Activity activity, boolean isNavigationBarTranslucent, boolean isDialog)
	{
		// A null window or activity makes the call do nothing and leaves the earlier state
		// untouched.
		if (window != null && activity != null)
        {
			MyWindow = window;
			MyActivity = activity;			
			
			_statusBarState = States.Hidden;
			_navigationBarState = States.Hidden;
			_isNavigationBarTranslucent = isNavigationBarTranslucent;
			_isDialog = isDialog;
			
			applyUIStatesAndroid();
        }
	}
	
	/**
	 * runOnUiThread runs r at once when already on the UI thread and otherwise posts it to the UI
	 * thread's queue.
	 */
	protected static void runSafelyOnUiThread(final Runnable r)
	{
		MyActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
				    r.run();
				}
				catch(Exception e)
				{
					// Any exception from the window calls is logged at debug level with an empty
					// tag and swallowed, so the update stops at the call that failed.
					Log.d("", "UniWebView should run on UI thread: " + e.getMessage());
				}	
			}
		});
	}	
}
