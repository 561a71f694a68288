/*
 * Drives DownloadingProgressActivity under Robolectric, with the shadow DownloadManager acting as
 * the system download service. Each test opens the screen with a link and file name in its intent
 * and reads back the request the app enqueued. It then sets that request's status and byte counts
 * and advances the main looper one second, so the screen can pick the new values up.
 * Constants.fileItemList and Constants.dataDisplay are static state shared with the app, so they
 * are reset before every test. The row field always holds whichever row the last helper or test
 * step chose.
 */
package com.drasavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasavik.Host;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadingProgressActivityTest {

    private DownloadingProgressActivity screen;
    private View row;

    @Before
    public void grantStorage() {
        // fileItemList outlives each activity, so rows left by an earlier test would show up as
        // extra rows here; clearing it and resetting dataDisplay to "0" gives every test the same
        // start.
        Constants.fileItemList.clear();
        Constants.dataDisplay = "0";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void download(String link, String fileName) {
        // setup() takes the activity through create, start and resume before get() returns, so the
        // intent's download has been handed to the service and its row laid out by the time
        // getChildAt(0) looks for it.
        screen = Robolectric.buildActivity(DownloadingProgressActivity.class,
                new Intent().putExtra("link", link).putExtra("filename", fileName)).setup().get();
        row = screen.rv_download_progress.getChildAt(0);
    }

    /** The DownloadManager service that the app hands its downloads to. */
    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The newest download that the app handed to the DownloadManager service. */
    private ShadowDownloadManager.ShadowRequest newestDownload() {
        ShadowDownloadManager downloads = downloads();
        // Requests are indexed in the order they were enqueued, so the last index is the newest
        // one; this needs at least one request to exist.
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
    }

    /** Plays the DownloadManager service: the download's state, then a second of the app's time. */
    private void hostReports(int status, long done, long total) {
        hostReports(newestDownload(), status, done, total);
    }

    /**
     * All three values are set before the clock moves, so the screen never sees a half-updated
     * request; idling one second of main-looper time runs whatever the screen has scheduled within
     * that second.
     */
    private void hostReports(ShadowDownloadManager.ShadowRequest request, int status, long done, long total) {
        request.setStatus(status);
        request.setBytesSoFar(done);
        request.setTotalSize(total);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theVideoIsDownloadedAndThenPlayed() {
        // The download starts straight from the intent: the request points at the link and at
        // Download/VID7_Clip.mp4, and the row replaces the empty-list view.
        download("https://cdn.example/clip.mp4", "VID7_Clip.mp4");

        ShadowDownloadManager.ShadowRequest request = newestDownload();
        assertEquals("https://cdn.example/clip.mp4", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/VID7_Clip.mp4"));
        assertEquals("VID7_Clip.mp4", text(R.id.tv_videoName));
        assertEquals(View.GONE, screen.ll_nodata_found.getVisibility());

        // 1048576 of 2097152 bytes is half, so the bar reads 50 and the size reads 1 MB/2 MB; only
        // the unit of the speed is checked, because its number depends on timing.
        hostReports(DownloadManager.STATUS_RUNNING, 1048576, 2097152);
        assertEquals(50, ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress());
        assertEquals("1 MB/2 MB", text(R.id.tv_videoDownloadingSize));
        assertTrue(text(R.id.tv_downloadSpeed).endsWith(" KB/sec"));

        ImageView pauseResume = row.findViewById(R.id.iv_download);
        // Each click on the pause/resume button swaps its icon: the first shows the play icon, the
        // second brings the pause icon back.
        Host.click(pauseResume);
        assertEquals(R.drawable.ic_download_play, shadowOf(pauseResume.getDrawable()).getCreatedFromResId());
        Host.click(pauseResume);
        assertEquals(R.drawable.ic_download_pause, shadowOf(pauseResume.getDrawable()).getCreatedFromResId());

        // After success is reported the row says Download Complete, and a tap on it opens
        // VideoPlayerActivity with the original link as path and the file name as name.
        hostReports(DownloadManager.STATUS_SUCCESSFUL, 2097152, 2097152);
        assertEquals("Download Complete", text(R.id.tv_downloadSpeed));
        Host.click(row);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://cdn.example/clip.mp4", player.getStringExtra("path"));
        assertEquals("VID7_Clip.mp4", player.getStringExtra("name"));

        shadowOf(screen).clickMenuItem(R.id.menu_download);
        assertEquals(DownloadVideosListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowIsRemovedWhenClosedOrFailed() {
        download("https://cdn.example/a.mp4", "VID7_a.mp4");
        // Closing a running row and reporting a failed download both take the row out of
        // fileItemList, and with no rows left the empty-list view shows again.
        hostReports(DownloadManager.STATUS_RUNNING, 10, 100);
        Host.click(row.findViewById(R.id.iv_close));
        assertEquals(0, Constants.fileItemList.size());
        assertEquals(View.VISIBLE, screen.ll_nodata_found.getVisibility());

        download("https://cdn.example/b.mp4", "VID7_b.mp4");
        hostReports(DownloadManager.STATUS_FAILED, 10, 100);
        // The failure toast is matched by its start only, since more text may follow it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download Failed Try again"));
        assertEquals(0, Constants.fileItemList.size());
        assertEquals(View.VISIBLE, screen.ll_nodata_found.getVisibility());
    }

    /**
     * Opens the screen with no extras, so it shows only what fileItemList already holds and
     * enqueues nothing new.
     */
    private void reopen() {
        screen = Robolectric.buildActivity(DownloadingProgressActivity.class).setup().get();
        row = screen.rv_download_progress.getChildAt(0);
    }

    @Test
    public void reopenedRowsFollowTheirDownloadsStatus() {
        download("https://cdn.example/a.mp4", "VID7_a.mp4");
        hostReports(DownloadManager.STATUS_RUNNING, 10, 100);
        // Worked case: the row is paused at 10 of 100 bytes; after reopening, the speed reads "00
        // Kb/sec" and the bar still shows 10.
        Host.click(row.findViewById(R.id.iv_download));
        reopen();
        assertEquals("00 Kb/sec", text(R.id.tv_downloadSpeed));
        assertEquals(10, ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress());

        // A download that has not started yet goes on when a second one is added.
        Constants.fileItemList.clear();
        download("https://cdn.example/b.mp4", "VID7_b.mp4");
        // Adding c must enqueue exactly one more request, so b is not enqueued a second time;
        // after a second of looper time, neither of the two rows reports Download Failed.
        int before = downloads().getRequestCount();
        download("https://cdn.example/c.mp4", "VID7_c.mp4");
        assertEquals(before + 1, downloads().getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, screen.rv_download_progress.getChildCount());
        for (int i = 0; i < 2; i++) {
            row = screen.rv_download_progress.getChildAt(i);
            assertNotEquals("Download Failed", text(R.id.tv_downloadSpeed));
        }
    }

    @Test
    public void aRunningRowKeepsItsButtonWhenAFinishedRowBeforeItIsClosed() {
        download("https://cdn.example/a.mp4", "VID7_a.mp4");
        ShadowDownloadManager.ShadowRequest first = newestDownload();
        download("https://cdn.example/b.mp4", "VID7_b.mp4");
        // a is reported finished and b running, so the row at position 0 is a's finished row,
        // whose pause/resume button is hidden as INVISIBLE.
        hostReports(first, DownloadManager.STATUS_SUCCESSFUL, 100, 100);
        hostReports(DownloadManager.STATUS_RUNNING, 10, 100);
        row = screen.rv_download_progress.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_download).getVisibility());

        // Closing a moves b to position 0, so the view holder now bound there must show b's name,
        // a visible button, and a working toggle; this checks that the button state follows the
        // item rather than the reused view.
        Host.click(row.findViewById(R.id.iv_close));
        row = screen.rv_download_progress.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("VID7_b.mp4", text(R.id.tv_videoName));
        ImageView pauseResume = row.findViewById(R.id.iv_download);
        assertEquals(View.VISIBLE, pauseResume.getVisibility());
        Host.click(pauseResume);
        assertEquals(R.drawable.ic_download_play, shadowOf(pauseResume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecreatedScreenKeepsItsOneDownload() {
        ActivityController<DownloadingProgressActivity> controller = Robolectric.buildActivity(DownloadingProgressActivity.class,
                new Intent().putExtra("link", "https://cdn.example/a.mp4").putExtra("filename", "VID7_a.mp4")).setup();
        // recreate() tears the activity down and rebuilds it with the same intent; the rebuilt
        // screen must not add the link again, so both the list and the service hold exactly one
        // entry.
        screen = controller.recreate().get();
        assertEquals(1, Constants.fileItemList.size());
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void withoutDownloadsTheScreenSaysSo() {
        // With no extras and an empty fileItemList, the screen has nothing to show and says so.
        screen = Robolectric.buildActivity(DownloadingProgressActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.ll_nodata_found.getVisibility());
        assertEquals(0, screen.rv_download_progress.getChildCount());
    }
}
