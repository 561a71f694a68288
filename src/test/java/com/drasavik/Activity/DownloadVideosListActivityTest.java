/*
 * Robolectric tests of the downloaded-videos screen. The first puts two .mp4 files and a text file
 * in the public downloads folder, then checks that only the videos are listed, newest first and
 * with their sizes, and that choosing one opens the player on that file. The second checks that
 * the no-data view shows when there is nothing to list.
 */
package com.drasavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.Host;
import com.drasavik.R;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideosListActivityTest {

    @Before
    public void noDownloadsYet() throws IOException {
        // Every test starts with no downloads folder, so files from one test can't leak into the
        // next; the no-data test depends on this.
        FileUtils.deleteDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    @Test
    public void downloadedVideosAreListedNewestFirstAndPlayed() throws IOException {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File older = new File(downloads, "VID7_older.mp4");
        Files.write(older.toPath(), new byte[2048]);
        // 1,000,000 ms after the epoch is long before the write time of the next file, so
        // VID7_older.mp4 sorts last.
        older.setLastModified(1_000_000);
        Files.write(new File(downloads, "VID7_newer.mp4").toPath(), new byte[10]);
        // notes.txt fails the .mp4 filter, which is why the adapter counts 2 items.
        Files.write(new File(downloads, "notes.txt").toPath(), new byte[10]);

        // setup runs the activity through to resume, so the list has laid out rows 0 and 1 to
        // inspect.
        DownloadVideosListActivity list = Robolectric.buildActivity(DownloadVideosListActivity.class).setup().get();
        RecyclerView videos = list.findViewById(R.id.rv_downloaded_video);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.ll_nodata_found).getVisibility());
        View first = videos.getChildAt(0);
        assertEquals("VID7_newer.mp4", ((TextView) first.findViewById(R.id.tv_videoName)).getText().toString());
        // Row 1 is the older file of 2048 bytes, which the screen formats as "2.00 KB".
        assertEquals("2.00 KB", ((TextView) videos.getChildAt(1).findViewById(R.id.tv_videoSize)).getText().toString());

        Host.click(first);
        // The intent is captured instead of run; building the player from it checks that the list
        // sends exactly the extras VideoPlayerActivity reads.
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals("VID7_newer.mp4", player.getTitle().toString());
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(new File(downloads, "VID7_newer.mp4").getAbsolutePath(), shadowOf(video).getVideoPath());
        // START shows that the player called start after it set the path.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void noVideosShowTheNoDataView() {
        DownloadVideosListActivity list = Robolectric.buildActivity(DownloadVideosListActivity.class).setup().get();
        // With the folder deleted in setup, listFiles returns null, which the screen turns into an
        // empty list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nodata_found).getVisibility());
    }
}
