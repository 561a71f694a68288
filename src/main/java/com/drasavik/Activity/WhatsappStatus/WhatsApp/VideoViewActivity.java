/*
 * Plays a status video on VideoPlayerActivity's screen, taking its source from the "video" extra
 * instead of "path".
 */
package com.drasavik.Activity.WhatsappStatus.WhatsApp;

import com.drasavik.Activity.VideoPlayerActivity;

/**
 * Plays the status video of the "video" extra.
 */
public class VideoViewActivity extends VideoPlayerActivity {

    @Override
    protected String videoPath() {
        return getIntent().getStringExtra("video");
    }
}
