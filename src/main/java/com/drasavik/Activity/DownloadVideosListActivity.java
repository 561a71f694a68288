/*
 * Reads the .mp4 files at the top level of the public downloads folder and orders them by
 * modification time, newest first. It shows them in a list whose rows carry name, formatted size
 * and a thumbnail. The adapter is an anonymous class over a local list, captured once in onCreate,
 * so the list does not change while the screen is open. Tapping a row starts VideoPlayerActivity
 * with the file's absolute path as "path" and its name as "name", the two extras that activity
 * reads.
 */
package com.drasavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the videos downloaded into Constants.DOWNLOAD_DIRECTORY, newest first, with name and
 * size; a tap plays one in VideoPlayerActivity.
 */
public class DownloadVideosListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_video_downloaded);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // listFiles gives null when the folder is missing or unreadable; the next line turns that
        // into an empty list, so the no-data view shows instead.
        File[] files = Environment.getExternalStoragePublicDirectory(Constants.DOWNLOAD_DIRECTORY)
                .listFiles((dir, name) -> name.endsWith(".mp4"));
        List<File> videos = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        // The arguments are swapped in the compare so that larger timestamps come first: a file
        // modified at 2000 ms sorts before one modified at 1000 ms.
        videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        // The no-data view is set once here, because the list is never refreshed afterwards.
        findViewById(R.id.ll_nodata_found).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rv_downloaded_video = findViewById(R.id.rv_downloaded_video);
        rv_downloaded_video.setLayoutManager(new LinearLayoutManager(this));
        rv_downloaded_video.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_downloaded_video_list, parent, false);
                // This screen only lists and plays, so the row layout's share and delete icons are
                // hidden once for each created row.
                row.findViewById(R.id.iv_share).setVisibility(View.GONE);
                row.findViewById(R.id.iv_delete).setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File video = videos.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_videoName)).setText(video.getName());
                ((TextView) holder.itemView.findViewById(R.id.tv_videoSize)).setText(FastVideoDownloadedActivity.formatFileSize(video.length()));
                // Glide decodes a bitmap frame from the video file to use as the thumbnail, and
                // shows the placeholder until that frame is ready.
                Glide.with(DownloadVideosListActivity.this).asBitmap().load(video.getAbsolutePath())
                        .placeholder(R.drawable.ic_videoplaceholder)
                        .into((ImageView) holder.itemView.findViewById(R.id.iv_videoThumbnail));
                // The listener is set again on every bind and captures that position's file, so a
                // recycled row opens the video it now shows.
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(DownloadVideosListActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("path", video.getAbsolutePath());
                    intent.putExtra("name", video.getName());
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
