/*
 * Stand-in for DownloadManagerPlus (see classes.Downloader): a download's status. NONE: nothing
 * was started under that token; CANCELED: its download was removed.
 */
package ir.siaray.downloadmanagerplus.enums;

public enum DownloadStatus {
    NONE, PENDING, RUNNING, PAUSED, SUCCESSFUL, FAILED, CANCELED
}
