/*
 * Checks WAMainActivity, whose cards lead to the status lists. A card needs its app installed and
 * asks for the storage permission first; once that is granted, it opens the folder picker unless a
 * folder was saved earlier. The picker's answer is kept in shared preferences, and the matching
 * list screen is started. Each test sets up packages, permissions and preferences before building
 * the activity, because the activity reads them when its cards are tapped.
 */
package com.drasavik.Activity.WhatsappStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;

import com.drasavik.Activity.WhatsappStatus.Saved.SavedStatusActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.WhatsAppActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsAppBusiness.WhatsAppBusinessActivity;
import com.drasavik.Host;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WAMainActivityTest {

    /**
     * Tree URI of the external storage documents provider for the statuses folder, percent-encoded
     * as a picker answer would be; the tests compare what the activity stores against it.
     */
    private static final String FOLDER = "content://com.android.externalstorage.documents/tree/primary%3AWhatsApp%2FMedia%2F.Statuses";

    private WAMainActivity saver;

    @Before
    public void playTheHostsStorage() {
        // Constants.dataDisplay is static and outlives a test, so it is reset before every
        // activity is built.
        Constants.dataDisplay = "0";
        Context app = RuntimeEnvironment.getApplication();
        // A mounted, primary, emulated volume gives the StorageManager a primary volume; the
        // picker's initial URI checked below falls under its "primary" id.
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("primary", new File("/storage/emulated/0"), "Internal storage",
                        Process.myUserHandle(), "mounted").setIsPrimary(true).setIsEmulated(true).build());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package makes the PackageManager report the app as installed; without
        // it, the cards show the Not Found toasts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void open() {
        saver = Robolectric.buildActivity(WAMainActivity.class).setup().get();
    }

    private Intent started() {
        return shadowOf(saver).getNextStartedActivity();
    }

    @Test
    public void withoutTheAppTheCardSaysSo() {
        // The flag starts as true, and the read below also defaults to true, so the final
        // assertion can only pass if the tap wrote false.
        RuntimeEnvironment.getApplication().getSharedPreferences("Wh_Business", 0).edit().putBoolean("isCheckBusiness", true).commit();
        open();
        Host.click(saver.findViewById(R.id.cv_whatsApp));
        assertEquals("WhatsApp Not Found", ShadowToast.getTextOfLatestToast());
        Host.click(saver.findViewById(R.id.cv_whatsAppBusiness));
        assertEquals("WhatsApp Business Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(saver.getSharedPreferences("Wh_Business", 0).getBoolean("isCheckBusiness", true));
    }

    @Test
    public void aGrantedPermissionLeadsToTheFolderPickerWhoseAnswerIsKept() {
        install("com.whatsapp");
        open();
        Host.click(saver.findViewById(R.id.cv_whatsApp));
        ShadowActivity.PermissionsRequest asked = shadowOf(saver).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Clears whatever the tap started, so the next read returns only what the permission
        // result starts.
        started();

        // The request code and permissions passed back are the ones the activity asked with, and
        // every entry is granted.
        saver.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = started();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertTrue(picker.getParcelableExtra("android.provider.extra.INITIAL_URI").toString()
                .endsWith("/document/primary%3AWhatsApp%2FMedia%2F.Statuses"));

        // Delivering the result for the picker intent reaches the activity's result handler. The
        // handler keeps the URI under "whatsapp" in whatsapp_pref, opens the list screen and
        // finishes.
        shadowOf(saver).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(FOLDER)));
        assertEquals(FOLDER, saver.getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", null));
        assertEquals(WhatsAppActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(saver.isFinishing());
    }

    @Test
    public void aSavedFolderOpensDirectlyAndNoneOpensThePicker() {
        install("com.whatsapp");
        install("com.whatsapp.w4b");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the plain app has a saved folder, so its card skips the picker while the business
        // card still needs it.
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_pref", 0).edit()
                .putString("whatsapp", FOLDER).putBoolean("isCheck", true).commit();
        open();

        Host.click(saver.findViewById(R.id.cv_whatsApp));
        assertEquals(WhatsAppActivity.class.getName(), started().getComponent().getClassName());

        Host.click(saver.findViewById(R.id.cv_whatsAppBusiness));
        Intent picker = started();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(saver).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(FOLDER)));
        assertTrue(saver.getSharedPreferences("Wh_Business", 0).getBoolean("isCheckBusiness", false));
        assertEquals(WhatsAppBusinessActivity.class.getName(), started().getComponent().getClassName());

        // A new instance is built, because a picker answer can finish the screen, as the previous
        // test shows.
        open();
        Host.click(saver.findViewById(R.id.cv_savedStatus));
        assertEquals(SavedStatusActivity.class.getName(), started().getComponent().getClassName());
    }
}
