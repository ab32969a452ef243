/*
 * Holds a pixel width and height and can build one from an activity's default display, using the
 * full real size where the platform allows it.
 */
package com.dralanix.uniwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public class WindowSize {
	private int height;
	private int width;

	public WindowSize() {
		height = 0;
		width = 0;
	}

	public WindowSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	@SuppressLint("NewApi")
	public static WindowSize getRealSize(Activity activity)
	{
		Display display = activity.getWindowManager().getDefaultDisplay(); 
		DisplayMetrics  dm = new DisplayMetrics ();    
		WindowSize size = new WindowSize();
		
		// From API 17, getRealMetrics includes the area taken by system decorations. Older devices
		// fall back to getWidth/getHeight, which can leave that area out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
		    display.getRealMetrics( dm );
		    size.setSize(dm.widthPixels, dm.heightPixels);  
		} else {
			size.setSize(display.getWidth(), display.getHeight());
		}
		
		return size;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
