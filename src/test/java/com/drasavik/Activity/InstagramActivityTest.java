/*
 * Tests InstagramActivity's paste-and-download flow with two local HTTP servers. One is the api
 * server that StandInServer.start runs on its PORT from stubs/settings.json; the other is a page
 * server from Host.pageServer that serves posts carrying an og:video meta tag. A download tap
 * makes the app read the post page's tag and enqueue the video with the shadow DownloadManager.
 * Because the outcome arrives later, tests wait for it with Host.idleUntil. Both servers are
 * stopped after each test.
 */
package com.drasavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.drasavik.Host;
import com.drasavik.R;
import com.drasavik.Utils.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramActivityTest {

    private HttpServer api;
    private HttpServer pages;
    private InstagramActivity instagram;

    @Before
    public void open() throws IOException {
        Constants.dataDisplay = "0";
        api = StandInServer.start(StandInServer.PORT, Paths.get("stubs/settings.json"));
        pages = Host.pageServer();
        instagram = Robolectric.buildActivity(InstagramActivity.class).setup().get();
    }

    @After
    public void stopServers() {
        api.stop(0);
        pages.stop(0);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) instagram.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private void download(String link) {
        instagram.edt_pasteLink.setText(link);
        Host.click(instagram.findViewById(R.id.cv_download));
    }

    @Test
    public void theApiNamesTheVideoOfThePastedPost() {
        ClipboardManager clipboard = (ClipboardManager) instagram.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "see this"));
        // Plain clipboard text is refused with a toast, while the served post's link is copied
        // into the field.
        Host.click(instagram.findViewById(R.id.cv_paste));
        assertEquals("No valid link found", ShadowToast.getTextOfLatestToast());
        String post = Host.servePage(pages, "/reel/1", "<html><head><meta property=\"og:video\" "
                + "content=\"http://videos.example/o/reel%20clip.mp4?x=1&amp;y=2\"></head></html>");
        clipboard.setPrimaryClip(ClipData.newPlainText("link", post));
        Host.click(instagram.findViewById(R.id.cv_paste));
        assertEquals(post, instagram.edt_pasteLink.getText().toString());

        Host.click(instagram.findViewById(R.id.cv_download));
        Host.idleUntil(() -> downloads().getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest video = shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
        // Worked case: the URI keeps http and decodes &amp; to &. The title drops the %20 from
        // reel%20clip.mp4?x=1&y=2, keeps reelclip.mp4?x=1&, query characters included, and appends
        // _Instagram.mp4; the destination file uses the same name.
        assertEquals("http://videos.example/o/reel%20clip.mp4?x=1&y=2", video.getUri().toString());
        assertEquals("reelclip.mp4?x=1&_Instagram.mp4", video.getTitle().toString());
        assertTrue(video.getDestination().getPath().endsWith("/Download/reelclip.mp4?x=1&_Instagram.mp4"));
    }

    @Test
    public void noVideoOrNoAnswerIsSaid() {
        // A page without the tag and a page whose tag holds a relative path both end in the same
        // toast; clearing the toasts between them ensures the second wait needs a new toast.
        download(Host.servePage(pages, "/instagram/p/text", "<html>a photo</html>"));
        Host.idleUntil(() -> "Can not download video please try again !".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        download(Host.servePage(pages, "/instagram/p/relative", "<meta property=\"og:video\" content=\"/o/clip.mp4\">"));
        Host.idleUntil(() -> "Can not download video please try again !".equals(ShadowToast.getTextOfLatestToast()));

        // A link to port 1 on the local host, where no server is started here, gets a differently
        // worded toast, and the app's dialog must be closed afterwards.
        download("http://127.0.0.1:1/instagram/p/gone");
        Host.idleUntil(() -> "Can not download Video please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(instagram.dialog.isShowing());

        // Text that is not a link is refused at once, and an empty field gets an error; none of
        // these cases enqueues a download.
        download("not a link");
        assertEquals("Invalid Link Found", ShadowToast.getTextOfLatestToast());
        download("");
        assertEquals("Paste Link here", instagram.edt_pasteLink.getError().toString());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void theMenuOpensTheInstagramDownloads() {
        // The menu opens the shared downloaded-videos list, filtered to Instagram through the
        // download_type extra.
        shadowOf(instagram).clickMenuItem(R.id.iv_download);
        Intent list = shadowOf(instagram).getNextStartedActivity();
        assertEquals(FastVideoDownloadedActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Instagram", list.getStringExtra("download_type"));
    }
}
