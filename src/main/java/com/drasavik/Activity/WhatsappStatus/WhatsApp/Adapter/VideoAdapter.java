/*
 * Shows saved status videos as a grid of thumbnails and handles each cell's save, open, repost and
 * share buttons. Opening a video may first go through an interstitial ad from one of several
 * networks, picked from Constants.dataDisplay and the shared Constants.adCounter. Every ad path
 * ends in callNext once the ad closes or fails, and callNext either saves the file (index 0) or
 * starts VideoViewActivity (index 1). The item list is a static field, so all instances of this
 * adapter share the list set by the most recent constructor call.
 */
package com.drasavik.Activity.WhatsappStatus.WhatsApp.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Model.StatusModel;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Utils.FilePath;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Utils.UtilsClass;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.VideoViewActivity;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private static final String TAG = "VideoAdapter";
    /**
     * Static and shared by every adapter instance: each constructor call replaces it, so
     * getItemCount and onBindViewHolder read whichever list was passed last.
     */
    public static ArrayList<Object> statusList = new ArrayList<>();
    Context context;
    Activity activity;
    /**
     * The File is turned into its path string with a trailing slash, so a bare file name can be
     * appended to it directly to build a target path.
     */
    public String SaveFilePath = Constants.RootDirectoryWhatsappShow + "/";
    /**
     * Holds only the most recent Facebook interstitial; showFacebookAd replaces it on each call,
     * and onAdLoaded shows whatever this field holds at that moment.
     */
    InterstitialAd interstitialAd;

    /**
     * The activity is used for showing ads and progress dialogs, and the context for Glide, toasts
     * and starting activities.
     */
    public VideoAdapter(Context context, ArrayList<Object> statusList, Activity activity) {
        this.context = context;
        VideoAdapter.statusList = statusList;
        this.activity = activity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_status_imagelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Every list entry must be a StatusModel, or this cast throws.
        StatusModel files = (StatusModel) statusList.get(position);
        Glide.with(context).load(files.getUri()).centerCrop().into(holder.ivStatusImage);
        // The play overlay is always made visible, because every cell in this adapter is a video.
        holder.ivVideo.setVisibility(View.VISIBLE);
        holder.ivDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving never goes through an ad and calls callNext directly with index 0.
                callNext(files, 0, position);
            }
        });

        holder.ivStatusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the ad route from dataDisplay, and some modes alternate by adCounter. For
                // example, with mode "2" and adCounter 4, 4 % 2 == 0, so a Google ad loads first;
                // callNext then raises the counter to 5, so the next tap opens the video directly.
                if (Constants.dataDisplay.equals("2")) {
                    if (Constants.adCounter % 2 == 0) {
                        googleInterAd(files, 1, position);
                    } else {
                        callNext(files, 1, position);
                    }
                } else if (Constants.dataDisplay.equals("3")) {
                    showFacebookAd(files, 1, position);
                } else if (Constants.dataDisplay.equals("5")) {
                    if (Constants.adCounter % 2 == 0) {
                        showFacebookAd(files, 1, position);
                    } else {
                        callNext(files, 1, position);
                    }
                } else if (Constants.dataDisplay.equals("6")) {
                    if (Constants.adCounter % 2 == 0) {
                        googleInterAd(files, 1, position);
                    } else {
                        showFacebookAd(files, 1, position);
                    }
                }
                else if (Constants.dataDisplay.equals("7")) {
                    // Mode "7" shows an ad on one tap in three. With adCounter 6, 6 % 3 == 0 gives
                    // an ad; at 7 and 8 the video opens at once.
                    if (Constants.adCounter % 3 == 0) {
                        googleInterAd(files, 1, position);
                    } else {
                        callNext(files, 1, position);
                    }
                } else if (Constants.dataDisplay.equals("8")) {
                    googleInterAd(files, 1, position);
                } else if (Constants.dataDisplay.equals("9")) {
                    AppLovinInterAd(files, 1, position);
                } else if (Constants.dataDisplay.equals("10")) {
                    AppodealInterAd(files, 1, position);
                } else {
                    callNext(files, 1, position);
                }
            }
        });

        holder.ivRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(files.getPath()));
                shareIntent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
        });
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(files.getPath()));
                context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    /**
     * Looks up the five image views of layout_status_imagelist once per holder, so that binding
     * does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivStatusImage, ivRepost, ivShare, ivDownloadStatus, ivVideo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivStatusImage = itemView.findViewById(R.id.iv_status_image);
            ivDownloadStatus = itemView.findViewById(R.id.iv_download_status);
            ivVideo = itemView.findViewById(R.id.iv_video);
            ivRepost = itemView.findViewById(R.id.iv_repost_status);
            ivShare = itemView.findViewById(R.id.iv_share_status);
        }
    }

    /**
     * index 0 saves the file and index 1 opens the viewer; any other value only raises the
     * counter. The counter also rises on saves, so downloads shift the ad cadence used when
     * opening videos.
     */
    public void callNext(final StatusModel files, int index, int position) {
        // Incremented before any branch, so a save that then fails still counts toward the ad
        // rotation.
        Constants.adCounter= Constants.adCounter+1;
        if (index == 0) {
            // From Android 11 (API 30) on, the file is reached through a content URI and handed to
            // FilePath.moveFile. Older versions copy it with plain File I/O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                UtilsClass.checkFolder();
                String path = files.getPath();
                DocumentFile mediaFile = DocumentFile.fromSingleUri(context, Uri.parse(path));
                try {
                    // If the move throws, the toast below appears and the method returns before
                    // the media scan, so nothing is indexed for a failed save.
                    FilePath.moveFile(context,mediaFile.getUri().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Can not save status please try again !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast requires the context passed to the constructor to be an Activity, or
                // this line throws ClassCastException.
                UtilsClass.scanFile((Activity) context, files.getFilename());
                Toast.makeText(context, "Saved...", Toast.LENGTH_SHORT).show();
            } else {
                createFileFolder();
                String path = files.getPath();
                // Takes the text after the last '/', so a path with no '/' yields the whole
                // string.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                File source = new File(path);
                File destFile = new File(SaveFilePath);
                try {
                    // Copies the file into the save folder under its own name; createFileFolder
                    // has already made sure the folder exists.
                    FileUtils.copyFileToDirectory(source, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Can not save status please try again !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Drops the first 12 characters of the name and throws
                // StringIndexOutOfBoundsException for a name shorter than that. A 19-character
                // name keeps its last 7 characters.
                String original_f_name = fileName.substring(12);
                File from = new File(SaveFilePath + original_f_name);
                // The MIME type for the scan depends only on whether the URI ends in ".mp4", and
                // anything else is declared as an image.
                String mediaType = files.getUri().toString().endsWith(".mp4") ? "video/*" : "image/*";
                MediaScannerConnection.scanFile(context,
                        new String[]{from.getAbsolutePath()}, new String[]{mediaType},
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        }
                );
                // Gives the copied file the shortened name, so the toast shows the name under
                // which the file ends up saved. renameTo's boolean result is ignored.
                new File(SaveFilePath, fileName)
                        .renameTo(new File(SaveFilePath, original_f_name));
                Toast.makeText(context,
                        "Saved To : " + SaveFilePath + original_f_name,
                        Toast.LENGTH_LONG).show();
            }
        } else if (index == 1) {
            // The viewer gets the URI as a string along with the pack and the position of the item
            // in the list. The "type" extra is the fixed text "image".
            Intent intent = new Intent(context, VideoViewActivity.class);
            intent.putExtra("video", files.getUri().toString());
            intent.putExtra("type", "image");
            intent.putExtra("pack", files.getPack());
            intent.putExtra("position", position);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callNextActivity(intent);
        }
    }

    /**
     * Static and without a context, so it depends only on the shared save-folder File in
     * Constants. mkdirs also creates any missing parent folders.
     */
    public static void createFileFolder() {
        if (!Constants.RootDirectoryWhatsappShow.exists()) {
            Constants.RootDirectoryWhatsappShow.mkdirs();
        }
    }

    private void callNextActivity(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Loads a fresh interstitial on each call and shows it as soon as it loads, with no progress
     * dialog. Both dismissal and a load error go on to callNext, so the user reaches the video or
     * the save either way.
     */
    public void showFacebookAd(final StatusModel files, int index, int position) {
        interstitialAd = new InterstitialAd(activity, Constants.facebookAd);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                callNext(files, index, position);
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                callNext(files, index, position);
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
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

        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Blocks the screen with a dialog that cannot be cancelled while the ad loads. The dialog is
     * dismissed on both load success and load failure, so it never stays up.
     */
    public void googleInterAd(final StatusModel files, int index, int position) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage("Please Wait...");
        dialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, Constants.googleInter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        dialog.dismiss();
                        Log.e(TAG, "onAdLoaded");

                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                        } else {
                            callNext(files, index, position);
                        }
                        // The callback is attached after show() is called, and it sends both
                        // dismissal and a failure to show on to callNext;
                        // onAdShowedFullScreenContent only logs.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.e("TAG", "The ad was dismissed.");
                                callNext(files, index, position);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("TAG", "The ad failed to show.");
                                callNext(files, index, position);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.e("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        // A load failure goes straight to the requested action, so a missing ad
                        // never blocks the user.
                        dialog.dismiss();
                        // Handle the error
                        callNext(files, index, position);
                    }
                });

    }

    /**
     * Skips the ad and acts at once unless the AppLovin SDK has finished initializing. Otherwise a
     * new MaxInterstitialAd is created per call with the ad unit ID from resources.
     */
    public void AppLovinInterAd(final StatusModel files, int index, int position) {

        if (AppLovinSdk.getInstance(activity).isInitialized()) {


            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setMessage("Please Wait...");
            dialog.show();
            final MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(activity.getString(R.string.applovininterad), activity);
            maxInterstitialAd.loadAd();


            // The listener is set after loadAd() is called. Hiding the ad, a load failure and a
            // display failure each call callNext, while a successful load only dismisses the
            // dialog and shows the ad if it reports ready.
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    dialog.dismiss();
                    // If the ad loads but is not ready, nothing further runs here, and the user
                    // stays on the list with the dialog closed.
                    if (maxInterstitialAd.isReady()) {
                        maxInterstitialAd.showAd();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    callNext(files, index, position);
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    dialog.dismiss();
                    callNext(files, index, position);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    callNext(files, index, position);
                }
            });

        } else {
            callNext(files, index, position);
        }

    }


    /**
     * Appodeal loads ads on its own, so this method only asks whether an interstitial can be shown
     * now. If it cannot, callNext runs at once.
     */
    public void AppodealInterAd(final StatusModel files, int index, int position) {
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        } else {
            callNext(files, index, position);
        }
        // The callbacks are registered on each call and capture this call's file, index and
        // position; closing the ad or a failure to show then runs callNext for them.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {
                // A load failure only logs, because the show-or-skip choice above has already been
                // made.
                Log.e("FailedToLoad", "close");
            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialShowFailed() {
                callNext(files, index, position);
            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {
                Log.e("onInterstitialClosed", "close");
                callNext(files, index, position);
            }

            @Override
            public void onInterstitialExpired() {

            }
        });
    }
}
