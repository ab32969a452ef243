/*
 * Checks that ImagePickerData survives a round trip through intent extras. travel writes every
 * field with toExtras into a SHOW_PICKER intent and reads them back into a fresh instance with
 * fromExtras. One test sets every field to a value other than its default and expects each back
 * unchanged. The other sends zero, negative, empty and null values and expects fromExtras to
 * replace them with defaults.
 */
package com.MidaTra.Plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerDataTest {
    private static ImagePickerData travel(ImagePickerData sent) {
        Intent intent = new Intent(ImagePickerData.SHOW_PICKER);
        sent.toExtras(intent);
        // A fresh receiving instance makes sure every value checked was read from the intent, not
        // left over from the sender.
        ImagePickerData received = new ImagePickerData();
        received.fromExtras(intent);
        return received;
    }

    @Test
    public void everyFieldTravelsThroughTheIntent() {
        ImagePickerData sent = new ImagePickerData();
        // The chained assignment sets all six flags to true.
        sent.crop = sent.bestFit = sent.showCamera = sent.removeReceived = sent.useDefault = sent.selectMultiple = true;
        sent.gameobj = "Picker";
        sent.callback = "OnImage";
        sent.callbackCancel = "OnCancel";
        sent.callbackVerbose = "OnVerbose";
        sent.callbackWarning = "OnWarning";
        sent.callbackError = "OnError";
        sent.fileSubDir = "/shots/";
        sent.fileName = "avatar.png";
        sent.type = "image/png";
        sent.dialog = "Pick one";
        sent.maxH = 640;
        sent.maxW = 480;
        sent.compression = 70;
        sent.mode = 2;
        sent.textureID = 17;
        // Takes left, top, right and bottom as Rect does, since cropRect must come back equal to
        // new Rect(1, 2, 30, 40).
        sent.SetCropRect(1, 2, 30, 40);

        ImagePickerData got = travel(sent);
        assertTrue(got.crop && got.bestFit && got.showCamera && got.removeReceived && got.useDefault && got.selectMultiple);
        assertEquals("Picker OnImage OnCancel OnVerbose OnWarning OnError", got.gameobj + " " + got.callback + " "
                + got.callbackCancel + " " + got.callbackVerbose + " " + got.callbackWarning + " " + got.callbackError);
        assertEquals("/shots/ avatar.png image/png Pick one", got.fileSubDir + " " + got.fileName + " " + got.type + " " + got.dialog);
        assertEquals("640 480 70 2 17", got.maxH + " " + got.maxW + " " + got.compression + " " + got.mode + " " + got.textureID);
        assertEquals(new Rect(1, 2, 30, 40), got.cropRect);
    }

    @Test
    public void defaultsAreNormalised() {
        ImagePickerData sent = new ImagePickerData();
        // Zero and a negative width both come back as 1024, so any size not above zero counts as
        // unset.
        sent.maxH = 0;
        sent.maxW = -5;
        // Backslashes come back as forward slashes, with a leading and a trailing slash added:
        // shots\2024 becomes /shots/2024/.
        sent.fileSubDir = "shots\\2024";
        sent.fileName = "";
        sent.dialog = null;
        ImagePickerData got = travel(sent);
        assertEquals(1024, got.maxH);
        assertEquals(1024, got.maxW);
        assertEquals("/shots/2024/", got.fileSubDir);
        assertNull(got.fileName);
        assertEquals("Open Image", got.dialog);
        assertEquals("image/*", got.type);
        assertNull(got.cropRect);

        // Even an empty subfolder comes back as a single slash, so fileSubDir always starts and
        // ends with one.
        sent.fileSubDir = "";
        assertEquals("/", travel(sent).fileSubDir);
    }
}
