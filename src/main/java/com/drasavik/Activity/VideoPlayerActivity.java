/*
 * Sets the title from the optional "name" extra, attaches a MediaController to the VideoView, and
 * starts whatever videoPath returns. Subclasses override only videoPath to read another extra, so
 * they share the layout, the controls and up navigation.
 */
package com.drasavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.R;

/**
 * Plays the video at the "path" extra, a file path or a URL, with the "name" extra as its title.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Without a "name" extra the activity keeps its default title.
        if (intent.hasExtra("name")) {
            setTitle(intent.getStringExtra("name"));
        }
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoPath());
        videoView.start();
    }

    /**
     * The hook subclasses override; here it reads the "path" extra, which is null when none was
     * sent.
     */
    protected String videoPath() {
        return getIntent().getStringExtra("path");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
