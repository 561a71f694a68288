/*
 * Parses the "image" extra, a status Uri sent as a string, and has Glide load it into the image
 * view.
 */
package com.drasavik.Activity.WhatsappStatus.WhatsApp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.drasavik.R;

/**
 * Shows the status image of the "image" extra.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Glide.with(this).load(Uri.parse(getIntent().getStringExtra("image"))).into((ImageView) findViewById(R.id.iv_image));
    }
}
