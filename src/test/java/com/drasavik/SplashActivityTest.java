/*
 * Drives SplashActivity under Robolectric against a local HTTP server that answers with a JSON
 * settings file each test writes. The server starts before and stops after every test on the fixed
 * StandInServer.PORT. settings(...) may rewrite the file at any point, even between two splash
 * launches in one test. Each test launches the splash and waits through Host.idleUntil for its
 * asynchronous answer to appear as a started activity or a dialog. It then checks the navigation,
 * the dialog buttons and the values copied into the static Constants and MyApp fields.
 */
package com.drasavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.drasavik.Utils.Constants;
import com.drasavik.Utils.MyApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Path settings;
    private HttpServer server;

    @Before
    public void startSettingsServer() throws IOException {
        // Constants fields are static and can keep a value from an earlier test; resetting to "0"
        // means the later "7" check proves this run read the served settings.
        Constants.dataDisplay = "0";
        // A fresh temp file per test, deleted after the test, keeps one test's settings from
        // reaching another.
        settings = Files.createTempFile("settings", ".json");
        server = StandInServer.start(StandInServer.PORT, settings);
    }

    @After
    public void stopSettingsServer() throws IOException {
        // A delay of 0 stops without waiting for open exchanges and frees the fixed port, so the
        // next test's start can bind it; the file is deleted only once nothing serves it.
        server.stop(0);
        Files.delete(settings);
    }

    /**
     * extra is pasted in just before the closing brace, so it must be empty or begin with a comma;
     * for example ", \"firsttime\": \"false\"" adds that key, while "" leaves firsttime out.
     */
    private void settings(int button, String version, String extra) throws IOException {
        Files.writeString(settings, "{\"Button\": " + button + ", \"PlayStore Ver\": \"" + version + "\","
                + " \"Url\": \"https://store.example/app\", \"Message\": \"New version\", \"fb inter\": \"fb-unit\","
                + " \"DataDisplay\": \"7\", \"Second\": 45, \"banner\": \"banner-unit\", \"native\": \"native-unit\","
                + " \"appopen\": \"open-unit\", \"inter0\": \"inter-unit\"" + extra + "}");
    }

    @Test
    public void settingsFillConstantsAndMainActivityStarts() throws IOException {
        // Button 1 with version "1" is the case where no update dialog is expected.
        settings(1, "1", ", \"firsttime\": \"false\"");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // getNextStartedActivity removes the intent from the queue, while the peek above only
        // looked at it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // Each assert ties a JSON key to its field: "DataDisplay" to dataDisplay, "fb inter" to
        // facebookAd, "banner" to googleBanner, "inter0" to googleInter and "Second" 45 to the int
        // MyApp.AdForSecMain.
        assertEquals("7", Constants.dataDisplay);
        assertEquals("false", Constants.firsttime);
        assertEquals("fb-unit", Constants.facebookAd);
        assertEquals("banner-unit", Constants.googleBanner);
        assertEquals("inter-unit", Constants.googleInter);
        assertEquals(45, MyApp.AdForSecMain);
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWithTheAnswersButtons() throws IOException {
        settings(1, "1.5", ", \"firsttime\": \"true\"");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog onlyUpdate = (AlertDialog) ShadowDialog.getLatestDialog();
        // Running the posted tasks first shows that the MainActivity launch is held back by the
        // dialog, not merely still waiting in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Button 1 leaves only the positive, update button; a click on it must open the settings'
        // "Url" as a view intent.
        assertEquals(Button.GONE, onlyUpdate.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        onlyUpdate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://store.example/app", startedView(splash).getDataString());

        settings(2, "2", ", \"firsttime\": \"true\"");
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getLatestDialog keeps returning the first dialog until the second one shows, so the wait
        // is for a different object.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != onlyUpdate);
        AlertDialog updateOrCancel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Button.VISIBLE, updateOrCancel.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(second).peekNextStartedActivity());
        // The negative button must dismiss the dialog and let the splash go on to MainActivity
        // without opening the store page.
        updateOrCancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updateOrCancel.isShowing());
        // This peek must come before startedView, which consumes the started intents.
        assertEquals(MainActivity.class.getName(), shadowOf(second).peekNextStartedActivity().getComponent().getClassName());
        assertNull(startedView(second));
    }

    /** The store page the splash opened, if any; the app-open ad's next step starts MainActivity too. */
    private static Intent startedView(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the queue in start order, skipping MainActivity and any other non-view intent;
        // whatever it passes over is gone for later checks.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void anAnswerMissingAKeyOrWithAnUnreadableVersionStillLeadsToMainActivity() throws IOException {
        // An empty extra drops "firsttime"; the sentinel set next proves a missing key leaves its
        // field untouched, while other keys such as DataDisplay still apply.
        settings(1, "1", "");
        Constants.firsttime = "unchanged";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", Constants.dataDisplay);
        assertEquals("unchanged", Constants.firsttime);

        // A version with three dotted parts is the unreadable case; the splash must still reach
        // MainActivity.
        settings(1, "1.0.1", ", \"firsttime\": \"true\"");
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idleUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
