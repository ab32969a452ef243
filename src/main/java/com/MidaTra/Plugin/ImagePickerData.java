package com.MidaTra.Plugin;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;

/**
 * Picker options sent between caller and picker as Intent extras. toExtras and fromBundle must use
 * the same "MidaTra.ImagePicker.*" key for each field, or the value falls back to its default on
 * the far side.
 */
public class ImagePickerData
{
    // Incoming
    public boolean 	crop = false;    	// true = crop image
    public boolean 	bestFit = false; 	// display crop image at best fit scale
    public boolean 	showCamera = false; // show camera button
    public boolean 	removeReceived = false;   	// Remove received file
    public boolean	useDefault = false; // Use the default app image capture
    public boolean	selectMultiple = false; // Allow multiple file selection
    public String 	gameobj = null; 		// Game obj
    public String 	callback = null; 	// Name of callback function
    public String 	callbackCancel = null; 	// Name of callback function
    public String 	callbackVerbose = null; 	// Name of callback function
    public String 	callbackWarning = null; 	// Name of callback function
    public String 	callbackError = null; 	// Name of callback function
    public String	fileSubDir = "/";		// Directory to save the file
    public String	fileName = null;		// Name of output filename
    public String	type = "image/*";
    public String	dialog = "Open Image";
    public int		maxH = 1024;
    public int		maxW = 1024;
    public int		compression = 90;
    public int mode = 0;
    public int textureID = 0; //texture id
    public Rect  cropRect = null;


    protected static final String SHOW_PICKER 		 		= "MidaTra.ImagePicker.Select";

    public void ClearCropRect()
    {
        cropRect = null;
    }

    public void SetCropRect
        (int left, int top, int right, int bottom)
    {
        cropRect = new Rect(left, top, right, bottom);
    }

    //
    // Set members from/to the intent
    //
    protected void toExtras(Intent i) {
        i.putExtra("MidaTra.ImagePicker.Crop", crop);
        i.putExtra("MidaTra.ImagePicker.BestFit", bestFit);
        i.putExtra("MidaTra.ImagePicker.Camera", showCamera);
        i.putExtra("MidaTra.ImagePicker.RemoveReceived", removeReceived);
        i.putExtra("MidaTra.ImagePicker.UseDefault", useDefault);
        i.putExtra("MidaTra.ImagePicker.MultipleSelect", selectMultiple);
        i.putExtra("MidaTra.ImagePicker.Callback", callback);
        i.putExtra("MidaTra.ImagePicker.Cancel", callbackCancel);
        i.putExtra("MidaTra.ImagePicker.Verbose", callbackVerbose);
        i.putExtra("MidaTra.ImagePicker.Warning", callbackWarning);
        i.putExtra("MidaTra.ImagePicker.Error", callbackError);
        i.putExtra("MidaTra.ImagePicker.Obj", gameobj);
        i.putExtra("MidaTra.ImagePicker.MaxW", maxW);
        i.putExtra("MidaTra.ImagePicker.MaxH", maxH);
        i.putExtra("MidaTra.ImagePicker.FileSub", fileSubDir);
        i.putExtra("MidaTra.ImagePicker.FileName", fileName);
        i.putExtra("MidaTra.ImagePicker.COMPRESS", compression);
        i.putExtra("MidaTra.ImagePicker.DIALOG", dialog);
        i.putExtra("MidaTra.ImagePicker.Mode", mode);
        i.putExtra("MidaTra.ImagePicker.TextureID",textureID);
        // Rect is Parcelable, so it travels as a parcelable extra. A null cropRect arrives as
        // null.
        i.putExtra("MidaTra.ImagePicker.CropSize",cropRect);
        i.setType(type);
    }

    protected void fromExtras(Intent i) {
        type = i.getType();
        fromBundle(i.getExtras());
        normalizeDefaults();
        i.setType(type);
    }

    /**
     * Missing string extras come back null here, including fileSubDir and dialog, whose field
     * defaults are overwritten. Call normalizeDefaults afterwards to restore them.
     */
    protected void fromBundle(Bundle b) {
        crop = b.getBoolean("MidaTra.ImagePicker.Crop", false);
        bestFit = b.getBoolean("MidaTra.ImagePicker.BestFit", false);
        showCamera = b.getBoolean("MidaTra.ImagePicker.Camera", false);
        removeReceived = b.getBoolean("MidaTra.ImagePicker.RemoveReceived", false);
        useDefault = b.getBoolean("MidaTra.ImagePicker.UseDefault", false);
        selectMultiple = b.getBoolean("MidaTra.ImagePicker.MultipleSelect", false);
        maxH = b.getInt("MidaTra.ImagePicker.MaxH", 1024);
        maxW = b.getInt("MidaTra.ImagePicker.MaxW", 1024);
        compression = b.getInt("MidaTra.ImagePicker.COMPRESS", 90);
        mode = b.getInt("MidaTra.ImagePicker.Mode",0);
        textureID = b.getInt("MidaTra.ImagePicker.TextureID",0);
        cropRect = (Rect)b.getParcelable("MidaTra.ImagePicker.CropSize");
        callback = b.getString("MidaTra.ImagePicker.Callback");
        callbackCancel = b.getString("MidaTra.ImagePicker.Cancel");
        callbackVerbose = b.getString("MidaTra.ImagePicker.Verbose");
        callbackWarning = b.getString("MidaTra.ImagePicker.Warning");
        callbackError = b.getString("MidaTra.ImagePicker.Error");
        gameobj = b.getString("MidaTra.ImagePicker.Obj");
        fileName = b.getString("MidaTra.ImagePicker.FileName");
        fileSubDir = b.getString("MidaTra.ImagePicker.FileSub");
        dialog = b.getString("MidaTra.ImagePicker.DIALOG");
    }

    /**
     * Zero or negative sizes fall back to 1024, and an empty fileName counts as null. compression
     * is passed through unchanged.
     */
    final void normalizeDefaults() {
        if (maxH <= 0)
            maxH = 1024;
        if (maxW <= 0)
            maxW = 1024;
        if (dialog == null)
            dialog = "Open Image";
        if (type == null)
            type = "image/*";
        if(fileName != null && fileName.length()==0)
            fileName=null;

        // Make sure the subdirectory is formated the way we like it
        if (fileSubDir == null || fileSubDir.length() <= 0) {
            fileSubDir = "/";
        } else {
            fileSubDir = fileSubDir.replace('\\', '/');
            if (!fileSubDir.startsWith("/")) fileSubDir = "/" + fileSubDir;
            if (!fileSubDir.endsWith("/")) fileSubDir += "/";
        }
        // Below SDK level 10 any crop rectangle is dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1 && cropRect != null)
        {
            cropRect = null;
        }
    }
}
