/*
 * Hosts the Unity player as the app's main screen and gives game scripts a set of native services.
 * Startup first asks for phone-state and storage permissions, then builds the player view and push
 * client in StartPermissionDone. The same instance also handles notch detection, voice record and
 * playback, a resumable APK download with progress and error dialogs, memory queries and launching
 * the web-view and camera activities. Lifecycle and permission callbacks are forwarded to
 * AndroidPlugin and the player, and the shared static mUnityPlayer is what every input and focus
 * handler talks to. Download state is written on a worker thread and read back through a handler
 * on the main looper.
 */
package com.alrelix.music;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.PritaRio.UniCamera.CameraAty;
import com.netease.ntunisdk.unisdk4PritaRio.AndroidPlugin;
import com.netease.pushclient.PushManager;
import com.dralanix.uniwebview.UniWebViewAndroidPlugin;
import com.dralanix.uniwebview.UniWebViewPerson;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;

public class XiuWuActivity extends Activity {

	/**
	 * Message codes for the handler and dialog ids for show and createDialog share one number
	 * space, so each value must stay distinct from the others.
	 */
	private static final int EFUN_REQUEST_PERMISSIONS_STATE_CODE = 88; //申請權限
	private static final int DOWNLOAD = 1;
	private static final int PROGRESS = 2;
	private static final int ON_DOWNLOAD_COMPLETE = 3;
	private static final int ON_DOWNLOAD_ERROR = 4;
	private static final int UPDATE_ERROR_DIALOG = 7;
	/**
	 * Static, so every instance of this activity shares one player; the brought-to-front check in
	 * StartPermissionDone and onDestroy keeps a second instance from quitting it.
	 */
	private static UnityPlayer mUnityPlayer;

	private MediaPlayer mediaPlayer = null;
	private MediaRecorder mediaRecorder = null;
	private String tempfilename = "";
	/**
	 * Holds "1" normally and the BroadcastTag object itself once MyReceiver fires;
	 * onWindowFocusChanged compares by reference, so only that exact object triggers the close
	 * callback.
	 */
	public static String onWindowFocusChangedTag = "1";
	/**
	 * Name of the Unity object that Init last opened a web view for; it receives the "Close"
	 * message.
	 */
	public static String CallBackGameObject = "";
	public static String BroadcastTag = "com.uniwebview.close";
	public boolean isAppForeground = true;
	private MyReceiver myReceiver = null;
	
	//Tag 用户申请必要权限时使用
	private static String Tag = "Permission";
	
	private String log = "android logcat XiuWuActivity ";
	@Override
	protected void onStop() {

		super.onStop();
		// isAppForeground is only cleared here, when no process of this package is still at
		// foreground importance after the activity stops.
		if(!isAppOnForeground()){
			isAppForeground = false;
		}
		AndroidPlugin.HandleOnStop();

	}

	@Override
	protected void onStart(){
		super.onStart();
		AndroidPlugin.HandleOnStart();

	}

	@Override
	protected void onRestart(){
		super.onRestart();
		AndroidPlugin.HandleOnRestart();

	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		AndroidPlugin.HandleOnNewIntent(intent);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		AndroidPlugin.HandleOnSaveInstanceState(outState);
	}

