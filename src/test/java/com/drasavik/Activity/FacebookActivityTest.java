/*
 * Tests FacebookActivity's paste-and-download flow against a local page server from
 * Host.pageServer. Each test serves an HTML page whose og:video:url meta tag names a video, pastes
 * or types that page's link, and taps download. It then waits with Host.idleUntil until the shadow
 * DownloadManager holds the request the app built from the tag, because that request arrives
 * later. The server is started before the activity is built and stopped after each test.
 */
package com.drasavik.Activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {

    private HttpServer pages;
    private FacebookActivity facebook;

    @Before
    public void open() throws IOException {
        Constants.dataDisplay = "0";
        pages = Host.pageServer();
        facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
    }

    @After
    public void stopPages() {
        pages.stop(0);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) facebook.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private void download(String link) {
        facebook.edt_pasteLink.setText(link);
        Host.click(facebook.findViewById(R.id.cv_download));
    }

    @Test
    public void theVideoOfThePastedPostIsDownloaded() {
        ClipboardManager clipboard = (ClipboardManager) facebook.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain clipboard text is refused with a toast, while both a facebook.com watch link and
        // the served page's link are copied into the field.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "see this"));
        Host.click(facebook.findViewById(R.id.cv_paste));
        assertEquals("No valid link found", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.facebook.com/watch/?v=123"));
        Host.click(facebook.findViewById(R.id.cv_paste));
        assertEquals("https://www.facebook.com/watch/?v=123", facebook.edt_pasteLink.getText().toString());
        // The tag's content uses http, a &amp; escape and %20 spaces, so the checks below show how
        // the app rewrites each of them.
        String post = Host.servePage(pages, "/fb/post1", "<html><head>\n"
                + "<meta property=\"og:video:url\" content=\"http://videos.example/v/my%20clip%20of%20the%20day.mp4?a=1&amp;b=2\" />"
                + "<meta property=\"og:title\" content=\"Day\" />\n</head></html>");
        clipboard.setPrimaryClip(ClipData.newPlainText("link", post));
        Host.click(facebook.findViewById(R.id.cv_paste));
        assertEquals(post, facebook.edt_pasteLink.getText().toString());

        Host.click(facebook.findViewById(R.id.cv_download));
        Host.idleUntil(() -> downloads().getRequestCount() == 1);

        ShadowDownloadManager.ShadowRequest video = shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
        // Worked case: the URI becomes https with &amp; decoded to &, while the title takes
        // myclipoftheday.mp4 with the %20s removed, keeps its first 11 characters, myclipofthe,
        // and appends _Facebook.mp4.
        assertEquals("https://videos.example/v/my%20clip%20of%20the%20day.mp4?a=1&b=2", video.getUri().toString());
        assertEquals("myclipofthe_Facebook.mp4", video.getTitle().toString());
        assertTrue(video.getDestination().getPath().endsWith("/Download/myclipofthe_Facebook.mp4"));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Download started"));

        // A name shorter than that cut, ab.mp4 here, is kept whole, giving ab.mp4_Facebook.mp4.
        facebook.edt_pasteLink.setText(Host.servePage(pages, "/fb/short", "<meta property=\"og:video:url\" content=\"http://v.example/a%20b.mp4\">"));
        Host.click(facebook.findViewById(R.id.cv_download));
        Host.idleUntil(() -> downloads().getRequestCount() == 2);
        assertEquals("ab.mp4_Facebook.mp4", shadowOf(downloads().getRequest(downloads().getRequestCount() - 1)).getTitle().toString());
    }

    @Test
    public void linksWithoutAVideoAreRefused() {
        // A page without the tag and a page whose tag content is broken by a newline both end in
        // the same toast.
        download(Host.servePage(pages, "/facebook/text", "<html><body>No video here</body></html>"));
        Host.idleUntil(() -> "Can not download video please try again !".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts ensures the second wait can only be satisfied by a new toast, not by
        // the first one.
        ShadowToast.reset();
        download(Host.servePage(pages, "/facebook/wrapped", "<meta property=\"og:video:url\" content=\"http://v.example/\na.mp4\">"));
        Host.idleUntil(() -> "Can not download video please try again !".equals(ShadowToast.getTextOfLatestToast()));

        // A link that is not accepted is refused at once with a toast, and an empty field gets an
        // error instead; none of the four refused cases enqueues anything.
        download("https://example.com/watch");
        assertEquals("Invalid Link Found", ShadowToast.getTextOfLatestToast());

        download("");
        assertEquals("Paste Link here", facebook.edt_pasteLink.getError().toString());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void theMenuOpensTheFacebookDownloads() {
        // The menu opens the shared downloaded-videos list, filtered to Facebook through the
        // download_type extra.
        shadowOf(facebook).clickMenuItem(R.id.iv_download);
        Intent list = shadowOf(facebook).getNextStartedActivity();
        assertEquals(FastVideoDownloadedActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Facebook", list.getStringExtra("download_type"));
    }
}
