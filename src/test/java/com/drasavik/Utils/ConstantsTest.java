/*
 * Checks two Constants helpers under Robolectric. getUniqueId must give the same id for the same
 * link, folder and name, and a different one when any of them changes. isStoragePermissionGranted
 * must answer false and request WRITE_EXTERNAL_STORAGE only while that permission is not granted.
 */
package com.drasavik.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void uniqueIdDependsOnLinkFolderAndName() {
        int id = Constants.getUniqueId("https://a.example/v.mp4", "/sdcard/Download", "VID7_a.mp4");
        assertEquals(id, Constants.getUniqueId("https://a.example/v.mp4", "/sdcard/Download", "VID7_a.mp4"));
        assertNotEquals(id, Constants.getUniqueId("https://a.example/v.mp4", "/sdcard/Download", "VID7_b.mp4"));
        assertNotEquals(id, Constants.getUniqueId("https://b.example/v.mp4", "/sdcard/Download", "VID7_a.mp4"));
        // Joined plainly, "ab"+"c"+"d" and "a"+"bc"+"d" both read "abcd", so the id must keep the
        // boundary between link and folder.
        assertNotEquals(Constants.getUniqueId("ab", "c", "d"), Constants.getUniqueId("a", "bc", "d"));
    }

    @Test
    public void storagePermissionIsAskedForOnlyWhenMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(Constants.isStoragePermissionGranted(activity));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A second activity starts with no recorded request, so the null below shows that a
        // granted permission asks for nothing.
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(Constants.isStoragePermissionGranted(granted));
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
