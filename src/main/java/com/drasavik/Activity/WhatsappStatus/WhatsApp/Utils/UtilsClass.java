/*
 * Two helpers for the saved-statuses folder. One leaves folder creation to ImageAdapter; the other
 * asks the media scanner to index a file saved there.
 */
package com.drasavik.Activity.WhatsappStatus.WhatsApp.Utils;

import android.app.Activity;
import android.media.MediaScannerConnection;

import com.drasavik.Activity.WhatsappStatus.WhatsApp.Adapter.ImageAdapter;
import com.drasavik.Utils.Constants;

import java.io.File;

public class UtilsClass {

    /** Makes the saved statuses' folder when it is missing. */
    public static void checkFolder() {
        ImageAdapter.createFileFolder();
    }

    /** Has the media scanner scan a saved status, so that galleries show it. */
    public static void scanFile(Activity activity, String fileName) {
        File saved = new File(Constants.RootDirectoryWhatsappShow, fileName);
        // Null MIME types let the scanner infer the type from the file extension, and the null
        // callback means no one is told when the scan ends.
        MediaScannerConnection.scanFile(activity, new String[]{saved.getAbsolutePath()}, null, null);
    }
}
