/*
 * Lists the downloaded videos of one source, picked by the "download_type" intent extra, and lets
 * the user play, share or delete each one. For "Instagram" or "Facebook", onCreate starts a
 * background thread that queries the media store for video paths and fills the shared inFiles
 * list, then shows a non-cancelable loading dialog. One second later, on the main thread, it joins
 * that thread and hands the same list to the inner adapter, and the dialog closes after the list's
 * first layout pass. Tapping a row may first show an interstitial ad, chosen by
 * Constants.dataDisplay and Constants.adCounter; the ad paths end in callNextActivity once the ad
 * closes or fails, and callNextActivity opens the player. A banner ad is loaded into its own
 * container once that container has been laid out.
 */
package com.drasavik.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FastVideoDownloadedActivity extends AppCompatActivity {

    @BindView(R.id.rv_downloaded_video)
    RecyclerView rv_downloaded_video;
    @BindView(R.id.ll_nodata_found)
    LinearLayout ll_nodata_found;

    /**
     * Holds the "download_type" extra; onCreate compares it with "Instagram" and "Facebook" to
     * choose the title and the filename filter.
     */
    String type;
    /**
     * Filled by the scan thread and then passed to the adapter as its list, so deleting a row
     * removes the entry from this same list.
     */
    ArrayList<File> inFiles;
    /**
     * The scan thread started by getInstagramVideo or getFacebookVideo; waitForMediaScan joins it
     * before inFiles is read.
     */
    Thread mediaScan;
    /**
     * The current loading dialog; each call to showLoadingDialog replaces it, and
     * hideLoadingDialog only dismisses the latest one.
     */
    Dialog dialog;
    DownloadedVideoAdapter downloadedVideoAdapter;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_video_downloaded);

        ButterKnife.bind(this);
        // This must run before the type checks below, because they read type.
        readDownloadType();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        adContainerView = findViewById(R.id.ad_view_container);
        // post defers the banner setup until the container has been attached and laid out.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                googleBannerAd();
            }
        });

        if (type.equals("Instagram")) {
            getSupportActionBar().setTitle("Instagram Video");
            // Starts the scan thread and returns at once; the delayed runnable below waits for the
            // thread to finish.
            getInstagramVideo();

            showLoadingDialog(FastVideoDownloadedActivity.this);

            // The Handler is bound to the main looper because onCreate runs there, so after the
            // 1000 ms delay the runnable can touch the views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Blocks until the scan thread has added all matching files, so the adapter
                    // and the empty check below see the complete list.
                    waitForMediaScan();
                    // The loading dialog closes when the list finishes a layout pass. Later
                    // layouts call hideLoadingDialog again, which does nothing once the dialog is
                    // dismissed.
                    rv_downloaded_video.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false) {
                        @Override
                        public void onLayoutCompleted(RecyclerView.State state) {
                            hideLoadingDialog();
                        }
                    });
                    downloadedVideoAdapter = new DownloadedVideoAdapter(FastVideoDownloadedActivity.this, inFiles);
                    rv_downloaded_video.setAdapter(downloadedVideoAdapter);
                    // With no matching videos the empty-state view shows in place of the list.
                    if (inFiles.size() == 0) {
                        ll_nodata_found.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata_found.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        } else if (type.equals("Facebook")) {
            // Same sequence as the Instagram branch; only the title and the "_Facebook" filename
            // filter differ.
            getSupportActionBar().setTitle("Facebook Video");
            getFacebookVideo();

            showLoadingDialog(FastVideoDownloadedActivity.this);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    waitForMediaScan();
                    rv_downloaded_video.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false) {
                        @Override
                        public void onLayoutCompleted(RecyclerView.State state) {
                            hideLoadingDialog();
                        }
                    });
                    downloadedVideoAdapter = new DownloadedVideoAdapter(FastVideoDownloadedActivity.this, inFiles);
                    rv_downloaded_video.setAdapter(downloadedVideoAdapter);
                    if (inFiles.size() == 0) {
                        ll_nodata_found.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata_found.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        } else {
            // Any other type starts no scan and no dialog, and shows only the empty-state view.
            getSupportActionBar().setTitle("Video");
            ll_nodata_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves type unchanged when there is no launch intent; getStringExtra gives null when the
     * extra is absent.
     */
    private void readDownloadType() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("download_type");
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void showLoadingDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_dailog);
        // A transparent window background leaves only the loading layout's own content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing when no dialog has been created or it is already dismissed, so the repeated
        // layout callbacks can call it freely.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Binds one row per video file and handles delete, play and share taps, along with the
     * interstitial ad shown before playback.
     */
    public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.ViewHolder> {

        /**
         * The same list object as the activity's inFiles; the delete handler removes entries from
         * it directly.
         */
        ArrayList<File> list;
        Activity activity;
        /**
         * Set to 1 by a row tap; callNextActivity starts the player only while it is 1.
         */
        int pendingAction;
        /**
         * Kept in a field so the load listener can call show() on the ad once it has loaded.
         */
        InterstitialAd interstitialAd;

        public DownloadedVideoAdapter(Activity activity, ArrayList<File> list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_downloaded_video_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Duration and size are computed on every bind, and getVideoDuration opens the file
            // with a MediaPlayer each time.
            holder.tv_videoDuration.setText(getVideoDuration(list.get(position).getAbsolutePath()));
            holder.tv_videoSize.setText(getVideoSize(list.get(position)));

            // Glide decodes a frame of the video file as the thumbnail and shows the placeholder
            // until it is ready.
            Glide.with(activity)
                    .asBitmap()
                    .load(list.get(position).getAbsolutePath())
                    .placeholder(R.drawable.ic_videoplaceholder)
                    .into(holder.iv_videoThumbnail);

            holder.tv_videoName.setText(list.get(position).getName());


            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's position now, as an earlier delete may have moved it; a row on
                    // its way out has none.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The file is deleted from disk only if it still exists, but the row is
                    // removed from the list in both cases.
                    File file = list.get(position).getAbsoluteFile();
                    if (file.exists()) {
                        file.delete();
                    }
                    list.remove(position);
                    notifyItemRemoved(position);
                    // Rebinding the rows from the removed index to the end refreshes the positions
                    // captured by their play and share listeners, which would otherwise point one
                    // row too far.
                    notifyItemRangeChanged(position, list.size());

                    // Deleting the last row brings back the empty-state view.
                    if (list.size() == 0) {
                        ll_nodata_found.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata_found.setVisibility(View.GONE);
                    }
                }
            });

            holder.ll_video_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Arms callNextActivity so that the player starts once the ad path finishes.
                    pendingAction = 1;
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // position is the index captured at bind time; the range change after a delete
                    // rebinds later rows so it stays current.
                    intent.putExtra("path", list.get(position).getAbsolutePath());
                    intent.putExtra("name", list.get(position).getName());

                    // Picks the ad by Constants.dataDisplay. Constants.adCounter grows by one each
                    // time callNextActivity runs. With "2" or "5", even counts show an ad and odd
                    // counts skip it, so ads alternate with direct opens. With "6", Google and
                    // Facebook take turns. With "7" and counts 0, 1, 2, 3, an ad shows at 0 and 3
                    // and the player opens directly at 1 and 2.
                    if (Constants.dataDisplay.equals("2")){
                        if (Constants.adCounter % 2 == 0) {
                            googleInterAd(intent);
                        } else {
                            callNextActivity(intent);
                        }
                    }else if (Constants.dataDisplay.equals("3")){
                        showFacebookAd(intent);
                    }else if (Constants.dataDisplay.equals("5")) {

                        if (Constants.adCounter % 2 == 0) {
                            showFacebookAd(intent);
                        } else {
                            callNextActivity(intent);
                        }
                    }else if (Constants.dataDisplay.equals("6")) {

                        if (Constants.adCounter % 2 == 0) {
                            googleInterAd(intent);
                        } else {
                            showFacebookAd(intent);
                        }
                    }else if (Constants.dataDisplay.equals("7")) {

                        if (Constants.adCounter % 3 == 0) {
                            googleInterAd(intent);
                        } else {
                            callNextActivity(intent);
                        }
                    }else if (Constants.dataDisplay.equals("8")) {

                        // "8" shows a Google interstitial on every tap.
                        googleInterAd(intent);
                    }else if (Constants.dataDisplay.equals("9")) {

                        AppLovinInterAd(intent);

                    }else if (Constants.dataDisplay.equals("10")) {

                        AppodealInterAd(intent);

                    }else {
                        // Any other dataDisplay value opens the player without an ad.
                        callNextActivity(intent);
                    }

                }
            });

            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the file at the position captured when this row was bound.
                    shareVideo(list.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up each row's views once, so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_videoThumbnail, iv_share, iv_delete;
            TextView tv_videoName, tv_videoSize, tv_videoDuration;
            LinearLayout ll_video_section;

            public ViewHolder(View view) {
                super(view);

                iv_videoThumbnail = view.findViewById(R.id.iv_videoThumbnail);
                tv_videoName = view.findViewById(R.id.tv_videoName);
                tv_videoSize = view.findViewById(R.id.tv_videoSize);
                tv_videoDuration = view.findViewById(R.id.tv_videoDuration);
                iv_share = view.findViewById(R.id.iv_share);
                iv_delete = view.findViewById(R.id.iv_delete);
                ll_video_section = view.findViewById(R.id.ll_video_section);
            }
        }

        /**
         * A non-cancelable progress dialog blocks the screen while the interstitial loads. A
         * loaded ad is shown at once, and either closing it or a load error opens the player.
         */
        public void showFacebookAd(Intent intent){
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            // Each call creates a new ad and overwrites the field, so the listener shows the
            // latest one.
            interstitialAd = new InterstitialAd(activity, Constants.facebookAd);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The progress dialog was already dismissed in onAdLoaded, so only the player
                    // needs starting here.
                    callNextActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    progressDialog.dismiss();
                    callNextActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    progressDialog.dismiss();
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }

        /**
         * Loads a fresh Google interstitial on each call, behind a non-cancelable progress dialog.
         * The player opens when the ad is closed, when it fails to show, or when it fails to load.
         */
        public void googleInterAd(Intent intent){

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,Constants.googleInter, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            progressDialog.dismiss();
                            if (interstitialAd != null) {
                                interstitialAd.show(activity);
                            } else {
                                callNextActivity(intent);
                            }

                            // Closing the ad or failing to show it both continue to the player.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    callNextActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                                    callNextActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // The dialog is dismissed first so it does not stay over the player.
                            progressDialog.dismiss();
                            callNextActivity(intent);
                        }
                    });


        }

        /**
         * Uses an AppLovin interstitial only when the SDK reports that it is initialized;
         * otherwise the player opens directly.
         */
        public void AppLovinInterAd(Intent intent){
            if (AppLovinSdk.getInstance(getApplicationContext()).isInitialized()) {
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                final MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(getApplicationContext().getString(R.string.applovininterad), activity);
                maxInterstitialAd.loadAd();

                maxInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        progressDialog.dismiss();
                        // The ad is shown only when isReady() confirms it; after it closes,
                        // onAdHidden opens the player.
                        if (maxInterstitialAd.isReady()) {
                            maxInterstitialAd.showAd();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // A load failure skips the ad and opens the player.
                        progressDialog.dismiss();
                        callNextActivity(intent);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        callNextActivity(intent);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    // A display failure opens the player without waiting for onAdHidden.
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        callNextActivity(intent);
                    }
                });
            } else {
                callNextActivity(intent);
            }
        }

        /**
         * Shows an Appodeal interstitial only if one can be shown now; otherwise the player opens
         * directly. After an ad, or an ad that fails to show, the player is opened from its
         * callback.
         */
        public void AppodealInterAd(Intent intent) {

            if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                Appodeal.show(activity, Appodeal.INTERSTITIAL);
            }else {
                callNextActivity(intent);
            }

            // Registering these callbacks replaces any Appodeal interstitial callbacks set
            // earlier. A load failure here only logs and does not open the player.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean isPrecache) {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    Log.e("FailedToLoad","close");
                }

                @Override
                public void onInterstitialShown() {

                }

                @Override
                public void onInterstitialShowFailed() {
                    callNextActivity(intent);
                }

                @Override
                public void onInterstitialClicked() {

                }

                @Override
                public void onInterstitialClosed() {
                    Log.e("onInterstitialClosed","close");
                    callNextActivity(intent);
                }

                @Override
                public void onInterstitialExpired() {

                }
            });
        }

        /**
         * Every ad path ends here. Each call adds one to adCounter, including direct opens, so the
         * count decides the ad on the next tap. The player starts only when a row tap has set
         * pendingAction to 1.
         */
        public void callNextActivity(Intent intent){
            Constants.adCounter++;

            if (pendingAction == 1) {
                startActivity(intent);
            }
        }
    }

    public void getInstagramVideo() {
        // The File is built from the DIRECTORY_DOWNLOADS constant, and its absolute path becomes
        // the substring that the LIKE filter matches against each video's stored path.
        final File file = new File(Environment.DIRECTORY_DOWNLOADS);
        // A new empty list replaces any earlier results before the thread starts, and the thread
        // adds to this list.
        inFiles = new ArrayList<>();
        mediaScan = new Thread() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                super.run();

                final String[] columns = {MediaStore.Video.Media.DATA};

                final String orderBy = MediaStore.Video.Media.DATE_TAKEN;
                // The pattern has % on both sides, so the downloads path may appear anywhere in
                // the DATA column. Sorting by DATE_TAKEN descending puts the newest videos first.
                Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Video.Media.DATA + " like?", new String[]{"%" + file.getAbsolutePath() + "%"}, orderBy + " DESC");

                // A null cursor adds nothing, which leads to the empty-state view.
                if (cursor != null) {
                    int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    while (cursor.moveToNext()) {
                        String absolutePathOfVideo = cursor.getString(column_index_data);

                        // Of the videos that match the path, only files whose path contains
                        // "_Instagram" are kept.
                        if (absolutePathOfVideo.contains("_Instagram")) {
                            inFiles.add(new File(absolutePathOfVideo));
                        }

                    }
                }

            }
        };
        mediaScan.start();
    }

    /**
     * Same query as getInstagramVideo, but it keeps only paths that contain "_Facebook".
     */
    public void getFacebookVideo() {
        final File file = new File(Environment.DIRECTORY_DOWNLOADS);
        inFiles = new ArrayList<>();
        mediaScan = new Thread() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                super.run();

                final String[] columns = {MediaStore.Video.Media.DATA};

                final String orderBy = MediaStore.Video.Media.DATE_TAKEN;
                Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Video.Media.DATA + " like?", new String[]{"%" + file.getAbsolutePath() + "%"}, orderBy + " DESC");

                if (cursor != null) {
                    int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    while (cursor.moveToNext()) {
                        String absolutePathOfVideo = cursor.getString(column_index_data);

                        if (absolutePathOfVideo.contains("_Facebook")) {
                            inFiles.add(new File(absolutePathOfVideo));
                        }

                    }
                }

            }
        };
        mediaScan.start();
    }

    /** The adapter reads inFiles only once the media scan's thread has filled it. */
    private void waitForMediaScan() {
        try {
            mediaScan.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it; the adapter is then
            // built from whatever the list holds by then.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The content URI comes from a FileProvider whose authority is the package name plus
     * ".provider". The read grant lets the receiving app open that URI, and the file name goes
     * along as the text.
     */
    public void shareVideo(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, file.getName());
        startActivity(intent);
    }

    /**
     * Formats the duration as minutes and leftover seconds. For example, 125000 ms gives toMinutes
     * 2 and 125 - 120 = 5 seconds, so "2 min, 5 sec". It returns "" when MediaPlayer.create
     * returns null because the file cannot be opened.
     */
    public String getVideoDuration(String filePath) {
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(filePath));
        if (mp != null) {
            int duration = mp.getDuration();
            // The player is released straight away, since only the duration value is needed.
            mp.release();

            return String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        } else {
            return "";
        }
    }

    public String getVideoSize(File file) {
        return formatFileSize(file.length());
    }

    /**
     * Divides by 1024 for each unit and picks the largest unit whose value is strictly above 1. So
     * 1536 bytes gives k = 1.5 and "1.50 KB", while exactly 1024 bytes gives k = 1.0 and falls
     * through to "1024.00 Bytes". Zero gives "0.00 Bytes". DecimalFormat follows the default
     * locale, so the decimal separator can be a comma.
     */
    public static String formatFileSize(long size) {
        String hrSize = null;

        double b = size;
        double k = size / 1024.0;
        double m = ((size / 1024.0) / 1024.0);
        double g = (((size / 1024.0) / 1024.0) / 1024.0);
        double t = ((((size / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        // The pattern always prints two decimal places.
        DecimalFormat dec = new DecimalFormat("0.00");

        if (t > 1) {
            hrSize = dec.format(t).concat(" TB");
        } else if (g > 1) {
            hrSize = dec.format(g).concat(" GB");
        } else if (m > 1) {
            hrSize = dec.format(m).concat(" MB");
        } else if (k > 1) {
            hrSize = dec.format(k).concat(" KB");
        } else {
            hrSize = dec.format(b).concat(" Bytes");
        }

        return hrSize;
    }

    /**
     * Builds a new smart-banner AdView with Constants.googleBanner as its unit id and starts
     * loading it.
     */
    private void googleBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(Constants.googleBanner);
        // Clearing the container first means a repeat call replaces the banner rather than
        // stacking a second one.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
