/*
 * Tests HomeActivity's in-app browser by calling, by hand, the WebViewClient the activity set on
 * its WebView: onPageStarted for a new page and onLoadResource for each thing the page loads. The
 * action button's tint stays gray until a video resource has been seen and then turns to the
 * selected colour. Tapping the button opens a dialog that either offers that video to
 * DownloadingProgressActivity or explains why it cannot. Every test starts with the browser opened
 * at the vimeo URL passed in the url extra.
 */
package com.drasavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.drasavik.Host;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity browser;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void openBrowser() {
        Constants.dataDisplay = "0";
        browser = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("url", "https://vimeo.com/1")).setup().get();
        webView = browser.findViewById(R.id.webview);
        // The client is read back from the shadow so tests can feed it page events without any
        // real page loading.
        client = shadowOf(webView).getWebViewClient();
    }

    private int buttonColour() {
        return browser.actionButton.getBackgroundTintList().getDefaultColor();
    }

    private String dialogTexts() {
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aVideoFoundOnThePageIsOfferedForDownload() {
        assertEquals("https://vimeo.com/1", shadowOf(webView).getLastLoadedUrl());
        client.onPageStarted(webView, "https://vimeo.com/1", null);
        assertEquals("https://vimeo.com/1", browser.edt_pasteLink.getText().toString());
        assertEquals(ContextCompat.getColor(browser, R.color.gray), buttonColour());

        // A stylesheet leaves the button gray, while an .mp4 resource, even one with a query
        // string, turns it to the selected colour and becomes the video offered.
        client.onLoadResource(webView, "https://vimeo.com/style.css");
        assertEquals(ContextCompat.getColor(browser, R.color.gray), buttonColour());
        client.onLoadResource(webView, "https://cdn.vimeo.com/clip.mp4?token=1");
        assertEquals(ContextCompat.getColor(browser, R.color.selected), buttonColour());

        Host.click(browser.actionButton);
        Dialog download = ShadowDialog.getLatestDialog();
        // The dialog shows the page title; downloading closes it and passes the resource URL as
        // link and VID7_ plus the title plus .mp4 as filename.
        assertTrue(dialogTexts().contains(webView.getTitle()));
        Host.click(download.findViewById(R.id.cv_download));
        assertFalse(download.isShowing());
        Intent progress = shadowOf(browser).getNextStartedActivity();
        assertEquals(DownloadingProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("https://cdn.vimeo.com/clip.mp4?token=1", progress.getStringExtra("link"));
        assertEquals("VID7_" + webView.getTitle() + ".mp4", progress.getStringExtra("filename"));
    }

    @Test
    public void theAddressBarsPagesOfferTheirOwnVideo() {
        browser.edt_pasteLink.setText("https://example.org/clips");
        browser.edt_pasteLink.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The client is read again after the search, so the events below go to whichever client is
        // set on the WebView now.
        WebViewClient bar = shadowOf(webView).getWebViewClient();
        bar.onPageStarted(webView, "https://example.org/clips", null);
        bar.onLoadResource(webView, "https://example.org/clip-a.mp4");
        Host.click(browser.actionButton);
        assertTrue(dialogTexts().contains("https://example.org/clips"));

        // The dialog downloads the video it shows, whatever the page loads while it is open.
        bar.onLoadResource(webView, "https://example.org/clip-b.mp4");
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.cv_download));
        Intent progress = shadowOf(browser).getNextStartedActivity();
        assertEquals("https://example.org/clip-a.mp4", progress.getStringExtra("link"));
        assertEquals("VID7_https://example.org/clips.mp4", progress.getStringExtra("filename"));

        // Starting a new page clears the found video: the button is gray again and the dialog says
        // No video found.
        bar.onPageStarted(webView, "https://example.org/text", null);
        assertEquals(ContextCompat.getColor(browser, R.color.gray), buttonColour());
        Host.click(browser.actionButton);
        assertTrue(dialogTexts().contains("No video found"));
    }

    @Test
    public void withoutAVideoOrForYouTubeTheButtonExplains() {
        Host.click(browser.actionButton);
        assertTrue(dialogTexts().contains("No video found"));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        // A googlevideo.com videoplayback resource is not offered; the dialog mentions YouTube and
        // no activity starts.
        client.onLoadResource(webView, "https://r1.googlevideo.com/videoplayback?mime=video%2Fmp4");
        Host.click(browser.actionButton);
        assertTrue(dialogTexts().contains("YouTube"));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void theBarsButtonsNavigate() {
        browser.edt_pasteLink.setText("cat videos");
        browser.edt_pasteLink.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Text that is not a URL becomes a Google search with %20 for the space, while a full URL
        // is loaded as typed.
        assertEquals("https://www.google.com/search?q=cat%20videos", shadowOf(webView).getLastLoadedUrl());
        browser.edt_pasteLink.setText("https://www.dailymotion.com/in");
        browser.edt_pasteLink.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://www.dailymotion.com/in", shadowOf(webView).getLastLoadedUrl());

        // The shadow reports that the WebView can go back, so the back button's click shows up as
        // exactly one goBack call.
        shadowOf(webView).setCanGoBack(true);
        Host.click(browser.findViewById(R.id.iv_backward));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        Host.click(browser.findViewById(R.id.ic_close));
        assertEquals("", browser.edt_pasteLink.getText().toString());

        Host.click(browser.findViewById(R.id.iv_download));
        Intent progress = shadowOf(browser).getNextStartedActivity();
        assertEquals(DownloadingProgressActivity.class.getName(), progress.getComponent().getClassName());

        Host.click(browser.findViewById(R.id.iv_home));
        assertTrue(browser.isFinishing());
    }
}
