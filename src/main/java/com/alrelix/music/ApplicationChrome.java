/*
 * Turns a requested state for the status bar and for the navigation bar into Android window flags
 * and system UI visibility bits, then applies both to one activity's window. applyUIStates stores
 * the activity and both states in static fields and calls applyUIStatesAndroid. That method
 * rebuilds both bit sets from zero, writes the window flags first and the decor view visibility
 * second. All state is static and shared, so the latest call wins for the whole process. The two
 * translucency booleans persist between calls so that a later Hidden state can keep a translucent
 * flag.
 */
package com.alrelix.music;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class ApplicationChrome
{
    /**
     * Unknown has no case in either switch, so it adds no bits for that bar; only the
     * keep-screen-on flag is still set.
     */
    public enum States {
        Unknown,
        /**
         * Bars will show and fill their own frame area.
         */
        Visible,
        /**
         * Bars will show and be rendered over the apps rendering area.
         */
        VisibleOverContent,
        /**
         * Bars will show translucent and be rendered over the apps rendering area.
         */
        TranslucentOverContent,
        /**
         * Bars will be hidden.
         */
        Hidden
    }

    private static Activity _Activity = null;

    //This is the color that is drawn if there is no state set
    private static int DEFAULT_BACKGROUND_COLOR = Color.BLACK;
	
    /**
     * All possible UI flags.
     */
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
    private static int WINDOW_FLAG_KEEP_SCREEN_ON = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    private static int WINDOW_FLAG_FORCE_NOT_FULLSCREEN = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
    private static int WINDOW_FLAG_LAYOUT_IN_SCREEN = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    private static int WINDOW_FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    private static int WINDOW_FLAG_TRANSLUCENT_NAVIGATION = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
    private static int WINDOW_FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

    /**
     * These values are used by ApplicationChrome to manage UI states.
     */
    private static States _statusBarState;
    private static States _navigationBarState;
    /**
     * Kept across calls: the Visible, VisibleOverContent and TranslucentOverContent cases write
     * these, and the Hidden case reads them.
     */
    private static boolean _isNavigationBarTranslucent;
    private static boolean _isStatusBarTranslucent;
    private static boolean _dimmed;
    /**
     * Both colors start at the default, so the draws-system-bar-backgrounds check below stays
     * false unless one of them holds another value.
     */
    private static int _statusBarColor = DEFAULT_BACKGROUND_COLOR;
    private static int _navigationBarColor = DEFAULT_BACKGROUND_COLOR;

    /**
     * Neither state may be null, because a switch over a null enum throws NullPointerException. A
     * null activity is allowed: the bits are still computed and cached but reach no window.
     */
    public static void applyUIStates(Activity mActivity, States mNavigationBarState, States mStatusBarState)
    {
        _Activity = mActivity;
        _navigationBarState = mNavigationBarState;
        _statusBarState = mStatusBarState;
        applyUIStatesAndroid();
    }
    private static void applyUIStatesAndroid()
    {
        // Both values start at zero on every call, so bits from the previous state are replaced,
        // not merged.
        int newSystemUiVisibilityValue = 0;
        int newFlagsValue = 0;

        if (_dimmed)
            newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_LOW_PROFILE;

        // Drawing of system bar backgrounds is requested only when either stored color differs
        // from default black.
        if (_navigationBarColor != DEFAULT_BACKGROUND_COLOR || _statusBarColor != DEFAULT_BACKGROUND_COLOR)
            newFlagsValue |= WINDOW_FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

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
            case Hidden:
                newFlagsValue |= WINDOW_FLAG_FULLSCREEN | WINDOW_FLAG_LAYOUT_IN_SCREEN;
                // Hidden keeps translucent status only if the last Visible, VisibleOverContent or
                // TranslucentOverContent state for this bar was TranslucentOverContent, since this
                // case leaves the flag unchanged.
                if (_isStatusBarTranslucent)
                    newFlagsValue |= WINDOW_FLAG_TRANSLUCENT_STATUS;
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
                // Hidden navigation also sets the fullscreen visibility bit, which hides the
                // status bar whatever the status bar state is. Immersive sticky lets a swipe show
                // the bars for a short time.
                newSystemUiVisibilityValue |= VIEW_SYSTEM_UI_FLAG_FULLSCREEN | VIEW_SYSTEM_UI_FLAG_HIDE_NAVIGATION | VIEW_SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                if (_isNavigationBarTranslucent)
                    newFlagsValue |= WINDOW_FLAG_TRANSLUCENT_NAVIGATION;
                break;
        }
        // Added for every combination of states, so the screen stays on while this window is
        // shown.
        newFlagsValue |= WINDOW_FLAG_KEEP_SCREEN_ON;
        setFlags(newFlagsValue);
        setSystemUiVisibility(newSystemUiVisibilityValue);
    }

    /**
     * Last value passed in, stored even when no activity was there to receive it.
     */
    private static int systemUiVisibilityValue = 0;
    private static void setSystemUiVisibility(int value) {
        systemUiVisibilityValue = value;
        // Failures are only logged, and the cached value has already been updated whether or not
        // the window accepted it.
        if(_Activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try{
                _Activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibilityValue);
            }catch(Exception ex)
            {
                Log.e("ApplicationChrome", "setSystemUiVisibility:" + ex.toString());
            }
        }
    }

    private static int flagsValue = 0;
    private static void setFlags(int value) {
        flagsValue = value;
        if(_Activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try{
                // With an all-ones mask, setFlags replaces every window flag, so a flag set
                // elsewhere and missing from value is cleared.
                _Activity.getWindow().setFlags(flagsValue, 0xffffffff);
            }catch(Exception ex)
            {
                Log.e("ApplicationChrome", "setFlags:" + ex.toString());
            }
        }
    }
}
