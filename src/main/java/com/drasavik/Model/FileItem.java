/*
 * Holds one row of download progress. It reads title, uri, token and size from a DownloadItem
 * once, at construction, and adds two mutable fields, status and percent, that are set later
 * through their setters.
 */
package com.drasavik.Model;

import ir.siaray.downloadmanagerplus.enums.DownloadStatus;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

/**
 * A row of the download progress screen: the download it was made from, and the status and
 * percent its listener last reported.
 */
public class FileItem {

    private final String title;
    private final String uri;
    private final String token;
    private final long fileSize;
    /**
     * A row starts at NONE and zero percent until the first update arrives.
     */
    private DownloadStatus downloadStatus = DownloadStatus.NONE;
    private int percent;

    /**
     * The DownloadItem is read only here, so later changes to it are not seen by this row.
     */
    public FileItem(DownloadItem downloadItem) {
        title = downloadItem.getTitle();
        uri = downloadItem.getUri();
        token = downloadItem.getToken();
        fileSize = downloadItem.getFileSize();
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getToken() {
        return token;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
