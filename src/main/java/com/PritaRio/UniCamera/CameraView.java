/*
 * Drives one android.hardware.Camera through the SurfaceHolder callbacks: surfaceCreated opens the
 * camera for the chosen side, surfaceChanged starts the preview, and surfaceDestroyed stops and
 * releases it. mCamera is null whenever no camera is open, and every public method checks for
 * that. Calls made while no camera is open therefore only store the flash mode or do nothing. The
 * facing and the flash mode are kept across reopenings, so switchCamera and a new surface keep
 * both.
 */
package com.PritaRio.UniCamera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview on android.hardware.Camera. The camera is opened once the surface exists and
 * released with it.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	public enum FlashMode { ON, OFF, AUTO, TORCH }

	private Camera mCamera;
	/**
	 * false selects the back camera; switchCamera flips it before each reopen.
	 */
	private boolean mIsFrontCamera = false;
	/**
	 * Kept even while no camera is open, and applied by openCamera to each camera it opens.
	 */
	private FlashMode mFlashMode = FlashMode.OFF;

	public CameraView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void openCamera() {
		int facing = mIsFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Takes the first id whose facing matches; if none matches, mCamera, which releaseCamera
		// left null, stays null and the preview stays empty.
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				mCamera = Camera.open(id);
				break;
			}
		}
		if (mCamera == null) {
			Log.e(CameraAty.TAG, "no camera facing " + facing);
			return;
		}
		try {
			mCamera.setPreviewDisplay(getHolder());
		} catch (IOException e) {
			Log.e(CameraAty.TAG, "setPreviewDisplay: " + e);
		}
		// A newly opened Camera starts from its own parameters, so the stored flash mode has to be
		// applied again here.
		setFlashMode(mFlashMode);
		// Starting here means a switch shows the new camera at once, without waiting for another
		// surfaceChanged.
		startPreview();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void startPreview() {
		if (mCamera != null) mCamera.startPreview();
	}

	public FlashMode getFlashMode() {
		return mFlashMode;
	}

	public void setFlashMode(FlashMode flashMode) {
		mFlashMode = flashMode;
		// With no camera open, only the stored mode changes; openCamera applies it later.
		if (mCamera == null) return;
		Camera.Parameters parameters = mCamera.getParameters();
		// ON, AUTO and TORCH map to their parameter strings, and OFF or any other value maps to
		// FLASH_MODE_OFF.
		String mode = flashMode == FlashMode.ON ? Camera.Parameters.FLASH_MODE_ON
				: flashMode == FlashMode.AUTO ? Camera.Parameters.FLASH_MODE_AUTO
				: flashMode == FlashMode.TORCH ? Camera.Parameters.FLASH_MODE_TORCH
				: Camera.Parameters.FLASH_MODE_OFF;
		List<String> supported = parameters.getSupportedFlashModes();
		// A null list means the camera lists no flash modes, and the mode is then set anyway. If
		// the camera lists modes but not this one, its setting stays as it was, while getFlashMode
		// still returns the new value.
		if (supported == null || supported.contains(mode)) {
			parameters.setFlashMode(mode);
			mCamera.setParameters(parameters);
		}
	}

	/** Switches between the back and the front camera; true when the front one is now active. */
	public boolean switchCamera() {
		// If the other side has no camera, mCamera stays null after this, and the method still
		// reports the flipped side.
		releaseCamera();
		mIsFrontCamera = !mIsFrontCamera;
		openCamera();
		return mIsFrontCamera;
	}

	public void takePicture(Camera.PictureCallback jpegCallback) {
		// Only the JPEG callback is passed; shutter and raw are null. With no camera open, the
		// callback is never called, so the listener in CameraContainer never fires.
		if (mCamera != null) mCamera.takePicture(null, null, jpegCallback);
	}
}
