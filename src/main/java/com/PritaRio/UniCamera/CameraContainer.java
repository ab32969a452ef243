/*
 * Puts a full-size CameraView inside this frame layout and turns its shots into saved JPEG files.
 * takePicture keeps the raw JPEG bytes and gives the listener a small bitmap to show. savePicture
 * then writes those bytes to disk, and ReStart drops them and starts the preview again. The held
 * bytes are the only state these calls share, so savePicture writes nothing unless a shot came in
 * after the last ReStart.
 */
package com.PritaRio.UniCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.PritaRio.UniCamera.CameraView.FlashMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the camera preview, keeps the last picture taken and saves it under the root folder of
 * the app's external files.
 */
public class CameraContainer extends FrameLayout {
	public interface TakePictureListener {
		void onTakePictureEnd(Bitmap thumbBitmap);
	}

	private final CameraView mCameraView;
	/**
	 * Raw JPEG bytes of the last shot, exactly as the camera delivered them; null before any shot
	 * and after ReStart.
	 */
	private byte[] mPictureData;
	/**
	 * Folder under the external files dir, relative to it; with the default empty value, pictures
	 * go straight into that dir.
	 */
	private String mRootPath = "";

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCameraView = new CameraView(context);
		addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void takePicture(final TakePictureListener listener) {
		mCameraView.takePicture(new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				mPictureData = data;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes every 8th pixel in each direction, so the thumbnail has 1/64 of the
				// area; e.g. a 4000x3000 shot becomes 500x375, while the full bytes stay kept for
				// saving.
				options.inSampleSize = 8;
				listener.onTakePictureEnd(BitmapFactory.decodeByteArray(data, 0, data.length, options));
			}
		});
	}

	public void ReStart() {
		mPictureData = null;
		// The camera stops its preview after a picture, so the view stays frozen on the shot until
		// this restarts it.
		mCameraView.startPreview();
	}

	public void savePicture() {
		if (mPictureData == null) return;
		File dir = new File(getContext().getExternalFilesDir(null), mRootPath);
		// mkdirs also creates any nested folders named in the root path.
		dir.mkdirs();
		// The file is named after the current time in milliseconds, so saves made at different
		// moments do not overwrite each other.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(mPictureData);
			// The path is published in the static CameraAty.imagePath only after the write
			// succeeds; on failure it keeps its old value and the error is only logged.
			CameraAty.imagePath = file.getAbsolutePath();
		} catch (IOException e) {
			Log.e(CameraAty.TAG, "savePicture: " + e);
		}
	}

	public boolean switchCamera() {
		return mCameraView.switchCamera();
	}

	public FlashMode getFlashMode() {
		return mCameraView.getFlashMode();
	}

	public void setFlashMode(FlashMode flashMode) {
		mCameraView.setFlashMode(flashMode);
	}

	public void setRootPath(String rootPath) {
		mRootPath = rootPath;
	}
}
