/*
 * Stand-in for DownloadManagerPlus (see classes.Downloader): its helpers.
 */
package ir.siaray.downloadmanagerplus.utils;

import java.text.DecimalFormat;

public class Utils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** A size in bytes for people, e.g. 1536 gives "1.5 KB". */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + UNITS[group];
    }

    /** The last segment of a path or URL, e.g. "a/b/clip.mp4" gives "clip.mp4". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
