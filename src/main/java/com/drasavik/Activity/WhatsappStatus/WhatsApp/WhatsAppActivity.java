/*
 * Builds a three-column grid of statuses. getStatuses supplies them, onCreate splits them by
 * extension into images (.jpg, .png) and videos (.mp4), and a ConcatAdapter shows the image
 * adapter's items before the video adapter's. Files with any other extension are dropped.
 * Subclasses change the source either by overriding getStatuses or by setting preferences and pack
 * in their constructor, which runs before onCreate reads them.
 */
package com.drasavik.Activity.WhatsappStatus.WhatsApp;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.Activity.WhatsappStatus.WhatsApp.Adapter.ImageAdapter;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Adapter.VideoAdapter;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Model.StatusModel;
import com.drasavik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the statuses in the folder that WAMainActivity stored for WhatsApp: the images, then the
 * .mp4 videos, in one grid.
 */
public class WhatsAppActivity extends AppCompatActivity {

    /** The preferences WAMainActivity keeps the chosen folder in, and the app it belongs to. */
    protected String preferences = "whatsapp_pref";
    /**
     * Stored in every StatusModel built here, so later steps know which app a status came from.
     */
    protected String pack = "com.whatsapp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<Object> images = new ArrayList<>();
        ArrayList<Object> videos = new ArrayList<>();
        for (StatusModel status : getStatuses()) {
            String name = status.getFilename();
            // The extension checks are case-sensitive, so a name ending in ".MP4" or ".JPG" goes
            // into neither list.
            if (name.endsWith(".mp4")) {
                videos.add(status);
            } else if (name.endsWith(".jpg") || name.endsWith(".png")) {
                images.add(status);
            }
        }
        // The no-data view shows only when both lists are empty; the grid is still set up either
        // way.
        findViewById(R.id.ll_nodata_found).setVisibility(images.isEmpty() && videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rv_status = findViewById(R.id.rv_status);
        rv_status.setLayoutManager(new GridLayoutManager(this, 3));
        rv_status.setAdapter(new ConcatAdapter(new ImageAdapter(this, images, this), new VideoAdapter(this, videos, this)));
    }

    /** The statuses of the stored folder, read through its persisted tree permission. */
    protected List<StatusModel> getStatuses() {
        List<StatusModel> statuses = new ArrayList<>();
        // The "whatsapp" key is read from whichever preferences file the subclass names; null
        // means no folder was ever chosen and gives an empty list.
        String folder = getSharedPreferences(preferences, MODE_PRIVATE).getString("whatsapp", null);
        if (folder != null) {
            // The stored string is parsed back into a tree Uri, and each child document keeps its
            // own Uri and display name.
            for (DocumentFile file : DocumentFile.fromTreeUri(this, Uri.parse(folder)).listFiles()) {
                statuses.add(new StatusModel(file.getUri(), file.getName(), pack));
            }
        }
        return statuses;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
