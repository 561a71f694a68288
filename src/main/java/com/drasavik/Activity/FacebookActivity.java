/*
 * Lets the user paste a link containing "fb" or "facebook", may show an interstitial ad first,
 * then fetches the linked page, pulls the og:video:url meta value out of its HTML and hands that
 * URL to the system DownloadManager. downloadClick sets pendingAction to 1 and either calls one of
 * the ad methods or goes straight to callNextActivity. The choice depends on Constants.dataDisplay
 * and Constants.adCounter. Each ad method continues through callNextActivity from its dismissal
 * and failure callbacks, and callNextActivity checks the text field and starts VideoUrlTask. The
 * task reads the page off the main thread, and its onPostExecute builds a file name from the URL
 * and calls DownloadVideo, while a banner ad fills the bottom container independently.
 */
package com.drasavik.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FacebookActivity extends AppCompatActivity {
    private static final String TAG = "FacebookActivity";

    /**
     * Filled by FacebookActivity_ViewBinding when ButterKnife.bind runs, which assigns it
     * directly, so it cannot be private.
     */
    @BindView(R.id.edt_pasteLink)
    EditText edt_pasteLink;
    /**
     * Kept as a field so the listener's onAdLoaded can show the instance that showFacebookAd just
     * created; every showFacebookAd call replaces it.
     */
    InterstitialAd interstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Starts at 0 and is set to 1 by downloadClick; callNextActivity only starts the download flow
     * when it is 1, so ad callbacks reaching callNextActivity by other paths do nothing beyond
     * bumping the counter.
     */
    int pendingAction = 0;
    /**
     * Holds the field text that passed the "fb"/"facebook" check; it is the URL given to
     * VideoUrlTask.
     */
    String link;
    /**
     * Created by showLoadingDialog before the task starts and dismissed by hideLoadingDialog from
     * onPostExecute.
     */
    Dialog dialog;
    /**
     * Written from the og:title content by VideoUrlTask on its background thread.
     */
    String VideoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        getSupportActionBar().setTitle("Facebook Downloader");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must follow setContentView so the bound views exist; this wires edt_pasteLink and the
        // two click handlers.
        ButterKnife.bind(this);

        adContainerView = findViewById(R.id.ad_view_container);
        // Load the banner once the container has been laid out.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                googleBannerAd();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow behave the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Picks an ad path by the string in Constants.dataDisplay, which must be non-null because
     * equals is called on it. With "2" and adCounter 0, googleInterAd runs; its callback reaches
     * callNextActivity, which raises the counter to 1, so the next click skips the ad and the one
     * after shows it again. "6" always shows an ad, alternating between Google and Facebook. "7"
     * shows a Google ad only when the counter is a multiple of 3. Values not listed skip ads
     * entirely.
     */
    @OnClick(R.id.cv_download)
    void downloadClick() {
        pendingAction = 1;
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

    private static int ordinalIndexOf(String str, String substr, int n) {
        int pos = -1;
        do {
            pos = str.indexOf(substr, pos + 1);
        } while (n-- > 0 && pos != -1);
        return pos;
    }

    /**
     * The dialog is not cancelable, so it stays until hideLoadingDialog runs; each call replaces
     * the stored dialog.
     */
    public void showLoadingDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_dailog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void hideLoadingDialog() {
        if (dialog.isShowing())
            if (null != dialog) {
                dialog.dismiss();
            }
    }

    /**
     * "No URL" is the value VideoUrlTask.doInBackground returns when nothing was found. The
     * parameter VideoTitle shadows the field and serves as both the notification title and the
     * file name under the public Downloads directory.
     */
    public void DownloadVideo(String videoUrl, String VideoTitle) {
        // An empty or sentinel URL only shows a toast; no request is queued.
        if (videoUrl.equals("") || videoUrl.equals("No URL")) {
            Toast.makeText(getApplicationContext(), "Can not download video please try again !", Toast.LENGTH_SHORT).show();
        } else {
            // The informational popup appears before the request is queued and does not block it.
            showNotificationPopup(this);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            request.setTitle(VideoTitle);
            // Media scanning and the completion notification are set only on API levels that
            // support them; older devices still get the download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // Saves under the public Downloads directory using the title as the file name, so the
            // title built in onPostExecute becomes the file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, VideoTitle);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // The returned download id is not kept; the system service carries on the download
            // even if this activity closes.
            downloadManager.enqueue(request);
        }
    }

    @OnClick(R.id.cv_paste)
    void pasteClick() {
        ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String pasteData = "";

        // if the Clipboard does not contain data, ClipData will be null
        try {
            // Any failure here, such as a null clip or an item without text, ends the method
            // silently with no toast.
            pasteData = clipBoard.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            return;
        }


        // Any clipboard text containing "fb" or "facebook" is pasted, as Download accepts.
        if (pasteData.contains("fb") || pasteData.contains("facebook")) {
            edt_pasteLink.setText(pasteData);
        } else {
            Toast.makeText(getApplicationContext(), "No valid link found", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.facebook_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar download icon opens the list of saved files, tagged with download_type
        // "Facebook".
        if (item.getItemId() == R.id.iv_download) {
            Intent intent = new Intent(getApplicationContext(), FastVideoDownloadedActivity.class);
            intent.putExtra("download_type", "Facebook");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * A new non-cancelable dialog is built on each call and is closed only by its OK button; it is
     * not stored anywhere.
     */
    public void showNotificationPopup(Activity activity) {
        final Dialog dialogDetails = new Dialog(activity);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.setCancelable(false);
        dialogDetails.setContentView(R.layout.notification_dialog);
        Button btn_ok = dialogDetails.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetails.dismiss();
            }
        });
        dialogDetails.show();
    }

    /**
     * Loads a fresh interstitial on each call and shows it as soon as it loads. No progress dialog
     * covers the wait, unlike the Google and AppLovin paths. Both dismissal and load error
     * continue the flow through callNextActivity.
     */
    public void showFacebookAd() {
        interstitialAd = new InterstitialAd(this, Constants.facebookAd);
        InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                callNextActivity();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                callNextActivity();
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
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
                        .withAdListener(listener)
                        .build());
    }


    /**
     * Common continuation for every ad path and for the no-ad branches. It performs the actual
     * download request only when pendingAction is 1.
     */
    public void callNextActivity() {

        // The counter is incremented on every call, even when pendingAction is not 1. This keeps
        // the alternation in downloadClick moving.
        Constants.adCounter = Constants.adCounter + 1;

        if (pendingAction == 1) {
            // An empty field marks the EditText with an error instead of starting a request.
            if (edt_pasteLink.getText().toString().length() > 0 && !edt_pasteLink.getText().toString().equals("")) {
                link = edt_pasteLink.getText().toString();
                // Applies the same "fb"/"facebook" check as pasteClick, so typed links are
                // filtered the same way as pasted ones.
                if (!link.contains("fb") && !link.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Invalid Link Found", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is shown before the task starts and is hidden in
                    // onPostExecute.
                    showLoadingDialog(this);
                    VideoUrlTask task = new VideoUrlTask();
                    task.execute(link);
                }
            } else {
                edt_pasteLink.setError("Paste Link here");
            }

        }
    }


    //<---------------Google Interstitial Ad--------------->
    public void googleInterAd() {
        // The non-cancelable progress dialog covers the ad load and is dismissed in both the
        // loaded and the failed callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, Constants.googleInter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        progressDialog.dismiss();
                        Log.e(TAG, "onAdLoaded");
                        if (interstitialAd != null) {
                            interstitialAd.show(FacebookActivity.this);
                        } else {
                            callNextActivity();
                        }
                        // Dismissal and show failure both lead to callNextActivity, so the
                        // download continues whatever the ad does.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.e("TAG", "The ad was dismissed.");
                                callNextActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                Log.e("TAG", "The ad failed to show.");
                                callNextActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.e("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        progressDialog.dismiss();
                        // A failed load goes straight on to the download so the user is not stuck.
                        callNextActivity();
                    }
                });

    }

    //---------------------------- Start Google Banner Ads ----------------------------
    private void googleBannerAd() {
        // A new AdView is built on each call; removeAllViews keeps only one banner in the
        // container.
        adView = new AdView(this);
        adView.setAdUnitId(Constants.googleBanner);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // Size and unit id are set before loadAd, which the Google ads SDK needs.
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    //<---------------AppLovin Interstitial Ad--------------->
    public void AppLovinInterAd() {
        // When the AppLovin SDK is not yet initialized, the ad is skipped and the flow continues
        // at once.
        if (AppLovinSdk.getInstance(getApplicationContext()).isInitialized()) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // Ad unit id comes from the string resource applovininterad rather than from
            // Constants.
            final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(getApplicationContext().getString(R.string.applovininterad), this);
            interstitialAd.loadAd();
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    progressDialog.dismiss();
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    progressDialog.dismiss();
                    callNextActivity();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Closing the ad continues the download; display or load failures do the same
                    // below.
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

    //<---------------Appodeal Interstitial Ad--------------->
    public void AppodealInterAd() {
        // With nothing cached, the flow continues at once. Otherwise it continues from
        // onInterstitialClosed, or onInterstitialShowFailed.
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
        } else {
            callNextActivity();
        }
        // The callbacks are registered after the show or skip decision, on each call.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {
                // A failed load only logs; the flow continues only from the show paths.
                Log.e("FailedToLoad", "close");
            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialShowFailed() {
                callNextActivity();
            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {
                Log.e("onInterstitialClosed", "close");
                callNextActivity();
            }

            @Override
            public void onInterstitialExpired() {

            }
        });

    }


    /**
     * Takes the page URL as strings[0]. It reads the page line by line on a worker thread and
     * stops at the first line containing og:video:url. It returns the extracted URL, or "No URL",
     * to onPostExecute on the main thread.
     */
    private class VideoUrlTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // result stays "No URL" when no video link is found
            String result = "No URL";
            try {
                URL url = new URL(strings[0]);

                // open the connection
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                // connect the httpUrl Connection
                httpURLConnection.connect();

                // get response from the webserver to an InputStream
                InputStream inputStream = httpURLConnection.getInputStream();

                // creating a BufferedReader object for the inputStream
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line;

                while ((line = bufferedReader.readLine()) != null) {

                    if (line.contains("og:video:url"))

                    {
                        int index = line.indexOf("og:video:url");
                        // Everything from the video marker to the end of the line; both the title
                        // and the URL are searched within it, so an og:title appearing before the
                        // marker is not found.
                        String text = line.substring(index);

                        if (text.contains("og:title")) {
                            int TitleIndex = text.indexOf("og:title");
                            VideoTitle = text.substring(TitleIndex);

                            int first = FacebookActivity.ordinalIndexOf(VideoTitle, "\"", 1);
                            int second = FacebookActivity.ordinalIndexOf(VideoTitle, "\"", 2);

                            // Keeps the text between the second and third quotes after og:title,
                            // the same quote rule used for the URL below.
                            VideoTitle = VideoTitle.substring(first + 1, second);
                        }

                        int first = FacebookActivity.ordinalIndexOf(text, "\"", 1);
                        int second = FacebookActivity.ordinalIndexOf(text, "\"", 2);

                        // Keeps the value between the second and third quotes counted from
                        // og:video:url; with fewer quotes ordinalIndexOf gives -1 and substring
                        // throws, which the catch handles.
                        text = text.substring(first + 1, second);

                        // Turns HTML-escaped "&amp;" into "&". For example, "a=1&amp;b=2" becomes
                        // "a=1&b=2".
                        if (text.contains("amp;")) {
                            text = text.replace("amp;", "");
                        }

                        if (!text.contains("https")) {
                            text = text.replace("http", "https");
                        }
                        result = text;
                        // Only the first matching line is used; later video tags are ignored.
                        break;
                    }
                }
                bufferedReader.close();
                httpURLConnection.disconnect();
            } catch (IOException | StringIndexOutOfBoundsException e) {
                // Nothing implemented here
            }
            // A malformed URL, a network failure or a tag whose value is not quoted on its line
            // leaves "No URL". DownloadVideo then reports that with a toast.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("FacebookActivity", "onPostExecute: " + result);
            hideLoadingDialog();

            // Takes the last path segment as the base name. For example, ".../abc%20def.mp4" gives
            // "abc%20def.mp4", 13 characters, so the title is "abcdef.mp4_Facebook.mp4". For "No
            // URL" there is no slash, index is -1 and the whole string is used, and DownloadVideo
            // then shows its toast.
            int index = result.lastIndexOf('/');
            String fileName = result.substring(index + 1);
            String title;
            // Cuts to 20 characters before removing "%20", so a long name is shortened first and a
            // sequence split at the cut stays partly in the title.
            if (fileName.length() > 20) {
                title = fileName.substring(0, 20).replace("%20", "") + "_Facebook.mp4";
            } else {
                title = fileName.replace("%20", "") + "_Facebook.mp4";
            }
            DownloadVideo(result, title);
        }

        /**
         * Runs instead of onPostExecute only if the task is cancelled, and shows a retry toast.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Toast.makeText(getApplicationContext(), "Can not download Video please try again", Toast.LENGTH_SHORT).show();
        }

    }
}
