/*
 * Takes an Instagram link pasted by the user and puts an interstitial ad in front of each
 * download, then asks a web API for the video and saves it with DownloadManager. downloadClick
 * sets pendingAction and picks an ad network from Constants.dataDisplay and Constants.adCounter.
 * The ad methods continue through callNextActivity when the ad is closed or cannot be shown, and
 * some settings skip the ad altogether. callNextActivity advances the shared counter, checks the
 * link, opens the blocking loading dialog and calls callApi. callApi passes the reply, a direct
 * video URL, to DownloadVideo, which closes that dialog. A banner ad is loaded into its container
 * after onCreate.
 */
package com.drasavik.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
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

public class InstagramActivity extends AppCompatActivity {

    private static final String TAG = "InstagramActivity";

    Dialog dialog;
    @BindView(R.id.edt_pasteLink)
    EditText edt_pasteLink;

    InterstitialAd interstitialAd;

    String link;

    private AdView adView;
    private FrameLayout adContainerView;

    /**
     * Set to 1 by downloadClick; callNextActivity acts on the pasted link only when it is 1.
     */
    int pendingAction = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instgram);
        getSupportActionBar().setTitle("Instagram Downloader");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ButterKnife.bind(this);

        adContainerView = findViewById(R.id.ad_view_container);
        // Posted to the container's message queue, so googleBannerAd runs after onCreate has
        // returned and the container is attached.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                googleBannerAd();


            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button and so closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.instagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.iv_download) {
            // Opens FastVideoDownloadedActivity and tells it, through the download_type extra,
            // that the request came from the Instagram screen.
            Intent intent1 = new Intent(getApplicationContext(), FastVideoDownloadedActivity.class);
            intent1.putExtra("download_type", "Instagram");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.cv_download)
    void downloadClick() {


        pendingAction = 1;

        // dataDisplay selects the ad network, and adCounter spaces the ads out; callNextActivity
        // raises the counter once per pass. With 2, a counter of 0 shows a Google ad and its
        // dismissal raises the count to 1, so the next press goes straight to the download and
        // raises it to 2. With 7, only passes 0, 3, 6 and so on show an ad. Values 3, 8, 9 and 10
        // try an ad every time, 5 alternates Facebook with none, 6 alternates Google and Facebook,
        // and any other value skips ads.
        if (Constants.dataDisplay.equals("2")) {
            if (Constants.adCounter % 2 == 0) {
                googleInterAd();
            } else {
                callNextActivity();
            }
        } else if (Constants.dataDisplay.equals("3")) {
            showFacebookAd();
        } else if (Constants.dataDisplay.equals("5")) {
            if (Constants.adCounter % 2 == 0) {
                showFacebookAd();
            } else {
                callNextActivity();
            }
        } else if (Constants.dataDisplay.equals("6")) {
            if (Constants.adCounter % 2 == 0) {
                googleInterAd();
            } else {
                showFacebookAd();
            }
        } else if (Constants.dataDisplay.equals("7")) {
            if (Constants.adCounter % 3 == 0) {
                googleInterAd();
            } else {
                callNextActivity();
            }
        } else if (Constants.dataDisplay.equals("8")) {
            googleInterAd();
        } else if (Constants.dataDisplay.equals("9")) {
            AppLovinInterAd();
        } else if (Constants.dataDisplay.equals("10")) {
            AppodealInterAd();
        } else {
            callNextActivity();
        }
    }

    public void callApi(String url) {
        RequestQueue requestQueue = Volley.newRequestQueue(InstagramActivity.this);
        // The pasted link is URL-encoded and appended to the base address in the instagram_api
        // string resource. The reply body is used as the direct video URL itself.
        String api = getString(R.string.instagram_api) + Uri.encode(url);
        Log.e(TAG, "callApi: " + api);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // One queue a press, stopped once it has answered.
                requestQueue.stop();

                String videoUrl = response;
                // Worked example: a reply ending in /abc%20def.mp4 gives the segment abc%20def.mp4
                // (13 characters), which becomes abcdef.mp4_Instagram.mp4. A segment longer than
                // 20 characters is cut to its first 20 before %20 is removed, so the part before
                // the suffix can end up shorter than 20.
                String videoName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                if (videoName.length() > 20) {
                    videoName = videoName.substring(0, 20).replace("%20", "") + "_Instagram.mp4";
                } else {
                    videoName = videoName.replace("%20", "") + "_Instagram.mp4";
                }

                DownloadVideo(videoUrl, videoName);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stopping the queue and closing the loading dialog ends the wait begun in
                // callNextActivity, so the screen becomes usable again after a failed request.
                requestQueue.stop();
                hideLoadingDialog();
                Toast.makeText(getApplicationContext(), "Can not download Video please try again", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);


    }

    public void showLoadingDialog(Activity activity) {
        // Kept in the dialog field so hideLoadingDialog can close it later. It cannot be
        // cancelled, so the user stays blocked until the request succeeds or fails.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_dailog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void hideLoadingDialog() {
        if (this.dialog.isShowing() && dialog != null) {
            dialog.dismiss();
        }
    }

    public void DownloadVideo(String url, String videoName) {
        // Closes the loading dialog first, because both branches below end the request's wait.
        hideLoadingDialog();
        // A response that is not an http(s) link, e.g. an empty one, means the server returned no
        // video URL.
        if (!url.startsWith("http")) {
            Toast.makeText(getApplicationContext(), "Can not download video please try again !", Toast.LENGTH_SHORT).show();
        } else {
            // The confirmation popup appears as soon as the download is queued, not when it
            // finishes.
            showNotificationPopup(this);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(videoName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // The file is saved in the public Downloads folder under the generated name, and the
            // system notification stays visible after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoName);
            downloadManager.enqueue(request);
        }
    }


    public void showNotificationPopup(final Activity activity) {
        // A modal notice with a transparent background. Only its OK button closes it, since it is
        // set as not cancellable.
        final Dialog dialogDetails = new Dialog(activity);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.setCancelable(false);
        dialogDetails.setContentView(R.layout.notification_dialog);
        final Button btn_ok = dialogDetails.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetails.dismiss();
            }
        });
        dialogDetails.show();
    }


    @OnClick(R.id.cv_paste)
    void pasteClick() {

        String pasteData = "";

        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Any failure here, such as an empty clipboard or an item with no text, is caught, and the
        // press is silently ignored.
        try {
            pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            return;
        }

        // Only text containing instagram or reel is copied into the field; anything else is
        // reported and the field is left as it was.
        if (pasteData.contains("instagram") || pasteData.contains("reel") || pasteData.contains("www.instagram.com")) {
            edt_pasteLink.setText(pasteData);
        } else {
            Toast.makeText(getApplicationContext(), "No valid link found", Toast.LENGTH_SHORT).show();
        }
    }


    public void showFacebookAd() {

        // This blocking progress dialog covers the ad load and is dismissed when the ad loads or
        // fails. Either closing the shown ad or an error then continues to callNextActivity.
        final ProgressDialog progressDialog = new ProgressDialog(InstagramActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        interstitialAd = new InterstitialAd(this, Constants.facebookAd);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callNextActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialog.dismiss();
                callNextActivity();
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
        };
        // load a non-rewarded interstitial ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    public void callNextActivity() {
        // Counted on every pass, including presses where no ad was shown, so the modulo checks in
        // downloadClick alternate from one press to the next.
        Constants.adCounter++;
        if (pendingAction == 1) {


            if (edt_pasteLink.getText().toString().length() > 0 && !edt_pasteLink.getText().toString().equals("")) {
                link = edt_pasteLink.getText().toString();
                // Any text containing http or instagram passes. Whether the API reply is a usable
                // link is checked later in DownloadVideo.
                if (link.contains("http") || link.contains("https") || link.contains("instagram")) {
                    showLoadingDialog(this);
                    callApi(link);
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Link Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                edt_pasteLink.setError("Paste Link here");
            }

        }
    }


    public void googleInterAd() {

        final ProgressDialog progressDialog = new ProgressDialog(InstagramActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit comes from Constants.googleInter. A load failure skips the ad, while a
        // loaded ad continues the download only after it is dismissed or fails to show, through
        // the callback set below.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, Constants.googleInter, adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                progressDialog.dismiss();
                if (interstitialAd != null) {
                    interstitialAd.show(InstagramActivity.this);
                } else {
                    callNextActivity();
                }

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        callNextActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.
                        callNextActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                progressDialog.dismiss();
                callNextActivity();
            }
        });


    }

    private void googleBannerAd() {

        // Any earlier banner is removed from the container before the new one is added, and the
        // SMART_BANNER size is set before the ad loads.
        adView = new AdView(this);
        adView.setAdUnitId(Constants.googleBanner);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.setAdSize(AdSize.SMART_BANNER);


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }


    public void AppLovinInterAd() {
        // When the AppLovin SDK is not initialized, the ad is skipped entirely and the download
        // goes ahead at once.
        if (AppLovinSdk.getInstance(getApplicationContext()).isInitialized()) {

            final ProgressDialog progressDialog = new ProgressDialog(InstagramActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();


            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(getApplicationContext().getString(R.string.applovininterad), InstagramActivity.this);
            maxInterstitialAd.loadAd();


            // A loaded ad is shown only if isReady. Hiding the ad, or failing to load or display
            // it, continues the download; the progress dialog is closed on load or on load
            // failure.
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    progressDialog.dismiss();
                    if (maxInterstitialAd.isReady()) {
                        maxInterstitialAd.showAd();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    callNextActivity();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    progressDialog.dismiss();
                    callNextActivity();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    callNextActivity();
                }
            });

        } else {
            callNextActivity();
        }
    }


    public void AppodealInterAd() {
        // If Appodeal has no interstitial ready, the download continues at once. Otherwise the
        // callbacks registered below continue it when the ad closes or fails to show.
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(InstagramActivity.this, Appodeal.INTERSTITIAL);
        } else {
            callNextActivity();
        }


        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialShowFailed() {
                callNextActivity();
            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {
                // Only closing the ad, or its failing to show, continues the download from these
                // callbacks. A load failure is just logged.
                Log.e("onInterstitialClosed", "close");
                callNextActivity();
            }

            @Override
            public void onInterstitialExpired() {

            }

            @Override
            public void onInterstitialFailedToLoad() {
                Log.e("FailedToLoad", "close");
            }
        });

    }

}
