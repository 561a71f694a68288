/*
 * Tests FastVideoDownloadedActivity, which lists downloaded videos of one type from MediaStore,
 * against MediaStoreVideos, a content provider registered under MediaStore.AUTHORITY and backed by
 * an in-memory SQLite table. Setup writes three zero-filled files into the Download folder and
 * gives each a 125000 ms duration in ShadowMediaPlayer. It also inserts one provider row per file
 * with its path and date taken. The tests open the list for a download_type and check which files
 * appear and in what order, and what sharing, playing and deleting do. Because the query runs off
 * the main thread, open() waits for inFiles to fill before idling the looper.
 */
package com.drasavik.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.Host;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class FastVideoDownloadedActivityTest {

    /** Plays the host's MediaStore: a table of videos, queried as the app asks. */
    public static class MediaStoreVideos extends Host.Provider {
        /** How long a query takes, in milliseconds. */
        static volatile long slowness;
        /**
         * One table named video with the _data and datetaken columns; create(null) makes a
         * database with no backing file, so each provider instance starts empty.
         */
        private SQLiteDatabase videos;

        @Override
        public boolean onCreate() {
            videos = SQLiteDatabase.create(null);
            videos.execSQL("CREATE TABLE video (_data TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // slowness is in milliseconds and parkNanos takes nanoseconds, hence the factor of
            // 1000000: 2500 ms parks the querying thread for 2.5 s. The projection, selection and
            // order the app asks for go straight to SQLite.
            LockSupport.parkNanos(slowness * 1000000);
            return videos.query("video", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri it was given rather than one for the new row; setup never uses the
            // result.
            videos.insert("video", null, values);
            return uri;
        }
    }

    private File downloads;

    @Before
    public void giveMediaStoreVideos() throws IOException {
        Constants.dataDisplay = "0";
        MediaStoreVideos.slowness = 0;
        // Registering under MediaStore.AUTHORITY routes both the app's MediaStore queries and
        // setup's inserts through the content resolver to this provider.
        Robolectric.setupContentProvider(MediaStoreVideos.class, MediaStore.AUTHORITY);
        // The app looks for videos under the Download folder named from its working directory;
        // the host keeps them on its external storage.
        downloads = new File(Environment.getExternalStorageDirectory(), new File("Download").getAbsolutePath());
        downloads.mkdirs();
        // The values are chosen so the results can be told apart: newer has the later date taken
        // (2 against 1) and 2048 bytes, shown as 2.00 KB, while clip_Facebook belongs to another
        // type.
        video("older_Instagram.mp4", 1000, 1);
        video("newer_Instagram.mp4", 2048, 2);
        video("clip_Facebook.mp4", 10, 3);
    }

    private void video(String name, int size, long taken) throws IOException {
        File file = new File(downloads, name);
        Files.write(file.toPath(), new byte[size]);
        // The player shadow is keyed by data source, so each file's absolute path is registered
        // with a 125000 ms duration, which a row shows as 2 min, 5 sec.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.DATE_TAKEN, taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Opens the list and lets its MediaStore query, which runs on a thread of its own, find the videos. */
    private FastVideoDownloadedActivity open(String type, int videos) throws InterruptedException {
        FastVideoDownloadedActivity list = Robolectric.buildActivity(FastVideoDownloadedActivity.class,
                new Intent().putExtra("download_type", type)).setup().get();
        // Polls up to 250 times at 20 ms each, about 5 s, until inFiles holds the expected count;
        // with videos at 0 it does not wait at all. The 2 s idle afterwards lets the main thread
        // show what was found.
        for (int i = 0; i < 250 && videos > 0 && list.inFiles.size() < videos; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void instagramVideosAreListedNewestFirstAndCanBeDeletedSharedAndPlayed() throws InterruptedException, IOException {
        FastVideoDownloadedActivity list = open("Instagram", 2);
        RecyclerView videos = list.rv_downloaded_video;
        assertEquals(2, videos.getAdapter().getItemCount());
        View first = videos.getChildAt(0);
        assertEquals("newer_Instagram.mp4", text(first, R.id.tv_videoName));
        assertEquals("2.00 KB", text(first, R.id.tv_videoSize));
        assertEquals("2 min, 5 sec", text(first, R.id.tv_videoDuration));

        // Sharing sends ACTION_SEND with a content: uri and read permission granted; reading
        // through that uri gives back the 2048 zero bytes written in setup.
        Host.click(first.findViewById(R.id.iv_share));
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream video = list.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(new byte[2048], IOUtils.toByteArray(video));
        }

        Host.click(first.findViewById(R.id.ll_video_section));
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("newer_Instagram.mp4", play.getStringExtra("name"));

        // The second row is deleted before the list has rebound it to its new position.
        View second = videos.getChildAt(1);
        // After both deletes the adapter is empty and the empty-list view is shown.
        first.findViewById(R.id.iv_delete).performClick();
        assertFalse(new File(downloads, "newer_Instagram.mp4").exists());
        Host.click(second.findViewById(R.id.iv_delete));
        assertFalse(new File(downloads, "older_Instagram.mp4").exists());
        assertEquals(0, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.ll_nodata_found.getVisibility());
    }

    @Test
    public void eachTypeListsItsOwnVideos() throws InterruptedException {
        FastVideoDownloadedActivity facebook = open("Facebook", 1);
        assertEquals(1, facebook.rv_downloaded_video.getAdapter().getItemCount());
        assertEquals("clip_Facebook.mp4", text(facebook.rv_downloaded_video.getChildAt(0), R.id.tv_videoName));

        FastVideoDownloadedActivity other = open("Vimeo", 0);
        assertEquals(View.VISIBLE, other.ll_nodata_found.getVisibility());
    }

    @Test
    public void aMediaScanSlowerThanTheListsDelayIsWaitedFor() {
        // The query is parked 2500 ms, longer than the 2 s the looper is then idled, and both
        // Instagram videos must still end up listed with the empty view gone.
        MediaStoreVideos.slowness = 2500;
        FastVideoDownloadedActivity list = Robolectric.buildActivity(FastVideoDownloadedActivity.class,
                new Intent().putExtra("download_type", "Instagram")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, list.rv_downloaded_video.getAdapter().getItemCount());
        assertEquals(View.GONE, list.ll_nodata_found.getVisibility());
    }

    @Test
    public void fileSizesTakeTheLargestUnitAboveOne() {
        // A unit is chosen only when the size in it is above 1, so 1024 bytes stays in Bytes and
        // 1048576 stays in KB. 1536/1024 gives 1.50 KB, 1049600/1048576 gives 1.00 MB,
        // 1610612736/1024³ gives 1.50 GB, and 2199023255552/1024⁴ gives 2.00 TB.
        assertEquals("0.00 Bytes", FastVideoDownloadedActivity.formatFileSize(0));
        assertEquals("1024.00 Bytes", FastVideoDownloadedActivity.formatFileSize(1024));
        assertEquals("1.50 KB", FastVideoDownloadedActivity.formatFileSize(1536));
        assertEquals("1024.00 KB", FastVideoDownloadedActivity.formatFileSize(1048576));
        assertEquals("1.00 MB", FastVideoDownloadedActivity.formatFileSize(1048576 + 1024));
        assertEquals("1.50 GB", FastVideoDownloadedActivity.formatFileSize(1610612736L));
        assertEquals("2.00 TB", FastVideoDownloadedActivity.formatFileSize(2199023255552L));
    }
}
