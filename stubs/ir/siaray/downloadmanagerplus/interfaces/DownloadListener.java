/*
 * Stand-in for DownloadManagerPlus (see classes.Downloader): what showProgress reports, on the
 * main thread.
 */
package ir.siaray.downloadmanagerplus.interfaces;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

public interface DownloadListener {
    void onComplete(int downloadId, DownloadItem downloadItem);

    void onRunning(int percent, int totalBytes, int downloadedBytes, float speed, DownloadItem downloadItem);

    void onPause(int percent, DownloadReason reason, int totalBytes, int downloadedBytes, DownloadItem downloadItem);

    void onPending(int percent, int totalBytes, int downloadedBytes, DownloadItem downloadItem);

    void onFail(int percent, DownloadReason reason, int totalBytes, int downloadedBytes, DownloadItem downloadItem);

    void onCancel(int totalBytes, int downloadedBytes, DownloadItem downloadItem);
}
