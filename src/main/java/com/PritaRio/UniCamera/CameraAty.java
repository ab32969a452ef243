/*
 * Runs a full-screen camera screen for a Unity host. It switches between a capture state (shutter,
 * flash icon, camera switch) and a review state (Cancel, OK), and the container's picture callback
 * moves it from capture to review. Flash taps cycle the container's flash mode and show only the
 * matching icon. OK saves the picture and finishes the activity, while Cancel restarts the
 * preview. On destroy, the static callback fields pick which Unity method gets the result: the
 * success method with imagePath, or the cancel method with an empty string.
 */
package com.PritaRio.UniCamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.PritaRio.UniCamera.CameraView.FlashMode;

public class CameraAty extends Activity implements CameraContainer.TakePictureListener {
	public static final String TAG="CameraAty";
	/**
	 * These static fields are shared by every instance and are read only in onDestroy, so they
	 * must hold their values before this activity is destroyed.
	 */
	public static String callbackObjName = "";
	public static String callbackOnSuccess = "";
	public static String callbackOnCancel = "";
	public static String imagePath = "";
	public static String packageName = "";
	/**
	 * Only the OK button sets this, and it decides whether onDestroy reports success or cancel.
	 */
	private boolean isSucc = false;
	private boolean isRecording = false;
	/**
	 * Holds the last value returned by switchCamera, and while it is true the flash icon stays
	 * hidden.
	 */
	private boolean mIsFrontCamera = false;

	private CameraContainer mContainer;
	private ImageView mFlashView_off;
	private ImageView mFlashView_auto;
	private ImageView mFlashView_on;
	private ImageView mFlashView_torch;
	private View mHeaderBar;
	
	private ImageButton mCameraShutterButton;
	private ImageButton mCancelButton;
	private ImageButton mOkButton;
	
	private ImageView mSwitchCameraView;
	
	private String mSaveRoot;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
			
		packageName = getPackageName();
		// Resources are looked up by name in the host package, so the layout and view ids must
		// exist there under exactly these strings.
		setContentView(getResources().getIdentifier("camera","layout",packageName));
		
		mHeaderBar = findViewById(getResources().getIdentifier("camera_header_bar","id",packageName));
		mContainer = (CameraContainer) findViewById(getResources().getIdentifier("container","id",packageName));
		mCameraShutterButton = (ImageButton) findViewById(getResources().getIdentifier("btn_shutter_camera","id",packageName));
		mCancelButton = (ImageButton) findViewById(getResources().getIdentifier("btn_cancel","id",packageName));		
		mOkButton = (ImageButton) findViewById(getResources().getIdentifier("btn_ok","id",packageName));

		mSwitchCameraView = (ImageView) findViewById(getResources().getIdentifier("btn_switch_camera","id",packageName));
		
		mFlashView_on = (ImageView) findViewById(getResources().getIdentifier("btn_flash_mode_on","id",packageName));
		mFlashView_off = (ImageView) findViewById(getResources().getIdentifier("btn_flash_mode_off","id",packageName));
		mFlashView_auto = (ImageView) findViewById(getResources().getIdentifier("btn_flash_mode_auto","id",packageName));
		mFlashView_torch = (ImageView) findViewById(getResources().getIdentifier("btn_flash_mode_torch","id",packageName));
		
		mCameraShutterButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// The shutter is disabled before capturing so a second tap cannot start
					// another capture; only BtnsEnable(true) makes it clickable again.
					mCameraShutterButton.setClickable(false);
					OnTakePicture();

			}
		});		

	 	mCancelButton.setOnClickListener(new OnClickListener() {
         	@Override
         	public void onClick(View v) {
         		mCancelButton.setClickable(false);
         		// Restarting the preview and then calling BtnsEnable(true) returns the screen to
         		// capture state and re-enables the shutter.
         		mContainer.ReStart();
         		BtnsEnable(true);
         	}
         });
        
        mOkButton.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		mOkButton.setClickable(false);
        		// The picture is saved and isSucc is set before finishing, so onDestroy sends the
        		// success message.
        		mContainer.savePicture();
        		isSucc = true;
        		OnFinish();
        	}
        });
        mFlashView_on.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				OnFlashMode();
			}
		});
        mFlashView_off.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				OnFlashMode();
			}
		});
        
        mFlashView_auto.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				OnFlashMode();
			}
		});
        mFlashView_torch.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				OnFlashMode();
			}
		});
        mSwitchCameraView.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
	        	// The result is treated as the front-camera flag, and only the icon for the
	        	// current flash mode is hidden and disabled.
	        	mIsFrontCamera = mContainer.switchCamera();
	    		getFlashView().setVisibility(mIsFrontCamera ? View.INVISIBLE: View.VISIBLE);
	    		getFlashView().setClickable(!mIsFrontCamera);
        	}			
		});
        
        // The screen starts in capture state, and Cancel and OK appear only after
        // onTakePictureEnd.
        mCancelButton.setVisibility(View.GONE);
        mOkButton.setVisibility(View.GONE);
        
		// The container receives the fixed root path "test".
		mSaveRoot ="test";
		mContainer.setRootPath(mSaveRoot);
		UpdateFlashView();
		
	}
	
	/**
	 * Cycles ON to OFF to AUTO to TORCH and back to ON; for example, a tap while OFF sets AUTO.
	 * Any other mode is left unchanged before the icons are refreshed.
	 */
	public void OnFlashMode()
	{
		if (mContainer.getFlashMode() == FlashMode.ON)
		{
			mContainer.setFlashMode(FlashMode.OFF);
		}
		else if (mContainer.getFlashMode() == FlashMode.OFF)
		{
			mContainer.setFlashMode(FlashMode.AUTO);
		}
		else if(mContainer.getFlashMode() == FlashMode.AUTO)
		{
			mContainer.setFlashMode(FlashMode.TORCH);
		}
		else if(mContainer.getFlashMode() == FlashMode.TORCH)
		{
			mContainer.setFlashMode(FlashMode.ON);
		}
		
		UpdateFlashView();
	}
	
	public void OnTakePicture()
	{
		mContainer.takePicture(this);
	}
	
	public void OnFinish()
	{
		finish();
	}
	
	/**
	 * The container calls this after a capture, and it switches the screen to review state.
	 */
	@Override
	public void onTakePictureEnd(Bitmap thumbBitmap)
	{
		BtnsEnable(false);
	}
	
	/**
	 * true selects capture state: shutter, current flash icon (back camera only) and camera switch
	 * are shown. false selects review state: Cancel and OK are shown instead.
	 */
	public void BtnsEnable(boolean isTakePicture)
	{
		mCancelButton.setVisibility(isTakePicture ? View.GONE : View.VISIBLE);
		mOkButton.setVisibility(isTakePicture ? View.GONE : View.VISIBLE);
		mCameraShutterButton.setVisibility(isTakePicture ? View.VISIBLE : View.GONE);
		// The flash icon is visible only in capture state and only while the back camera is in
		// use.
		getFlashView().setVisibility(isTakePicture && !mIsFrontCamera ? View.VISIBLE : View.GONE);
		mSwitchCameraView.setVisibility(isTakePicture ? View.VISIBLE : View.GONE);
		
		mCancelButton.setClickable(!isTakePicture);
		mOkButton.setClickable(!isTakePicture);
		mCameraShutterButton.setClickable(isTakePicture);
	}
	
	public ImageView getFlashView()
	{
		// Maps the container's current flash mode to its icon, and returns null when the mode is
		// none of the four.
		return mContainer.getFlashMode() == FlashMode.ON ? mFlashView_on : mContainer.getFlashMode() == FlashMode.OFF ? mFlashView_off : mContainer.getFlashMode() == FlashMode.AUTO?mFlashView_auto:mContainer.getFlashMode() == FlashMode.TORCH?mFlashView_torch:null;
	}
	
	public void UpdateFlashView()
	{
		// All four icons are hidden first, so at most one icon, the one for the current mode, ends
		// up visible.
		mFlashView_on.setVisibility(View.GONE);
		mFlashView_off.setVisibility(View.GONE);
		mFlashView_auto.setVisibility(View.GONE);
		mFlashView_torch.setVisibility(View.GONE);
		if (mContainer.getFlashMode() == FlashMode.ON)
		{
			mFlashView_on.setVisibility(View.VISIBLE);
		}
		else if (mContainer.getFlashMode() == FlashMode.OFF)
		{
			mFlashView_off.setVisibility(View.VISIBLE);
		}
		else if(mContainer.getFlashMode() == FlashMode.AUTO)
		{
			mFlashView_auto.setVisibility(View.VISIBLE);
		}
		else if(mContainer.getFlashMode() == FlashMode.TORCH)
		{
			mFlashView_torch.setVisibility(View.VISIBLE);
		}
		
	}
		
	@Override
	protected void onResume() {		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isSucc is true only after OK, so any other way of leaving the screen sends the cancel
		// callback with an empty string.
		if (isSucc) {
			UnitySendMessage(callbackObjName, callbackOnSuccess, imagePath);
		} else {
			UnitySendMessage(callbackObjName, callbackOnCancel, "");
		}
	}
	
	public static void UnitySendMessage(String gameObject,String functionName,String parameter) {
		// Logs the call at error level, then asks UnityPlayer to invoke the named method on the
		// named GameObject with this string.
		android.util.Log.e("AndroidPlugin", "GameObject:"+gameObject+"arg1:"+functionName+"arg2:"+parameter); 
	    com.unity3d.player.UnityPlayer.UnitySendMessage(gameObject, functionName, parameter);
	 }
}
