/*
 * Shows status images in a RecyclerView and gives each item four actions: save, open in a viewer,
 * repost to WhatsApp and share. Save and open go through callNext, which bumps the shared
 * Constants.adCounter before acting; opening may first pass through one of four interstitial
 * helpers (Facebook, Google, AppLovin, Appodeal), whose close or failure callbacks call callNext
 * with the same arguments. The item list is a static field, so building a new adapter replaces the
 * list seen by every instance and by getItemCount. Saving splits on Android version: Android 11
 * and later hand the URI to FilePath.moveFile, older versions copy into the save folder, rename
 * and scan.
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.ImageViewActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Model.StatusModel;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Utils.FilePath;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.Utils.UtilsClass;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * Typed as Object but read back as StatusModel in onBindViewHolder, so every element must be a
     * StatusModel or binding throws ClassCastException.
     */
    public static ArrayList<Object> statusList = new ArrayList<>();

    private static final String TAG = "ImageAdapter";
    Context context;
    /**
     * Built once per adapter from the folder's string form plus "/". The pre-Android 11 save uses
     * it both as the copy target directory and as the prefix for the renamed file and the toast
     * text.
     */
    public String SaveFilePath = Constants.RootDirectoryWhatsappShow + "/";
    Activity activity;

    /**
     * The context is used for Glide, toasts and starting activities, and the activity for progress
     * dialogs and ad SDKs. On Android 11 and later callNext casts context to Activity for the
     * scan, so a non-Activity context fails there.
     */
    public ImageAdapter(Context context, ArrayList<Object> statusList, Activity activity) {
        this.context = context;
        ImageAdapter.statusList = statusList;
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_status_imagelist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StatusModel files = (StatusModel) statusList.get(position);
        // Glide loads the item's URI, not its path, and center-crops it into the thumbnail.
        Glide.with(context).load(files.getUri()).centerCrop().into(holder.ivStatusImage);
        // Download always saves directly, with no ad. The listeners capture files and position as
        // they were when the item was bound.
        holder.ivDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNext(files, 0, position);
            }
        });

        holder.ivStatusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses the ad network for opening the viewer from Constants.dataDisplay. Every
                // branch ends in callNext with index = 1, either directly or from the ad callback.
                // Each callNext increments adCounter, so the even/odd and every-third choices
                // depend on how many saves and opens came before. For example, in mode "7",
                // counter values 0, 3 and 6 load a Google ad. Values 1, 2, 4 and 5 open the viewer
                // directly.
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
                } else if (Constants.dataDisplay.equals("7")) {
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
            public void onClick(View v) {

                // Repost limits the share to the WhatsApp package and sends the item's path parsed
                // as a URI. The MIME type is fixed to image/jpeg whatever the file holds.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(files.getPath()));
                shareIntent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike repost, no package is set, so the chooser lists any app that accepts an
                // image/jpeg stream.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpeg");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(files.getPath()));
                context.startActivity(Intent.createChooser(sharingIntent, "Share Image"));

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the static list, which a newer adapter instance may have replaced.
        return statusList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView ivStatusImage, ivDownloadStatus, ivShare, ivRepost;

        public ViewHolder(View itemView) {
            super(itemView);
            ivStatusImage = itemView.findViewById(R.id.iv_status_image);
            ivDownloadStatus = itemView.findViewById(R.id.iv_download_status);
            ivRepost = itemView.findViewById(R.id.iv_repost_status);
            ivShare = itemView.findViewById(R.id.iv_share_status);
        }
    }

    /**
     * Index 0 saves the status, and index 1 opens ImageViewActivity. Any other value only
     * increments adCounter. The counter is incremented before either branch runs, so ad callbacks
     * that lead here also advance it.
     */
    public void callNext(StatusModel files, int index, int position) {
        Constants.adCounter++;

        if (index == 0) {
            // On Android 11 and later, the path is parsed as a URI, and the file is handed to
            // FilePath.moveFile instead of being copied with File APIs. A failed move or copy is
            // told to the user, and nothing is scanned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The folder check runs before the move so the destination exists; on failure the
                // method returns before the scan and the "Saved..." toast.
                UtilsClass.checkFolder();
                String filePath = files.getPath();
                // The path string is treated as a content URI here. Only the wrapped URI's string
                // form reaches moveFile.
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, Uri.parse(filePath));
                try {
                    FilePath.moveFile(context, documentFile.getUri().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Can not save status please try again !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the file name is passed to the scan, not a full path.
                UtilsClass.scanFile((Activity) context, files.getFilename());
                Toast.makeText(context, "Saved...", Toast.LENGTH_SHORT).show();
            } else {
                createFileFolder();

                String fromPath = files.getPath();
                // Takes the text after the last '/', e.g. ".../Statuses/abc.jpg" gives "abc.jpg".
                // A path with no '/' gives lastIndexOf -1, so the whole string is kept.
                String fileName = fromPath.substring(fromPath.lastIndexOf("/") + 1);


                File source = new File(files.getPath());
                File destFile = new File(SaveFilePath);
                try {
                    // copyFileToDirectory keeps the source name, so the copy lands at SaveFilePath
                    // + fileName, which is the name the rename below starts from.
                    FileUtils.copyFileToDirectory(source, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Can not save status please try again !", Toast.LENGTH_SHORT).show();
                    return;
                }

                // strip the 12-character prefix from the copied file's name
                String original_f_name = fileName.substring(12);
                // Example: "ABCDEFGHIJKLpic.jpg" becomes "pic.jpg". A name shorter than 12
                // characters makes substring throw, after the copy has been made.
                final File fileToScan = new File(SaveFilePath + original_f_name);
                String mime = null;
                if (files.getUri().toString().endsWith(".mp4")) {
                    mime = "video/*";
                } else {
                    mime = "image/*";
                }
                // The scan result is ignored, because both client callbacks are empty.
                MediaScannerConnection.scanFile(context, new String[]{fileToScan.getAbsolutePath()}, new String[]{mime}, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
                File from = new File(SaveFilePath, fileName);
                File to = new File(SaveFilePath, original_f_name);
                // Renames the copy to the shortened name only when the copy exists, and the
                // boolean returned by renameTo is not checked.
                if (from.exists()) {
                    from.renameTo(to);

                }
                Toast.makeText(context, "Saved To : " + SaveFilePath + original_f_name, Toast.LENGTH_LONG).show();
            }


        } else if (index == 1) {
            // The viewer receives the URI string as "image", a fixed "image" type, the bound
            // adapter position and the item's pack. FLAG_ACTIVITY_NEW_TASK lets the start work
            // from a non-Activity context.
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("image", files.getUri().toString());
            intent.putExtra("type", "image");
            intent.putExtra("position", position);
            intent.putExtra("pack", files.getPack());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callNextActivity(intent);

        }

    }

    /**
     * Static, so it can run without an adapter instance; mkdirs also creates missing parents, and
     * its result is ignored.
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
     * Kept as a field so onAdLoaded can reach the ad it loaded; each showFacebookAd call
     * overwrites it.
     */
    InterstitialAd interstitialAd;

    /**
     * A non-cancelable dialog blocks the screen while the ad loads. A load error dismisses it and
     * runs the action at once; a successful load dismisses it and shows the ad, and the action
     * runs from onInterstitialDismissed.
     */
    public void showFacebookAd(StatusModel files, int index, int position) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        interstitialAd = new InterstitialAd(activity, Constants.facebookAd);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialog.dismiss();
                callNext(files, index, position);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callNext(files, index, position);


            }
        };


        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Loads a Google interstitial with the unit id from Constants.googleInter behind a
     * non-cancelable dialog. A load failure dismisses the dialog and runs the action directly; a
     * loaded ad is shown, and its full-screen callback runs the action later.
     */
    public void googleInterAd(StatusModel files, int index, int position) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, Constants.googleInter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                progressDialog.dismiss();
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    callNext(files, index, position);
                }

                // Both dismissal and a failure to show lead to callNext, so the action still runs
                // when the ad cannot be displayed.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        callNext(files, index, position);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        callNext(files, index, position);
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                progressDialog.dismiss();
                callNext(files, index, position);
            }
        });
    }

    /**
     * Runs the action at once if the AppLovin SDK is not initialized. Otherwise it creates a fresh
     * MaxInterstitialAd on each call, with the unit id from the applovininterad string resource,
     * and shows the dialog while loading.
     */
    public void AppLovinInterAd(StatusModel files, int index, int position) {


        if (AppLovinSdk.getInstance(activity).isInitialized()) {

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(activity.getString(R.string.applovininterad), activity);
            interstitialAd.loadAd();
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    progressDialog.dismiss();
                    // Shows the ad only when isReady reports true; the dialog is dismissed either
                    // way.
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Hiding the ad, failing to load and failing to display all run the action, so
                    // the user reaches the save or viewer after any of these outcomes.
                    callNext(files, index, position);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    progressDialog.dismiss();
                    callNext(files, index, position);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    callNext(files, index, position);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }
            });

        } else {
            callNext(files, index, position);
        }

    }

    public void AppodealInterAd(StatusModel files, int index, int position) {

        // If no interstitial can be shown, the action runs right away. Otherwise it runs from
        // onInterstitialClosed, or onInterstitialShowFailed. The callbacks are registered again on
        // every call.
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        } else {
            callNext(files, index, position);
        }

        // These callbacks are global to the Appodeal SDK, so registering them here replaces any
        // earlier registration, including one made for a different item.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
                // A load failure is only logged and does not run the action; the direct call above
                // covers the case when no ad can be shown.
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
                // Closing the ad runs the action with the files, index and position captured when
                // this helper was called.
                callNext(files, index, position);

            }

            @Override
            public void onInterstitialExpired() {
            }
        });

    }


}
