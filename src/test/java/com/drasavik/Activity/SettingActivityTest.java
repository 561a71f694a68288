/*
 * Drives each row of SettingActivity and checks where it leads: the share chooser, the store or
 * web rating page, the three policy pages, the walkthrough, the feedback mail, and a cache clear
 * whose outcome depends on whether a browser screen has set Constants.webView. Taps go through
 * click, which runs the main looper and returns the intent the screen started. Where a row leads
 * to one of the app's own screens, that screen is then built, from the intent or directly, so its
 * own behaviour can be checked.
 */
package com.drasavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drasavik.Host;
import com.drasavik.PrivacyPolicyActivity;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own set-up
     * SettingActivity.
     */
    private final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /**
     * Returns the intent the tap started, or null if it started none; each call takes one entry
     * off the shadow's queue, so there must be exactly one call per tap.
     */
    private Intent click(int row) {
        Host.click(settings.findViewById(row));
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Plays the host's part of an installed app that answers the intent. */
    private void answers(Intent intent) {
        // The package name comes from the scheme, for example "market.app" for a market URI, so
        // each registered handler is distinct.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = intent.getScheme() + ".app";
        app.activityInfo.name = "Viewer";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    @Test
    public void eachRowDoesItsJob() {
        Intent share = click(R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));

        // Rate us: the store page where a store app answers, else the web page in a browser.
        shadowOf(settings.getApplication()).checkActivities(true);
        // With activity checks on, an intent that nothing resolves cannot start, so the row must
        // fall back. With only the http page answered, it opens that page; once the market URI
        // also answers, the row prefers the market scheme.
        answers(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.social.videodownloader.hdvideodownload")));
        assertEquals("http", click(R.id.ll_rateUs).getData().getScheme());
        answers(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.social.videodownloader.hdvideodownload")));
        assertEquals("market", click(R.id.ll_rateUs).getData().getScheme());
        // Checks are turned off again so the later rows can start their intents without a
        // registered handler.
        shadowOf(settings.getApplication()).checkActivities(false);

        // Each pair is the value the row leaves in Constants.varForPrivacy and the title shown for
        // it; index i must match the row ids in the loop.
        String[][] pages = {{"privacy", "Privacy Policy"}, {"licence", "App Licence"}, {"terms", "Terms and Conditions"}};
        for (int i = 0; i < pages.length; i++) {
            Intent page = click(new int[]{R.id.ll_privacy, R.id.ll_app_licence, R.id.ll_terms_condition}[i]);
            assertEquals(pages[i][0], Constants.varForPrivacy);
            // The page is built from the intent the tap started, so its title and text follow from
            // that tap.
            PrivacyPolicyActivity shown = Robolectric.buildActivity(PrivacyPolicyActivity.class, page).setup().get();
            assertEquals(pages[i][1], shown.getTitle().toString());
            assertFalse(((TextView) shown.findViewById(R.id.tv_policy)).getText().toString().isEmpty());
        }

        assertEquals(HowToDownloadActivity.class.getName(), click(R.id.ll_how_to_download).getComponent().getClassName());
        assertEquals(AppFeedbackActivity.class.getName(), click(R.id.ll_appfeedback).getComponent().getClassName());

        settings.onSupportNavigateUp();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearCacheSaysWhetherTheBrowserHadOne() {
        // With no browser recorded, the row only reports that there was nothing to clear; the
        // toasts are compared spelled exactly as the app shows them.
        Constants.webView = null;
        click(R.id.ll_clearCatch);
        assertEquals("Catch is Already Clear", ShadowToast.getTextOfLatestToast());

        // Building HomeActivity with a url gives Constants.webView a browser, as the second toast
        // and the clearCache check show.
        HomeActivity browser = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("url", "https://vimeo.com/")).setup().get();
        click(R.id.ll_clearCatch);
        assertEquals("Catch is Clear Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(browser.webView).wasClearCacheCalled());
    }

    @Test
    public void theWalkthroughHasFourPages() {
        HowToDownloadActivity howTo = Robolectric.buildActivity(HowToDownloadActivity.class).setup().get();
        ViewPager pages = howTo.findViewById(R.id.vp_howtodownload);
        // Trace: the button reads NEXT on pages 0, 1 and 2, and each tap moves one page on; on
        // page 3 it reads GOT IT !, and the next tap finishes the screen.
        assertEquals(4, pages.getAdapter().getCount());
        for (int page = 1; page < 4; page++) {
            assertEquals("NEXT", howTo.tv_text.getText().toString());
            Host.click(howTo.findViewById(R.id.cv_next));
            assertEquals(page, pages.getCurrentItem());
        }
        assertEquals("GOT IT !", howTo.tv_text.getText().toString());
        Host.click(howTo.findViewById(R.id.cv_next));
        assertTrue(howTo.isFinishing());

        HowToDownloadActivity closed = Robolectric.buildActivity(HowToDownloadActivity.class).setup().get();
        Host.click(closed.findViewById(R.id.iv_close));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void feedbackIsMailedWithItsKindAndNeedsADescription() {
        AppFeedbackActivity feedback = Robolectric.buildActivity(AppFeedbackActivity.class).setup().get();
        Host.click(feedback.findViewById(R.id.cv_send_feedback));
        assertEquals("Please describe the problem", feedback.edt_describe_problem.getError().toString());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        // The fourth radio button is chosen so the subject can be compared with its label.
        RadioButton other = (RadioButton) feedback.radioGroup.getChildAt(3);
        other.setChecked(true);
        feedback.edt_describe_problem.setText("The video stops at 50 %");
        Host.click(feedback.findViewById(R.id.cv_send_feedback));
        // The mail intent is the EXTRA_INTENT of the started chooser. It is addressed to the app's
        // feedback_email string, with the chosen kind as subject and the description as body.
        Intent email = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), email.getDataString());
        assertEquals(other.getText().toString(), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The video stops at 50 %", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
