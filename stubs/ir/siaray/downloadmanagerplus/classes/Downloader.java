/*
 * Stand-in for DownloadManagerPlus, which no registry serves: only the members this app calls. It
 * hands the transfer on to Android's own android.app.DownloadManager. Each download is named by a
 * token, kept in preferences with the DownloadManager id it maps to, so that the status and the
 * byte counts answer from DownloadManager's query. DownloadManager has no public pause: pause and
 * resume set the control column of the app's own download through its provider, and the status
 * says PAUSED from pause until resume.
 */
package ir.siaray.downloadmanagerplus.classes;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.enums.DownloadStatus;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

import java.util.HashMap;
import java.util.Map;

public class Downloader {

    private static final String PREFERENCES = "downloadmanagerplus";
    private static final String PAUSED = "paused:";
    private static final Uri MY_DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    private static final int CONTROL_RUN = 0;
    private static final int CONTROL_PAUSED = 1;
    private static final long FOLLOW_INTERVAL_MS = 1000;

    /** The download followed for each token; a later showProgress hands it its own listener. */
    private static final Map<String, Follower> followers = new HashMap<>();

    private final Context context;
    private final DownloadManager downloadManager;
    private final SharedPreferences preferences;

    private DownloadListener listener;
    private String url;
    private String token;
    private String description;
    private String notificationTitle;
    private String destinationDir;
    private String fileName;
    private boolean allowedOverRoaming = true;
    private boolean allowedOverMetered = true;
    private boolean visibleInDownloadsUi = true;
    private boolean scanningByMediaScanner;
    private int notificationVisibility = DownloadManager.Request.VISIBILITY_VISIBLE;
    private int allowedNetworkTypes = ~0;

    private Downloader(Context context) {
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static Downloader getInstance(Context context) {
        return new Downloader(context);
    }

    public Downloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Downloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public Downloader setToken(String token) {
        this.token = token;
        return this;
    }

    /** Each token names one download here, so there are no other downloads of it to keep. */
    public Downloader setKeptAllDownload(boolean keptAllDownload) {
        return this;
    }

    public Downloader setAllowedOverRoaming(boolean allowedOverRoaming) {
        this.allowedOverRoaming = allowedOverRoaming;
        return this;
    }

    public Downloader setAllowedOverMetered(boolean allowedOverMetered) {
        this.allowedOverMetered = allowedOverMetered;
        return this;
    }

    public Downloader setVisibleInDownloadsUi(boolean visibleInDownloadsUi) {
        this.visibleInDownloadsUi = visibleInDownloadsUi;
        return this;
    }

    public Downloader setDescription(String description) {
        this.description = description;
        return this;
    }

    public Downloader setScanningByMediaScanner(boolean scanningByMediaScanner) {
        this.scanningByMediaScanner = scanningByMediaScanner;
        return this;
    }

    public Downloader setNotificationVisibility(int notificationVisibility) {
        this.notificationVisibility = notificationVisibility;
        return this;
    }

    public Downloader setAllowedNetworkTypes(int allowedNetworkTypes) {
        this.allowedNetworkTypes = allowedNetworkTypes;
        return this;
    }

    /** The file goes to fileName in the public directory dir, e.g. "Download". */
    public Downloader setDestinationDir(String dir, String fileName) {
        this.destinationDir = dir;
        this.fileName = fileName;
        return this;
    }

    public Downloader setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    public void start() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(notificationTitle)
                .setDescription(description)
                .setNotificationVisibility(notificationVisibility)
                .setAllowedNetworkTypes(allowedNetworkTypes)
                .setAllowedOverRoaming(allowedOverRoaming)
                .setAllowedOverMetered(allowedOverMetered)
                .setVisibleInDownloadsUi(visibleInDownloadsUi);
        if (scanningByMediaScanner) {
            request.allowScanningByMediaScanner();
        }
        if (destinationDir != null) {
            request.setDestinationInExternalPublicDir(destinationDir, fileName);
        }
        preferences.edit().putLong(token, downloadManager.enqueue(request)).remove(PAUSED + token).apply();
    }

    public void pause() {
        setControl(CONTROL_PAUSED);
        preferences.edit().putBoolean(PAUSED + token, true).apply();
    }

    public void resume() {
        setControl(CONTROL_RUN);
        preferences.edit().remove(PAUSED + token).apply();
    }