	private boolean isAppOnForeground()
	{
		// Looks for a running process whose name equals the package name and whose importance is
		// IMPORTANCE_FOREGROUND; a null process list counts as background.
		boolean isOnForeground = false;
		ActivityManager am = (ActivityManager) this.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = this.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcessList = am
				.getRunningAppProcesses();
		if (appProcessList == null)
		{
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList)
		{
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Runs before the player exists, so the player starts with an empty shader cache
		// directory.
		DeleteShaderCacheFiles();

		// The screen stays lit for as long as this window is showing.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mUnityPlayer = new UnityPlayer(this);

		// Player setup waits for both permissions: if both are granted it runs now, otherwise it
		// runs from onRequestPermissionsResult once the user answers.
		int phone_state = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		int sdcard_state = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (phone_state == PackageManager.PERMISSION_GRANTED && sdcard_state == PackageManager.PERMISSION_GRANTED) {
			StartPermissionDone();
		} else {
			Log.i("", "用戶缺少必要權限，申請授權");
			ActivityCompat.requestPermissions(this, new String[]{
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
			}, EFUN_REQUEST_PERMISSIONS_STATE_CODE);
		}

		GameReport.getInstance().SetXiuwuActivity(this);
	}

	private void AdaptationAndroidP()
	{
	    Log.e("Test", "get in AdaptationAndroidP ");
        try
	    {
            Log.e("TestP", "Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT);
            // Cutout handling exists only from API 28; older devices rely on the reflective vendor
            // checks in getNotchHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();

                if(lp != null)
                {
                	Log.e("TestP", "WindowManager.LayoutParams lp is Exit");
                    // Short-edges mode lets the player draw into the cutout area, which is why the
                    // game needs the notch size.
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(lp);
                }

                // Insets arrive asynchronously, so isNotchScreen and NotchHeight stay false and 0
                // until the listener first runs; getNotchHeight returns 0 on API 28+ before then.
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout == null) {
                            isNotchScreen = false;
                        }
                        else
                        {
                            isNotchScreen = true;
                            // The notch height is taken from the left safe inset, not from the
                            // top.
                            NotchHeight = cutout.getSafeInsetLeft();
                            Log.e("test","cutout.getSafeInsetTop(): " + cutout.getSafeInsetTop() + ",cutout.getSafeInsetBottom(): " + cutout.getSafeInsetBottom() + ",cutout.getSafeInsetLeft(): "
                                    + cutout.getSafeInsetLeft() + ",cutout.getSafeInsetRight(): " + cutout.getSafeInsetRight());
                        }
                        return insets;
                    }
                });
            }
	    }
	    catch(Exception e)
        {
            Log.e("TestP", "Exception: " + e);
        }
    }

	private boolean IsCutout() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				View view = getWindow().getDecorView();
				// Reads the root insets by reflection; if they are null the next getClass call
				// throws, the catch logs it and isNotchScreen keeps its previous value.
				Method getInsetsMethod = view.getClass().getMethod("getRootWindowInsets");
				Object insets = getInsetsMethod.invoke(view);
				Method getDisplayCutoutMethod = insets.getClass().getMethod("getDisplayCutout");
				Object displayCutoutObject = getDisplayCutoutMethod.invoke(insets);
				if(displayCutoutObject == null)
					isNotchScreen = false;
				else
					isNotchScreen = true;
				Log.e("Test", "isCutOut is :" + isNotchScreen);
			} catch (Exception e) {
				Log.e("Test", "get cutoutinfo failed, Exception :" + e);
			}
		}
        return isNotchScreen;
    }

	public  boolean hasNotchScreen() {
		// Short-circuits on the first true: the cached inset result, then the system property
		// check, then each reflective vendor probe.
		if (isNotchScreen || getInt("ro.miui.notch",this) == 1 || hasNotchAtHuawei(mUnityPlayer.getContext()) || hasNotchInOppo(mUnityPlayer.getContext())
        || hasNotchInScreenAtVoio(mUnityPlayer.getContext())) {
			Log.e("Test", "hasNotchScreen is true");
			return true;
		}
		Log.e("Test", "hasNotchScreen is false");
		return false;
	}

	public static boolean hasNotchAtHuawei(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			// When the class or method is absent, the catch blocks log it and ret stays false.
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (Boolean) get.invoke(HwNotchSizeUtil);
			Log.e("testhuawei", "当前的ret is :" + ret);
		} catch (ClassNotFoundException e) {
			Log.e("testhuawei", "hasNotchInScreen ClassNotFoundException" + e);
		} catch (NoSuchMethodException e) {
			Log.e("testhuawei", "hasNotchInScreen NoSuchMethodException" + e);
		} catch (Exception e) {
			Log.e("testhuawei", "hasNotchInScreen Exception" + e);
		} finally {
			// Returning from finally makes the method return ret whatever was thrown, so any
			// failure yields false.
			return ret;
		}
	}

	public static boolean hasNotchInScreenAtVoio(Context context) {
		boolean hasNotch = false;

		try {
			ClassLoader cl = context.getClassLoader();
			// Scans the declared methods for the first one named isFeatureSupport, ignoring case,
			// and invokes it statically with NOTCH_IN_SCREEN_VOIO; any exception leaves the result
			// false.
			Class ftFeature = cl.loadClass("android.util.FtFeature");
			Method[] methods = ftFeature.getDeclaredMethods();
			if (methods != null) {
				for (int i = 0; i < methods.length; i++) {
					Method method = methods[i];
					if (method != null) {
						if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
							hasNotch = (Boolean) method.invoke(ftFeature,
									XiuWuActivity.NOTCH_IN_SCREEN_VOIO);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TestVivo", "hasNotch" + hasNotch);
		return hasNotch;

	}

	public static boolean hasNotchInOppo(Context context) {
		// Relies only on a declared system feature, so no reflection or exception handling is
		// needed.
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	@SuppressLint("UseValueOf")
	public static int getInt(String key, Activity activity) {
		int result = 0;
		// Only reads the property when isXiaomi is true; on any other manufacturer the result is
		// 0.
		if(isXiaomi()){
		try {
		ClassLoader cl = activity.getClassLoader();
		@SuppressWarnings("rawtypes")
		Class SystemProperties = cl.loadClass("android.os.SystemProperties");

		//参数类型
		@SuppressWarnings("rawtypes")
		Class[] typeArgs = new Class[2];
		typeArgs[0] = String.class;
		typeArgs[1] = int.class;

		// Calls SystemProperties.getInt(key, 0) by reflection, so a missing property also yields
		// the default 0.
		Method get = SystemProperties.getMethod("getInt", typeArgs);
		//参数
		Object[] valueArgs = new Object[2];
		valueArgs[0] = new String(key);
		valueArgs[1] = new Integer(0);
		result = (Integer) get.invoke(SystemProperties, valueArgs);
		} catch (ClassNotFoundException e) {
			Log.e("TestMi", "TestMi1");
		e.printStackTrace();
		} catch (NoSuchMethodException e) {
			Log.e("TestMi", "TestMi2");
		e.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.e("TestMi", "TestMi3");
		e.printStackTrace();
		} catch (IllegalArgumentException e) {
			Log.e("TestMi", "TestMi4");
		e.printStackTrace();
		} catch (InvocationTargetException e) {
			Log.e("TestMi", "TestMi5");
		e.printStackTrace();
		}
		}
		Log.e("TestMi", "result is:" + result);
		return result;
	}

	public static boolean isXiaomi() {
		Log.e("aaa", "是不是小米手机" + "Xiaomi".equals(Build.MANUFACTURER));
    return "Xiaomi".equals(Build.MANUFACTURER);
}

	public int getStatusBarHeight(Context context) {
		int result = 0;
		// getIdentifier returns 0 when the framework has no such dimen, which leaves the result at
		// 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public int getNotchHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public int[] getHuaweiNotchSize(Context context) {
		// Defaults to {0, 0} so callers can index it even when the reflective call fails;
		// getNotchHeight reads index 1 as the height.
		int[] ret = new int[]{0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Log.e("test", "getNotchSize ClassNotFoundException ");
		} catch (NoSuchMethodException e) {
			Log.e("test", "getNotchSize NoSuchMethodException ");
		} catch (Exception e) {
			Log.e("test", "getNotchSize Exception ");
		} finally {
			return ret;
		}
	}

	public int getNotchHeight() {
		int height = 0;

		// Picks a source by platform: inset data on API 28+, the framework dimen on Xiaomi,
		// otherwise the reflective size array. For example, a pre-28 device without that class
		// gets {0, 0}, and the index-1 check keeps the height at 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			height = NotchHeight;
		}
		else if(isXiaomi())
		{
		    height = getNotchHeight(mUnityPlayer.getContext());
		}
		else
		{
			int[] huaweiRet=getHuaweiNotchSize(mUnityPlayer.getContext());
			if(huaweiRet[1] > 0)
			{
				height = huaweiRet[1];
			}
		}
		return height;
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded for every request code, so SDK and push permission requests get their results
		// as well.
		AndroidPlugin.HandleOnRequestPermissionsResult(requestCode,permissions,grantResults);

		PushManager.onRequestPermissionsResult(
				requestCode,
				permissions,
				grantResults);


		if (requestCode == EFUN_REQUEST_PERMISSIONS_STATE_CODE) {

			// Denials are only logged; StartPermissionDone runs either way, so the player starts
			// even without the permissions.
			if(grantResults != null) {
				if (grantResults.length <= 0)
				{
					Log.d(Tag,"获取授权失败");
				}
				for(int result:grantResults){
					if (result != PackageManager.PERMISSION_GRANTED){
						Log.d(Tag,"获取授权失败");
						break;
					}
				}
			}
			StartPermissionDone();
		}

	}

	public void StartPermissionDone() {
		// An intent that only brought an existing task to front ends this instance at once, before
		// it touches the shared player or registers a receiver.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// gles_mode defaults to 1 when the player settings do not define it.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);

		View playerView = mUnityPlayer.getView();
		// Runs before setContentView, so the GPU-info helper is attached to the player view before
		// it is shown.
		XiuWuGpuInfo.makeView(this, (ViewGroup)playerView);
		setContentView(playerView);
		playerView.requestFocus();
		// Window insets are requested only after the content view is set, so the cutout listener
		// sees the laid-out decor view.
		AdaptationAndroidP();

		startPush();

		//注册广播 用于接收UniWebView本身退出而没有触发回调的处理
		IntentFilter intentFilter = new IntentFilter(BroadcastTag); //创建IntentFilter对象
		// The receiver is kept in a field so onDestroy can unregister it; it stays null when this
		// method never ran or returned early.
		registerReceiver(myReceiver = new MyReceiver(), intentFilter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}

		// Mirrors the early finish in StartPermissionDone: a brought-to-front instance must not
		// shut down the player shared with the running instance.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
			AndroidPlugin.HandleOnDestroy();
			mUnityPlayer.quit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("unity", "xiuwu onpause");
		try {
			AndroidPlugin.HandleOnPause();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		if (mUnityPlayer != null) {
			mUnityPlayer.pause();
			// A finishing activity quits the player here rather than waiting for onDestroy.
			if (isFinishing()) {
				mUnityPlayer.quit();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("unity", "audition onResume");
		try {
			AndroidPlugin.HandleOnResume();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		if (mUnityPlayer != null) {
			mUnityPlayer.resume();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			Log.e("unity", "onActivityResult");
			AndroidPlugin.HandleOnActivityResult(requestCode,resultCode,intent);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mUnityPlayer != null){
			mUnityPlayer.configurationChanged(newConfig);
		}
		AndroidPlugin.HandleOnConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AndroidPlugin.HandleOnBackPressed();
	}

	public static void unityLog(String pMsg)
	{
		Log.e("unity", pMsg);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (mUnityPlayer != null)
		{
		mUnityPlayer.windowFocusChanged(hasFocus);
		}
		if (hasFocus) {
			Log.e("AndroidPlugin", "onWindowFocusChanged:"+ onWindowFocusChangedTag);
			// Reference comparison: true only after MyReceiver stored BroadcastTag itself.
			// Resetting to "1" makes the close callback fire once per broadcast, and the system UI
			// is hidden again after the web view.
			if (onWindowFocusChangedTag == BroadcastTag) {
				UnityPlayer.UnitySendMessage(CallBackGameObject, "Close", "CloseOK");
				onWindowFocusChangedTag = "1";
				ApplicationChrome.applyUIStates(this, ApplicationChrome.States.Hidden, ApplicationChrome.States.Hidden);
			}
		}
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		// Input goes straight to the player, which decides whether the key was consumed.
		return mUnityPlayer.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.onKeyDown(keyCode, event);
	}

	/**
	 * Tells the shared listener which dialog a button press came from: "ExitDialog" or
	 * "DownLoadDialog".
	 */
	String DialogTag = "";

	/**
	 * Reached from the Cancel button of the download progress dialog; the download thread keeps
	 * running while this dialog is shown.
	 */
	void ShowExitDialog() {

		DialogTag = "ExitDialog";

		AlertDialog exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setTitle(this.exitDownloadTitle);
		exitDialog.setMessage(this.exitDownloadProcessTips);
		exitDialog.setCancelable(false);
		// setButton fills the positive slot and setButton2 the negative one, which the shared
		// listener tells apart by BUTTON_POSITIVE and BUTTON_NEGATIVE.
		exitDialog.setButton(this.exitDownloadBTOK, this.listener);
		exitDialog.setButton2(this.exitDownloadBTCance, this.listener);

		exitDialog.show();
	}

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				System.out.println(log + "OnClickListener OK" + DialogTag);

				// ShowExitDialog and show set DialogTag from string literals, which Java interns,
				// so comparing with == matches those same literals.
				if (DialogTag == "ExitDialog") {
					finish();
				}

				break;
			case AlertDialog.BUTTON_NEGATIVE:
				System.out.println(log + "update downloadLink=" + DialogTag);

				if (DialogTag == "ExitDialog") {
					// Declining to exit brings the still-running download's progress dialog back.
					show(PROGRESS);
				} else if (DialogTag == "DownLoadDialog") {
					ShowExitDialog();
				}
				break;
			}
		}
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.onKeyUp(keyCode, event);
	}

	@SuppressLint("NewApi")
	private void startRecord(int channels, int samplingRate){ 
		System.out.println("android logcat startRecord channels="+channels+" samplingRate="+samplingRate);
		// One recorder is reused across recordings; reset returns it to the initial state before
		// each new configuration.
		if (mediaRecorder == null) { 
			mediaRecorder = new MediaRecorder(); 
		} 
		mediaRecorder.reset(); 
		mediaRecorder.setAudioChannels(channels);
		mediaRecorder.setAudioSamplingRate(samplingRate);
		// The audio source must be set before the output format and encoder, or MediaRecorder
		// rejects the calls.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); 
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		 
		// Every recording first goes to this fixed temp file, and stopRecord copies it to its
		// final name; the old temp file is removed first.
		tempfilename = getDiskFilesDir()+"/tempVoive"; 
		deleteFile(tempfilename);
 
		mediaRecorder.setOutputFile(tempfilename); 
		try { 
			mediaRecorder.prepare(); 
		} catch (IllegalStateException e) { 
			e.printStackTrace(); 
			// On a failed prepare the recorder is released and nulled, so a later stopRecord does
			// nothing.
			mediaRecorder.release(); 
			mediaRecorder = null; 
			return; 
		} catch (IOException e) { 
			e.printStackTrace(); 
			mediaRecorder.release(); 
			mediaRecorder = null; 
			return; 
		} 
		mediaRecorder.start(); 
	}
	
	@Override
	public boolean deleteFile(String filePath) { 
        File file = new File(filePath); 
        if (file.isFile() && file. exists()) { 
            return file.delete(); 
        } 
        return false; 
    } 
	
	@SuppressWarnings("resource")
	private void stopRecord(String fileName) {
		System.out.println("android logcat stopRecord fileName="+fileName);
		if (mediaRecorder != null) {
			// The stop runs even when no destination is given; in that case the recording stays
			// only in the temp file.
			mediaRecorder.stop(); 
			if (fileName != null && !fileName.isEmpty()){
				//拷贝文件 
				File src = new File(tempfilename);
				if (src.exists()){
					File dst = new File(fileName);
					if (!dst.exists())
					{
						try {
							dst.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try (FileInputStream fis = new FileInputStream(src);//读取原文件  
					     FileOutputStream fos = new  FileOutputStream(dst)) {//指定要复制的文件  
				        // Copies in 512-byte chunks, writing only len bytes each time so the last
				        // partial chunk is not padded.
				        byte[] buff = new byte[512];  
				        int len = -1;  
				        while ((len = fis.read(buff)) != -1) {  
				            fos.write(buff, 0, len);  
				        }  
				    } catch (FileNotFoundException e) {  
				        e.printStackTrace();
				    }catch (Exception e){
				        e.printStackTrace();
				    }
				}

			}
			mediaRecorder.release(); 
			mediaRecorder = null; 
		}
	}

	/**
	 * currentVolume keeps the stream volume from before playback; setTag -1 means "capture it on
	 * the next play" and 0 means "already captured".
	 */
	AudioManager mAudioManager = null;
	int currentVolume = -1;
	int setTag = -1;
	private void startPlay(String fileName, float streamVolume) {
		System.out.println("android logcat startPlay fileName="+fileName);
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		mediaPlayer.reset();
        int mAudioStreamType = AudioManager.STREAM_MUSIC;
		try {
            mediaPlayer.setAudioStreamType(mAudioStreamType);
            AudioAttributes.Builder build = new AudioAttributes.Builder();
            build.setLegacyStreamType(mAudioStreamType);
            mediaPlayer.setAudioAttributes(build.build());
			Log.e("Unity", "setAudioStreamType is Begin");
		} catch (Exception e) {
			Log.e("Unity", "setAudioStreamType is Error" );
		}

		if(mAudioManager == null)
		{
		    mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        }
        int maxVolume = mAudioManager.getStreamMaxVolume(mAudioStreamType);
		// Captures the user's volume only once per play cycle, so back-to-back calls scale from
		// the original level, not from a volume already scaled.
		if (setTag == -1)
        {
            currentVolume = mAudioManager.getStreamVolume(mAudioStreamType);
            setTag = 0;
        }
        // Example: with currentVolume 10 and streamVolume 1.5 the target is 15; with streamVolume
        // 2 it is 20, which the next check clamps to a maximum of 15.
        int setVolume =  Math.round(currentVolume *streamVolume);
		if (setVolume > maxVolume)
        {
            setVolume = maxVolume;
        }
        Log.e("","max:"+maxVolume+"current:"+currentVolume+"setVolume:"+setVolume );
		if (setTag == 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
        }

        try {

			File file = new File(fileName);
			// A missing file leaves no data source set, and the prepare failure that follows is
			// only logged.
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				mediaPlayer.setDataSource(fis.getFD());
				fis.close();
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Both ends of playback restore the captured volume and tell the chat script that
				// playback finished.
				ResetStreamVolume();
				UnityPlayer.UnitySendMessage("CommonScript/Chat", "OnPlatformPlayFinish", "");
			}

		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ResetStreamVolume();
				UnityPlayer.UnitySendMessage("CommonScript/Chat", "OnPlatformPlayFinish", "");
				return false;
			}
		});
		try {
			mediaPlayer.prepare();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		mediaPlayer.start();
	}

	private void stopPlay() {
		System.out.println("android logcat stopPlay");
		if (mediaPlayer != null) {
			// The volume is restored even when playback had already ended; the player is then
			// released so the next startPlay builds a new one.
			ResetStreamVolume();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	void ResetStreamVolume(){
	    if(mAudioManager == null)
		{
		    mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        }
        // Writes back the volume captured in startPlay and rearms the capture for the next play.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        setTag = -1;
    }

	/**
	 * Bytes written to the target file so far, across every retry of the current download; it is
	 * the resume offset.
	 */
	private int readCount = 0;

	@SuppressLint("NewApi")
	public void downloadAPK(String urlLink, String filePath, int skip) {
		System.out.println(
				log + "downloadAPK addr=" + urlLink + " filePath=" + filePath + " skip=" + skip);
		
		// skip 0 marks a fresh download: counters reset and any partial file is removed; a nonzero
		// skip keeps both so writing resumes.
		if (skip == 0) {
			allLength = 0;
			readCount = 0;
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}

		InputStream inputStream = null;
		RandomAccessFile outFile = null;
		try {
			URL url = new URL(urlLink);
			URLConnection conn = url.openConnection();
			if (conn == null) {
				return;
			}
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);

			// Asks the server for the bytes from skip to the end, and the file pointer is moved to
			// the same offset below. For example, after 4096 bytes a retry sends "bytes=4096-" and
			// seeks to 4096.
			conn.setRequestProperty("RANGE","bytes=" + skip  + "-");
			int length = conn.getContentLength();

			System.out.println(log + "downloadAPK skip=" + skip + " length=" + length );

			// Only the first response sets allLength, so on a resumed request, whose content
			// length covers just the rest, the progress maximum remains the full size.
			if (allLength == 0) {
				allLength = length;
			}

			if (downloadProgress != null) {
				downloadProgress.setMax(allLength);
			}

			System.out.println(log + length);

			inputStream = conn.getInputStream();
			outFile = new RandomAccessFile(filePath, "rw");
			outFile.seek(skip);
			int readlen = 0;
			byte[] buff = new byte[1024];
			while (true) {
				// The check runs before the next read, so the loop ends one pass after read
				// returns -1; that final pass still updates the progress bar.
				if (readlen == -1) {
					break;
				}
				System.out.println(log + "readCount=" + readCount + " length=" + length + " readlen=" + readlen);
				readlen = inputStream.read(buff);
				if (readlen != -1) {
					readCount += readlen;
					outFile.write(buff, 0, readlen);
				}
				

				if (downloadProgress != null) {
					downloadProgress.setProgress(readCount);
				}
			}

			// Completion goes through the main-looper handler because the dialogs and the install
			// activity must be handled on the UI thread.
			Message msg = Message.obtain();
			msg.obj = filePath;
			msg.what = ON_DOWNLOAD_COMPLETE;
			handler.sendMessage(msg);

			System.out.println(log + "\u5a75\u70b4\u57b6\u93b8\u6401\ue516\u936b\u6f9d\u5f52\u5d36\u923a\u5b2b\u5af9\u95bb\u71b8\u6f98\u9868\u6b11\u7d12\u986d\u6393\u5af9");

			// Resetting both values lets a later call to update start a clean download with a
			// fresh retry budget.
			allLength = 0;
			errortimes = 0;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(log + "e=" + e.toString());
			
			// Each failure retries by calling this method again with readCount as the offset. The
			// first five failures retry, and the sixth posts ON_DOWNLOAD_ERROR instead.
			errortimes++;
			
			if (errortimes > 5) {
				handler.sendEmptyMessage(ON_DOWNLOAD_ERROR);
				System.out.println(log + "\u5a75\u70b4\u57b6\u93b8\u6401\ue516\u936b\u6f9d\u5f52\u5d36\u9852\u4f7a\u53c6\u5a75\u70b2\u68d9\u752f\u2545\u5d35\u93cd\u3127\u7bbe\u95b8\u2033\u7e50\u6fa7\u67e5\u67e1\u9361\ue15f\u5af9" + errortimes + "\u95c2\u4f78\u6e71\u7eee\ue21e\u5d1d\u59a4\u546d\u03a6\u6fee\u6a3f\u57d6\u934b\u3129\u67d5\u6fe0\u5fd5\u7571\u95bb\u64c4\u62f7");
			} else {
				if (errortimes <= 5){
					downloadAPK(urlLink, filePath, readCount);
					System.out.println(log + "\u5a75\u70b4\u57b6\u93b8\u6401\ue516\u936b\u6f9d\u5f52\u5d36\u9852\ufffd\u7ec0\u52ec\u7e5b\u5bb8\ue1bb\u7c3c\u95ba\u5483\u62f7 \u95c2\u4f78\u642b\u934b\u55db\u5d22\u6963\u51a8\u78fb\u95bf\u6fc6\u68db\u923b\u65c8\u6097\u951d\u5ea1\u5e57\u7f01\u4f8a\u62f7");
				}
				
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(log + "close e=" + e.toString());
				}
			}
			if (outFile != null) {
				try {
					outFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
	public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角
	private boolean isNotchScreen = false;
    private int NotchHeight = 0;
	/**
	 * Runs on the main looper, so downloadAPK can post results from its worker thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			System.out.println(log + "handleMessage what=" + msg.what);
			super.handleMessage(msg);

			if (msg.what == ON_DOWNLOAD_COMPLETE || msg.what == ON_DOWNLOAD_ERROR) {
				// The progress dialog is dismissed and dropped so the next show(PROGRESS) builds a
				// new one.
				if (downloadProgress != null) {
					System.out.println(log + "downloadProgress.dismiss");
					downloadProgress.dismiss();
					downloadProgress = null;
				}
				if (msg.what == ON_DOWNLOAD_COMPLETE) {
					Intent updateIntent = new Intent(Intent.ACTION_VIEW);
					// Hands the downloaded file to the system installer as a file URI with the APK
					// MIME type.
					updateIntent.setDataAndType(Uri.parse("file://" + msg.obj),
							"application/vnd.android.package-archive");
					startActivity(updateIntent); // 啟動安裝
				} else {
					show(UPDATE_ERROR_DIALOG);
				}

			} else if (msg.what == DOWNLOAD) {
				System.out.println(log + "handler what=" + msg.what);
				// 執行下載app，實現斷點續傳的方案
				new Thread() {
					@Override
					public void run() {
						downloadAPK(downloadLink, downloadfilePath, 0);
					}
				}.start();

				// 顯示下載進度對話框
				show(PROGRESS);
			}
		}
	};

	private void show(int id) {
		System.out.println(log + "show id=" + id);
		if (id == PROGRESS) {
			// Dialogs are cached in fields, so titles and button texts are read only when a dialog
			// is first built.
			if (downloadProgress == null) {
				downloadProgress = (ProgressDialog) this.createDialog(id);
			}
			downloadProgress.show();
			// From here on, a negative button press is treated as coming from the download dialog,
			// which opens the exit prompt.
			DialogTag = "DownLoadDialog";
		} else if (id == UPDATE_ERROR_DIALOG) {
			if (errorDialog == null) {
				errorDialog = createDialog(id);
			}
			errorDialog.show();
		}
	}

	private Dialog createDialog(int id) {
		System.out.println(log + "onCreateDialog id=" + id);

		Dialog dialog = null;
		// 等待圖示，也是進度條
		if (id == PROGRESS) {

			if (downloadProgress != null) {
				dialog = downloadProgress;
			} else {

				downloadProgress = new ProgressDialog(this);

				downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				downloadProgress.setTitle(this.downloadProcessTitle);
				// The dialog cannot be dismissed by back or outside taps; its only way out is the
				// cancel button wired to the shared listener.
				downloadProgress.setCancelable(false);// 得設為false

				downloadProgress.setButton2(this.downloadBTCance, listener);

				dialog = downloadProgress;
			}
		} else if (id == UPDATE_ERROR_DIALOG) {
			if (errorDialog != null) {
				dialog = errorDialog;
			} else {
				AlertDialog.Builder errorBuilder = new AlertDialog.Builder(
						this).setTitle(this.errorTitle);
				errorBuilder.setCancelable(false);

				errorBuilder.setPositiveButton(this.errorPositiveMsg, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 執行下載app，實現斷點續傳的方案

						errortimes = 0;

						new Thread() {
							@Override
							@SuppressLint("NewApi")
							public void run() {
								downloadAPK(downloadLink, downloadfilePath, readCount);
							}
						}.start();
						// 顯示下載進度對話框
						show(PROGRESS);
						// Dropping the cached error dialog makes the next failure build a new one.
						errorDialog = null;
					}

				});

				errorBuilder.setNegativeButton(this.errorNegativeMsg, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						errorDialog = null;
						// Declining the retry tells the platform script that the update check is
						// over, with an empty argument.
						UnityPlayer.UnitySendMessage("CommonScript/PlatformMgr", "AndroidCheckUpdateCallBack", "");
					}
				});

				errorBuilder.setMessage(errorMessage);
				errorDialog = errorBuilder.create();

				dialog = errorDialog;
			}
		}

		return dialog;
	}

	private int allLength = 0;

	private int errortimes = 0;

	private ProgressDialog downloadProgress = null;
	private Dialog errorDialog = null;

	public String downloadLink = "";
	public String downloadfilePath = "";
	public String errorTitle = "";
	public String errorMessage = "";
	public String errorPositiveMsg = "";
	public String errorNegativeMsg = "";
	public String downloadProcessTitle = "";
	public String exitDownloadProcessTips = "";
	public String exitDownloadTitle = "";
	public String exitDownloadBTOK = "";
	public String exitDownloadBTCance = "";
	public String downloadBTCance = "";

	/**
	 * Callers must set downloadLink, downloadfilePath and the dialog texts before calling this,
	 * because the handler and createDialog read those fields.
	 */
	public void update() {
	    System.out.println(log + "update");
		System.out.println(log + "update downloadLink=" + downloadLink);
		System.out.println(log + "update downloadfilePath="
							+ downloadfilePath);
		System.out.println(log + "update errorTitle="
							+ errorTitle);
		System.out.println(log + "update errorMessage="
							+ errorMessage);
		System.out.println(log + "update errorPositiveMsg="
							+ errorPositiveMsg);
		System.out.println(log + "update errorNegativeMsg="
							+ errorNegativeMsg);
		System.out.println(log + "update downloadProcessTitle="
							+ downloadProcessTitle);
		System.out.println(log + "update ExitdownloadProcessTips="
							+ exitDownloadProcessTips);
		System.out.println(log + "update exitDownloadTitle="
							+ exitDownloadTitle);
		System.out.println(log + "update exitDownloadBTOK="
							+ exitDownloadBTOK);
		System.out.println(log + "update exitDownloadBTCance="
							+ exitDownloadBTCance);

		System.out.println(log + "update downloadBTCance="
				+ downloadBTCance);

		handler.sendEmptyMessage(DOWNLOAD);
	}
	public void reboot(){
		System.out.println("android logcat java reboot");
        Intent intent = new Intent("com.renrenxiuwu.reboot");
        // Schedules a broadcast of this action one second ahead, after the process below has
        // exited, so whatever receives that action can act on it.
        PendingIntent restartIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.SECOND, 1);
        long mtime = mCalendar.getTimeInMillis();
        mgr.set(AlarmManager.RTC, mtime, restartIntent);

		try {
			// Newer platforms send the user home and end the process; older ones use the
			// package-restart calls. Any failure is ignored.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				System.exit(0);
			} else {
				ActivityManager manager = (ActivityManager) this
						.getSystemService(ACTIVITY_SERVICE);
				manager.restartPackage(getPackageName());
				manager.killBackgroundProcesses(getPackageName());
			}
		} catch (Exception e) {
		}
        
    }
	
	public String GetBundleId(){
		return getPackageName();
	}
	
	public long GetFreeMemory() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(mi);

		// Available memory for the whole device in bytes, not for this process.
		return mi.availMem;
	}

	public int GetTotalMemory() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		int total = 0;
		List<ActivityManager.RunningAppProcessInfo> runningApps = mActivityManager
				.getRunningAppProcesses();
		// Sums nothing: total is the PSS, in kilobytes, of the last process whose name equals the
		// package name, or 0 when none matches.
		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningApps) {
			if (this.getPackageName().equals(runningAppProcessInfo.processName)) {
				int[] pids = new int[] { runningAppProcessInfo.pid };
				Debug.MemoryInfo memoryInfoArray[] = mActivityManager
						.getProcessMemoryInfo(pids);
				if (memoryInfoArray.length > 0) {
					if (null != memoryInfoArray[0]) {
						Debug.MemoryInfo pidMemoryInfo = memoryInfoArray[0];
						total = pidMemoryInfo.getTotalPss();
					}
				}
			}
		}
		return total;
	}

	//推送
	public void startPush() {
		AndroidPlugin.startPush(this);
	}

	public static String getPushRegID()
	{
		String devId = PushManager.getDevId();
		Log.d("Ngpush", "devId=" + devId);
		return devId;
	}
	
	public static void Init(String name,int top,int left,int bottom,int right, String url)
	{
		// Packs the web view's name, margins and URL into a serializable object passed as the
		// "Person" extra.
		UniWebViewPerson mPerson = new UniWebViewPerson();
		mPerson.setName(name);
		mPerson.settop(top);
		mPerson.setleft(left);
		mPerson.setbottom(bottom);
		mPerson.setright(right);
		mPerson.seturl(url);

		// Stored so onWindowFocusChanged knows which Unity object to send "Close" to once the web
		// view goes away.
		CallBackGameObject = name;

		Intent intent = new Intent(UnityPlayer.currentActivity,
				UniWebViewAndroidPlugin.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("Person", mPerson);
		intent.putExtras(mBundle);
		// Started from UnityPlayer.currentActivity because this method is static and has no
		// activity of its own.
		UnityPlayer.currentActivity.startActivity(intent);
	
		mPerson.ToLog();
	}
	
	//android发送消息
	public static void _UnitySendMessage(String CallBackGameObject, String CallBackFunctionName, String Parameter) {  
	    Log.e("AndroidPlugin", "GameObject:" + CallBackGameObject + "arg1:" + CallBackFunctionName + "arg2:" + Parameter);  
	    UnityPlayer.UnitySendMessage(CallBackGameObject, CallBackFunctionName, Parameter); 
	}  

	public class MyReceiver extends BroadcastReceiver {

		public MyReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only records the close; the callback is sent once this activity regains window
			// focus.
			onWindowFocusChangedTag = BroadcastTag;
		}
	}

	public static void InitUniCamera(String objName, String callbackOnSuccess, String callbackOnCancel)
	{
		// The callback names are static fields read by the camera activity, so they must be set
		// before it starts.
		CameraAty.callbackObjName = objName;
		CameraAty.callbackOnSuccess = callbackOnSuccess;
		CameraAty.callbackOnCancel = callbackOnCancel;
		Intent intent = new Intent(UnityPlayer.currentActivity, CameraAty.class);
		UnityPlayer.currentActivity.startActivity(intent);
	}
	public String getDiskFilesDir() {
		Log.e("AndroidPlugin", "getDiskFilesDir: 11");
		String cachePath = "";

		// Uses the app's external files directory when external storage is mounted or built in,
		// and the internal files directory otherwise; the result is "" when neither is available.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()){
			Log.e("AndroidPlugin", "getDiskFilesDir: 12");
			if(this == null)
            {
                Log.e("AndroidPlugin", "getDiskFilesDir: this == null");
            }
			else if (this.getExternalFilesDir(null) == null)
            {
                Log.e("AndroidPlugin", "getDiskFilesDir: this.getExternalFilesDir(null) == null");
                if(this.getFilesDir() == null)
                {
                    Log.e("AndroidPlugin", "getDiskFilesDir: this.getFilesDir() == null");
                }
                else
                {
                    cachePath = this.getFilesDir().getPath();
                }
            }
            else
            {
                cachePath = this.getExternalFilesDir(null).getPath();
            }
			Log.e("AndroidPlugin", "getDiskFilesDir: 13");
		}
		else{
			Log.e("AndroidPlugin", "getDiskFilesDir: 14");
			if(this == null)
			{
				Log.e("AndroidPlugin", "getDiskFilesDir: this == null");
			}
			else if (this.getFilesDir() == null)
			{
				Log.e("AndroidPlugin", "getDiskFilesDir: this.getFilesDir() == null");
			}
			else
			{
				cachePath = this.getFilesDir().getPath();
			}
			Log.e("AndroidPlugin", "getDiskFilesDir: 15");
		}
		Log.e("AndroidPlugin", "getDiskFilesDir:" + cachePath);
		return cachePath;
	}

	void DeleteShaderCacheFiles() {
        try {
            String rootPath = getDiskFilesDir();
            Log.e("AndroidPlugin", "rootPath::" + rootPath);

            if (rootPath != null) {
                // replace changes every occurrence of "files", so a root such as ".../files"
                // becomes ".../cache/UnityShaderCache"; an empty root gives an empty path, which
                // does not exist, and nothing is deleted.
                String shaderCachePath = rootPath.replace("files", "cache/UnityShaderCache");
                Log.e("AndroidPlugin", "shaderCachePath::" + shaderCachePath);
                deleteDir(shaderCachePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    public static void deleteDirWihtFile(File dir) {
        // Anything that is not an existing directory is ignored.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Files are deleted before their directory, because a directory can only be deleted once
        // it is empty.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }
}
