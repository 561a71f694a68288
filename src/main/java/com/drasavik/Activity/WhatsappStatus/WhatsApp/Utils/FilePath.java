/*
 * Saves a status by copying it from its Uri into the local saved-statuses folder, named after the
 * Uri's last path segment.
 */
package com.drasavik.Activity.WhatsappStatus.WhatsApp.Utils;

import android.content.Context;
import android.net.Uri;

import com.drasavik.Utils.Constants;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class FilePath {

    /**
     * Copies the status at uri into Constants.RootDirectoryWhatsappShow under its own name. The
     * original stays where it is, as the app it came from owns it; a status saved before is
     * kept as it is.
     */
    public static void moveFile(Context context, String uri) throws IOException {
        Uri source = Uri.parse(uri);
        // getName keeps only the part after the last separator, so a last segment such as
        // "Statuses/a.jpg" gives "a.jpg".
        File saved = new File(Constants.RootDirectoryWhatsappShow, new File(source.getLastPathSegment()).getName());
        if (saved.exists()) {
            return;
        }
        // The Commons IO copy creates missing parent folders and closes the stream; a source that
        // can't be read surfaces as the IOException that callers must handle.
        FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(source), saved);
    }
}