    private void setControl(int control) {
        long id = preferences.getLong(token, -1);
        if (id != -1) {
            ContentValues values = new ContentValues();
            values.put("control", control);
            context.getContentResolver().update(ContentUris.withAppendedId(MY_DOWNLOADS, id), values, null, null);
        }
    }

    /** Removes the download; its status then reads CANCELED. */
    public void cancel(String token) {
        long id = preferences.getLong(token, -1);
        if (id != -1) {
            downloadManager.remove(id);
        }
    }

    public DownloadStatus getStatus(String token) {
        return query(token).status;
    }

    public long getDownloadedBytes() {
        return query(token).downloadedBytes;
    }

    public long getTotalBytes() {
        return query(token).totalBytes;
    }

    public long getDownloadPercent() {
        return query(token).percent();
    }

    /**
     * Follows the started download on the main thread, once a second, telling the listener how
     * it goes, until it completes, fails or is cancelled.
     */
    public void showProgress() {
        Follower follower = followers.get(token);
        if (follower == null) {
            follower = new Follower();
            followers.put(token, follower);
            follower.handler.post(follower);
        }
        follower.downloader = this;
    }

    private Progress query(String token) {
        Progress progress = new Progress();
        long id = preferences.getLong(token, -1);
        if (id == -1) {
            progress.status = DownloadStatus.NONE;
            return progress;
        }
        progress.id = id;
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id))) {
            if (!cursor.moveToFirst()) {
                progress.status = DownloadStatus.CANCELED;
                return progress;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            progress.reason = DownloadReason.of(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
            progress.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            progress.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                progress.status = DownloadStatus.SUCCESSFUL;
            } else if (status == DownloadManager.STATUS_FAILED) {
                progress.status = DownloadStatus.FAILED;
            } else if (preferences.getBoolean(PAUSED + token, false)) {
                progress.status = DownloadStatus.PAUSED;
                progress.reason = DownloadReason.PAUSED_BY_USER;
            } else if (status == DownloadManager.STATUS_PAUSED) {
                progress.status = DownloadStatus.PAUSED;
            } else if (status == DownloadManager.STATUS_RUNNING) {
                progress.status = DownloadStatus.RUNNING;
            } else {
                progress.status = DownloadStatus.PENDING;
            }
        }
        return progress;
    }

    private DownloadItem downloadItem(Progress progress) {
        DownloadItem item = new DownloadItem();
        item.setToken(token);
        item.setUri(url);
        item.setTitle(notificationTitle);
        item.setFileSize(progress.totalBytes);
        return item;
    }

    private static class Progress {
        DownloadStatus status;
        DownloadReason reason = DownloadReason.UNKNOWN;
        long id;
        long totalBytes;
        long downloadedBytes;

        int percent() {
            return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
        }
    }

    private static class Follower implements Runnable {
        final Handler handler = new Handler(Looper.getMainLooper());
        Downloader downloader;
        long lastBytes;
        long lastTime = SystemClock.uptimeMillis();

        @Override
        public void run() {
            Progress progress = downloader.query(downloader.token);
            DownloadListener listener = downloader.listener;
            DownloadItem item = downloader.downloadItem(progress);
            int total = (int) progress.totalBytes;
            int done = (int) progress.downloadedBytes;
            switch (progress.status) {
                case NONE:
                    // Nothing was started under this token: there is nothing to follow.
                    followers.remove(downloader.token);
                    return;
                case PENDING:
                    listener.onPending(progress.percent(), total, done, item);
                    break;
                case RUNNING:
                    long now = SystemClock.uptimeMillis();
                    float seconds = Math.max(now - lastTime, 1) / 1000f;
                    listener.onRunning(progress.percent(), total, done, (done - lastBytes) / 1024f / seconds, item);
                    lastBytes = done;
                    lastTime = now;
                    break;
                case PAUSED:
                    listener.onPause(progress.percent(), progress.reason, total, done, item);
                    break;
                case SUCCESSFUL:
                    listener.onComplete((int) progress.id, item);
                    followers.remove(downloader.token);
                    return;
                case FAILED:
                    listener.onFail(progress.percent(), progress.reason, total, done, item);
                    followers.remove(downloader.token);
                    return;
                default:
                    listener.onCancel(total, done, item);
                    followers.remove(downloader.token);
                    return;
            }
            handler.postDelayed(this, FOLLOW_INTERVAL_MS);
        }
    }
}
