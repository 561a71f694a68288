/*
 * Stand-in for DownloadManagerPlus (see classes.Downloader): why a download is paused or failed,
 * from android.app.DownloadManager's COLUMN_REASON.
 */
package ir.siaray.downloadmanagerplus.enums;

import android.app.DownloadManager;

public enum DownloadReason {
    PAUSED_BY_USER(-1),
    PAUSED_WAITING_TO_RETRY(DownloadManager.PAUSED_WAITING_TO_RETRY),
    PAUSED_WAITING_FOR_NETWORK(DownloadManager.PAUSED_WAITING_FOR_NETWORK),
    PAUSED_QUEUED_FOR_WIFI(DownloadManager.PAUSED_QUEUED_FOR_WIFI),
    ERROR_FILE(DownloadManager.ERROR_FILE_ERROR),
    ERROR_UNHANDLED_HTTP_CODE(DownloadManager.ERROR_UNHANDLED_HTTP_CODE),
    ERROR_HTTP_DATA(DownloadManager.ERROR_HTTP_DATA_ERROR),
    ERROR_TOO_MANY_REDIRECTS(DownloadManager.ERROR_TOO_MANY_REDIRECTS),
    ERROR_INSUFFICIENT_SPACE(DownloadManager.ERROR_INSUFFICIENT_SPACE),
    ERROR_DEVICE_NOT_FOUND(DownloadManager.ERROR_DEVICE_NOT_FOUND),
    ERROR_CANNOT_RESUME(DownloadManager.ERROR_CANNOT_RESUME),
    ERROR_FILE_ALREADY_EXISTS(DownloadManager.ERROR_FILE_ALREADY_EXISTS),
    UNKNOWN(0);

    private final int code;

    DownloadReason(int code) {
        this.code = code;
    }

    public static DownloadReason of(int code) {
        for (DownloadReason reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        return UNKNOWN;
    }
}
