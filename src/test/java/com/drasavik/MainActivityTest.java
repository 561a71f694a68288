/*
 * Tests MainActivity's search box, its entry rows, and the ad schedule that decides when an ad
 * dialog comes before the screen a row opens. Each test starts from reset static Constants and a
 * granted storage permission, taps through Host.click, and reads the next started intent from the
 * shadow. Rows that name a site open HomeActivity with a "url" extra; the other rows open their
 * own activity. An ad is detected by a rise in the number of shown dialogs, and the screen must
 * still start on the same tap.
 */
package com.drasavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.drasavik.Activity.DownloadVideosListActivity;
import com.drasavik.Activity.FacebookActivity;
import com.drasavik.Activity.HomeActivity;
import com.drasavik.Activity.HowToDownloadActivity;
import com.drasavik.Activity.InstagramActivity;
import com.drasavik.Activity.SettingActivity;
import com.drasavik.Activity.WhatsappStatus.WAMainActivity;
import com.drasavik.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void openMain() {
        // These statics outlive a test, so they are reset before the screen is built: the
        // first-click flag off, schedule value "0" and a zero click count.
        Constants.firsttime = "false";
        Constants.dataDisplay = "0";
        Constants.adCounter = 0;
        // Granted before building, so the screen finds storage access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    private void search(String text) {
        main.edt_pasteLink.setText(text);
        Host.click(main.findViewById(R.id.tv_search));
    }

    @Test
    public void searchOpensTheBrowserAtALinkOrAGoogleSearch() {
        search("https://vimeo.com/123");
        Intent link = started();
        assertEquals(HomeActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://vimeo.com/123", link.getStringExtra("url"));

        search("funny cats");
        // Plain text becomes a search URL, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=funny%20cats", started().getStringExtra("url"));

        // An empty box starts nothing and sets an error; the counter still at 0 shows that
        // searches never count as clicks.
        search("");
        assertNull(started());
        assertEquals("Paste Link hear...", main.edt_pasteLink.getError().toString());
        assertEquals(0, Constants.adCounter);
    }

    @Test
    public void eachEntryOpensItsScreenThroughTheAdStandInsFailure() {
        Constants.dataDisplay = "2";
        Object[][] entries = {
                {R.id.tv_google_ad, "https://www.google.com/"}, {R.id.tv_fb_ad, "https://www.facebook.com/"},
                {R.id.tv_insta_ad, "https://www.instagram.com/"}, {R.id.tv_vimeo, "https://vimeo.com/"},
                {R.id.tv_daly_motion, "https://www.dailymotion.com/in"}, {R.id.tv_videvo, "https://www.videvo.net/"},
                {R.id.tv_how_to_download, HowToDownloadActivity.class}, {R.id.tv_downloaded_viedos, DownloadVideosListActivity.class},
                {R.id.tv_setting_data, SettingActivity.class}, {R.id.ll_whatsapp, WAMainActivity.class},
                {R.id.ll_instagram_ft, InstagramActivity.class}, {R.id.ll_facebook_ft, FacebookActivity.class},
                {R.id.tv_downloaded_viedos_list, DownloadVideosListActivity.class}};
        for (Object[] entry : entries) {
            // The expected value is computed before the tap, so under "2" counts 0, 2 and 4 show
            // an ad, while 1, 3 and 5 do not.
            assertEquals(Constants.adCounter % 2 == 0, clickShowsAd((Integer) entry[0]));
            Intent intent = started();
            if (entry[1] instanceof String) {
                assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(entry[1], intent.getStringExtra("url"));
            } else {
                assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            }
        }
        // Each row tap adds one, so thirteen rows leave the counter at thirteen.
        assertEquals(entries.length, Constants.adCounter);
    }

    /** Taps the entry, which opens a screen; true when an ad was tried first. */
    private boolean clickShowsAd(int entry) {
        // Emptying the queue first lets the peek below see only what this tap started.
        while (started() != null) {
            // screens opened before
        }
        int dialogs = ShadowDialog.getShownDialogs().size();
        Host.click(main.findViewById(entry));
        assertNotNull(shadowOf(main).peekNextStartedActivity());
        return ShadowDialog.getShownDialogs().size() > dialogs;
    }

    @Test
    public void theAdScheduleDecidesWhenAnAdComesFirst() {
        // The first click of a session skips the schedule.
        Constants.firsttime = "true";
        Constants.dataDisplay = "8";
        // Counter before each click: at 0 the first-click rule gives no ad and resets firsttime;
        // at 1, under "8", an ad; at 2 and 3, under "2", an ad then none; at 4, 5 and 6, under
        // "7", none, none, then an ad. That leaves the counter at 7.
        assertFalse(clickShowsAd(R.id.tv_vimeo));
        assertEquals("false", Constants.firsttime);
        assertTrue(clickShowsAd(R.id.tv_vimeo));

        // "2": an ad on even counts, none on odd ones; "7": when the count is a multiple of 3.
        Constants.dataDisplay = "2";
        assertTrue(clickShowsAd(R.id.tv_vimeo));
        assertFalse(clickShowsAd(R.id.tv_vimeo));
        Constants.dataDisplay = "7";
        assertFalse(clickShowsAd(R.id.tv_vimeo));
        assertFalse(clickShowsAd(R.id.tv_vimeo));
        assertTrue(clickShowsAd(R.id.tv_vimeo));
        assertEquals(7, Constants.adCounter);

        // The downloaded videos list goes through the schedule even on a first click.
        Constants.firsttime = "true";
        Constants.dataDisplay = "2";
        Constants.adCounter = 0;
        // Count 0 is even, so under "2" this row shows an ad even though firsttime is "true".
        assertTrue(clickShowsAd(R.id.tv_downloaded_viedos_list));
    }

    @Test
    public void backAsksBeforeLeaving() {
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The No button only closes the dialog; the screen stays open.
        Host.click(exit.findViewById(R.id.btn_no));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void deniedStoragePermissionClosesTheScreen() {
        // A denial delivered with request code 150 is enough to finish the screen.
        main.onRequestPermissionsResult(150, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
    }
}
