/*
 * Tests the status lists that read a user-chosen folder through the documents provider: the live
 * list, the business list, and the statuses already saved to Constants.RootDirectoryWhatsappShow.
 * A nested ContentProvider answers the tree URI from a temporary folder filled before each test,
 * so the activity's queries and file opens reach real files. The tree URI is saved in
 * whatsapp_pref, as a picked folder would be. The tests tap each row's buttons and read the
 * started intents, checking that saving copies bytes, that viewing, reposting and sharing carry
 * the right extras and types, and that saved files leave the app only as content URIs.
 */
package com.drasavik.Activity.WhatsappStatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.Activity.WhatsappStatus.Saved.SavedStatusActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.ImageViewActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.VideoViewActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.WhatsAppActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsAppBusiness.WhatsAppBusinessActivity;
import com.drasavik.Host;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppActivityTest {

    private static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * Document id of the statuses folder; a child id is this id plus "/" and the file name.
     */
    private static final String FOLDER_ID = "primary:WhatsApp/Media/.Statuses";
    private static File folder;

    /** Plays the host's documents provider: the statuses folder the user chose, as a tree. */
    public static class StatusesFolder extends Host.Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME});
            // A children query lists every file, .nomedia included. Any other URI is answered as
            // one document: for example, id "primary:WhatsApp/Media/.Statuses/one.jpg" gets the
            // display name "one.jpg".
            if (uri.getPath().endsWith("/children")) {
                for (String name : folder.list()) {
                    rows.addRow(new Object[]{FOLDER_ID + "/" + name, name});
                }
            } else {
                String id = DocumentsContract.getDocumentId(uri);
                rows.addRow(new Object[]{id, new File(id).getName()});
            }
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only the last segment of the id is used, so every child id maps to the file of that
            // name in the current folder, opened read-only.
            File file = new File(folder, new File(DocumentsContract.getDocumentId(uri)).getName());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Before
    public void chooseAFolderOfStatuses() throws IOException {
        Constants.dataDisplay = "0";
        // Saved files live in storage that outlasts each test, so the folder is emptied first;
        // otherwise earlier saves would change the saved-list counts.
        FileUtils.deleteDirectory(Constants.RootDirectoryWhatsappShow);
        folder = Files.createTempDirectory("statuses").toFile();
        Files.write(new File(folder, "one.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(folder, "two.jpg").toPath(), new byte[]{4, 5});
        Files.write(new File(folder, "three.mp4").toPath(), new byte[]{6});
        // Three media files plus .nomedia are written; the list later holds three items, so
        // .nomedia is left out.
        Files.write(new File(folder, ".nomedia").toPath(), new byte[0]);
        // The provider is registered under the authority that the tree URI names, so the content
        // resolver sends that URI's calls to StatusesFolder.
        Robolectric.setupContentProvider(StatusesFolder.class, AUTHORITY);
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, FOLDER_ID);
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_pref", 0).edit()
                .putString("whatsapp", tree.toString()).commit();
    }

    /** What the share chooser that the activity started last offers to send. */
    private static Intent sent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Looks only at laid-out children, and assumes the adapter shows one.jpg, two.jpg and
     * three.mp4 at positions 0, 1 and 2; a name not on screen fails the test.
     */
    private static View status(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            int position = grid.getChildAdapterPosition(child);
            if (name.equals(new String[]{"one.jpg", "two.jpg", "three.mp4"}[position])) {
                return child;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    @Test
    public void statusesAreShownSavedOpenedRepostedAndShared() throws IOException {
        WhatsAppActivity statuses = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        RecyclerView grid = statuses.findViewById(R.id.rv_status);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, statuses.findViewById(R.id.ll_nodata_found).getVisibility());
        assertEquals(View.VISIBLE, status(grid, "three.mp4").findViewById(R.id.iv_video).getVisibility());

        Host.click(status(grid, "one.jpg").findViewById(R.id.iv_download_status));
        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
        // Saving copies rather than moves: the saved file holds the same three bytes, and the
        // original is still in the statuses folder.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Constants.RootDirectoryWhatsappShow, "one.jpg").toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(folder, "one.jpg").toPath()));

        Host.click(status(grid, "two.jpg").findViewById(R.id.iv_status_image));
        Intent image = shadowOf(statuses).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        // The "pack" extra names the app the status came from, and repost below targets that
        // package.
        assertEquals("com.whatsapp", image.getStringExtra("pack"));
        Robolectric.buildActivity(ImageViewActivity.class, image).setup();

        Host.click(status(grid, "three.mp4").findViewById(R.id.iv_status_image));
        Intent video = shadowOf(statuses).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get();
        // The player receives the "video" extra unchanged as its video path.
        assertEquals(video.getStringExtra("video"), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());

        Host.click(status(grid, "two.jpg").findViewById(R.id.iv_repost_status));
        Intent repost = sent(statuses);
        assertEquals("com.whatsapp", repost.getPackage());
        // Repost sends the same image the viewer was given, as a stream aimed at the package.
        assertEquals(image.getStringExtra("image"), repost.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Host.click(status(grid, "two.jpg").findViewById(R.id.iv_share_status));
        Intent share = shadowOf(statuses).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("image/jpeg", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Host.click(status(grid, "three.mp4").findViewById(R.id.iv_repost_status));
        assertEquals("video/*", sent(statuses).getType());
        Host.click(status(grid, "three.mp4").findViewById(R.id.iv_share_status));
        assertEquals("video/*", sent(statuses).getType());

        // Only one.jpg was saved above, so the saved list holds one item.
        SavedStatusActivity saved = Robolectric.buildActivity(SavedStatusActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) saved.findViewById(R.id.rv_status)).getAdapter().getItemCount());
    }

    @Test
    public void savedStatusesAreSharedAsTheAppsContentUris() throws IOException {
        Constants.RootDirectoryWhatsappShow.mkdirs();
        // A real JPEG is written because the viewer opened at the end must decode it into a
        // drawable; the video file only has to exist.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(Constants.RootDirectoryWhatsappShow, "kept.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Files.write(new File(Constants.RootDirectoryWhatsappShow, "kept.mp4").toPath(), new byte[]{8});
        // Under this policy, a file URI leaving the app in an intent ends the test, so every share
        // and repost must go through the app's content provider.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            SavedStatusActivity saved = Robolectric.buildActivity(SavedStatusActivity.class).setup().get();
            RecyclerView grid = saved.findViewById(R.id.rv_status);
            assertEquals(2, grid.getAdapter().getItemCount());
            // Two saved items times two buttons gives four intents, each of which must carry the
            // app's provider authority.
            for (int i = 0; i < 2; i++) {
                for (int button : new int[]{R.id.iv_share_status, R.id.iv_repost_status}) {
                    Host.click(grid.getChildAt(i).findViewById(button));
                    Uri shared = sent(saved).getParcelableExtra(Intent.EXTRA_STREAM);
                    assertEquals("content://com.drasavik.provider", shared.getScheme() + "://" + shared.getAuthority());
                }
            }
            Host.click(grid.getChildAt(0).findViewById(R.id.iv_status_image));
            ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(saved).getNextStartedActivity()).setup().get();
            ImageView shown = image.findViewById(R.id.iv_image);
            // The image loads on later looper turns, so the looper runs until the drawable
            // appears, ten seconds at most.
            Host.idleUntil(() -> shown.getDrawable() != null);
        } finally {
            // The VM policy is process-wide, so it is set back to LAX even when an assertion
            // fails.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void noStatusesShowTheNoDataView() {
        // Only the plain app's folder was saved in @Before, and the saved folder was emptied
        // there, so both lists show the no-data view.
        WhatsAppBusinessActivity business = Robolectric.buildActivity(WhatsAppBusinessActivity.class).setup().get();
        assertEquals(View.VISIBLE, business.findViewById(R.id.ll_nodata_found).getVisibility());
        SavedStatusActivity saved = Robolectric.buildActivity(SavedStatusActivity.class).setup().get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ll_nodata_found).getVisibility());
    }
}
