/*
 * Hosts an in-app browser that watches the page's resource requests for video-like URLs and lets
 * the user act on the last one found. A WebViewClient, installed in onCreate and again by
 * loadWebView, updates the address box, progress bar and button tint and records foundedUrl and
 * videoName, clearing them on each page start. The floating button and the download icon set
 * pendingAction, then pick an interstitial provider from Constants.dataDisplay and
 * Constants.adCounter. Each provider's close, failure or skip path calls callNextActivity, which
 * bumps the counter and, depending on pendingAction, opens a dialog or
 * DownloadingProgressActivity.
 */
package com.drasavik.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.FilenameUtils;

public class HomeActivity extends AppCompatActivity {
    private static final String TAG = "HomeActivity";
    @BindView(R.id.edt_pasteLink)
    EditText edt_pasteLink;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.floatingbutton)
    FloatingActionButton actionButton;
    Dialog dialog;
    /**
     * Static, so the one WebView can be reached without an activity reference; FindViews also
     * stores the same view in Constants.webView.
     */
    public static WebView webView;
    /**
     * Current page address: taken from the launching Intent's "url" extra, from the search box,
     * and again on every page start.
     */
    String url;
    /**
     * Holds the last matching resource URL of the current page; cleared when a page starts.
     */
    String foundedUrl;
    /**
     * Page title captured together with foundedUrl; used as the dialog label and inside the
     * download file name.
     */
    String videoName;
    /**
     * Facebook interstitial kept in a field so the listener's onAdLoaded can call show on it after
     * loading finishes.
     */
    InterstitialAd interstitialAd;
    /**
     * Tells callNextActivity what to do once an ad flow ends: 1 for the floating button's dialogs,
     * 2 for the download screen, 0 for nothing beyond the counter increment.
     */
    int pendingAction = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        FindViews();
        // FindViews must run first, because it assigns both webView and url, which this setup and
        // the loadUrl below depend on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                edt_pasteLink.setText(url);
                edt_pasteLink.setSelection(edt_pasteLink.getText().length());
                // Gray tint means no video has been seen yet on the new page; onLoadResource
                // switches it to the selected color when a match arrives.
                actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                HomeActivity.this.url = url;
                foundedUrl = null;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Remember resources that look like video streams so they can be offered for download
                if (url.contains(".webm") || url.contains("mp4") || url.contains(".3gp") || url.contains("mp2t") || url.contains("webm")) {
                    Log.e(TAG, "video url= " + url);
                    actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.selected)));
                    foundedUrl = url;
                    // The title is taken at match time.
                    videoName = view.getTitle();
                }

            }
        });
        // url here is whatever FindViews read from the Intent extra.
        webView.loadUrl(url);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before any ad is chosen so that whichever callback ends the ad flow knows to
                // show a dialog.
                pendingAction = 1;
                // Example for mode "2": with adCounter 0 a Google ad loads; its callback raises
                // the counter to 1, so the next tap goes straight to callNextActivity. Mode "6"
                // alternates Google and Facebook, mode "7" shows an ad only on multiples of 3, and
                // any unlisted mode skips ads.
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
        });
        edt_pasteLink.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers navigation; for other actions false
                // is returned so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    urlSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows url's thumbnail; the download button sends that same url.
     */
    public void showDownloadDialog(Activity activity, final String url) {
        // Kept in a field so hideDownloadDialog, and through it onBackPressed, can dismiss it
        // later.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the two cards or the back key, via onBackPressed, close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.download_popup);
        ImageView img_thumb = dialog.findViewById(R.id.iv_videoThumbnail);
        TextView tv_videoName = dialog.findViewById(R.id.tv_videoName);
        CardView cv_cancel = dialog.findViewById(R.id.cv_cancel);
        CardView cv_download = dialog.findViewById(R.id.cv_download);
        RequestOptions options = new RequestOptions();
        options.isMemoryCacheable();
        // Glide loads url into the thumbnail view and shows the placeholder drawable until the
        // image is available.
        Glide.with(getApplicationContext())
                .setDefaultRequestOptions(options)
                .load(url)
                .placeholder(R.drawable.ic_videoplaceholder)
                .into(img_thumb);
        tv_videoName.setText(videoName);
        if (dialog != null) {
            dialog.show();
        }
        // Example: a page titled "Clip" yields "VID7_Clip.mp4"; a null title becomes
        // "VID7_null.mp4" through string concatenation.
        final String finalVideoName = "VID7_" + videoName + ".mp4";
        cv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDownloadDialog();
                Intent intent = new Intent(HomeActivity.this, DownloadingProgressActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // DownloadingProgressActivity gets the URL and file name under the "link" and
                // "filename" extras.
                intent.putExtra("link", url);
                intent.putExtra("filename", finalVideoName);
                startActivity(intent);
            }
        });
        cv_cancel.setOnClickListener(view -> {
            hideDownloadDialog();
        });
    }
  /**
   * The isShowing check lets this be called from the back key or either card even when no dialog
   * is open.
   */
  public   void hideDownloadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shown when foundedUrl is null or empty, that is, when no video-like resource has been seen
     * since the current page started.
     */
    public void showNoVideoDialog(Activity activity) {
        //Dialog to show the Download details.
        Dialog dialogDetails = new Dialog(activity);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.setCancelable(false);
        dialogDetails.setContentView(R.layout.download_detail_dialog);
        Button btn_ok = dialogDetails.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDetails.dismiss();
            }
        });
        dialogDetails.show();
    }

    /**
     * Shown instead of the download dialog when the found URL contains "youtube" or "googlevideo".
     */
    public void showYoutubeDialog(Activity activity) {
        Dialog dialogDetails = new Dialog(activity);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.setCancelable(false);
        dialogDetails.setContentView(R.layout.youtube_video_download_dialog);
        Button btn_ok = dialogDetails.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDetails.dismiss();
            }
        });
        dialogDetails.show();
    }

    public String getVideoName(String url) throws MalformedURLException {
        URL resource = new URL(url);
        String path = resource.getPath();
        return FilenameUtils.getName(path);
    }

    @OnClick(R.id.iv_download)
    void redirectDownloadActivity() {
        // Same ad selection as the floating button; pendingAction 2 makes callNextActivity open
        // DownloadingProgressActivity instead of a dialog.
        pendingAction = 2;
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

    /**
     * Must run before the WebView is configured in onCreate.
     */
    void FindViews() {
        webView = findViewById(R.id.webview);
        Constants.webView = webView;
        Intent intent = getIntent();
        if (intent != null) {
            // url stays null when the Intent has no "url" extra.
            url = intent.getStringExtra("url");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the download dialog if it is open and steps the WebView back; super is never
        // called, so the back key never finishes the activity and homeClick is the way out.
        hideDownloadDialog();
        webViewBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here; every other key returns false without calling
        // super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
//                If it returns true, onBackPressed() won't be executed
                onBackPressed();
                return true;
        }
        return false;
    }

    void urlSearch() {
        url = edt_pasteLink.getText().toString();
        // Example: "cats and dogs" has no scheme, so it becomes a Google search URL with the text
        // percent-encoded; "example.com" without a scheme is searched the same way.
        if (url.startsWith("https://") || url.startsWith("http://")) {
            loadWebView(url);
        } else {
            url = "https://www.google.com/search?q=" + Uri.encode(edt_pasteLink.getText().toString());

            loadWebView(url);
        }
    }

    @OnClick(R.id.ic_close)
    void clearEdittext() {
        edt_pasteLink.setText("");
    }

    /**
     * Replaces the client set in onCreate, with the same handling of pages and video resources.
     */
    public void loadWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                edt_pasteLink.setText(url);
                edt_pasteLink.setSelection(edt_pasteLink.getText().length());
                HomeActivity.this.url = url;
                foundedUrl = null;
                actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (url.contains(".webm") || url.contains("mp4") || url.contains(".3gp") || url.contains("mp2t") || url.contains("webm")) {
                    Log.e(TAG, "video url= " + url);
                    actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.selected)));
                    foundedUrl = url;
                    videoName = view.getTitle();
                }

            }
        });
        webView.loadUrl(url);
    }


    @OnClick(R.id.iv_backward)
    void webViewBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @OnClick(R.id.iv_forward)
    void webViewForward() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    @OnClick(R.id.iv_home)
    void homeClick() {
        // Ends this activity; nothing else in this class does so.
        finish();
    }

    /**
     * Every ad path ends here, so the counter advances once per completed attempt. With
     * pendingAction 0 nothing but the increment happens.
     */
    public void callNextActivity() {
        // Incremented before the follow-up action, so in mode "2" consecutive taps alternate
        // between showing an ad and skipping it.
        Constants.adCounter++;
        if (pendingAction == 1) {
            // An empty string is treated the same as no match.
            if (foundedUrl != null && !foundedUrl.equals("")) {
                if (foundedUrl.contains("youtube") || foundedUrl.contains("googlevideo")) {
                    showYoutubeDialog(HomeActivity.this);
                } else {
                    showDownloadDialog(this, foundedUrl);
                }
            } else {
                showNoVideoDialog(HomeActivity.this);
            }

        } else if (pendingAction == 2) {
            // No extras are added here, unlike the download card, so the activity opens without a
            // link or file name.
            Intent intent = new Intent(getApplicationContext(), DownloadingProgressActivity.class);
            startActivity(intent);
        }
    }

    public void showFacebookAd() {
        // A blocking, non-cancelable progress dialog covers the load; onAdLoaded and onError
        // dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Constants.facebookAd supplies the placement id passed to the ad object.
        interstitialAd = new InterstitialAd(this, Constants.facebookAd);
        final InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The flow continues only after the user closes the ad, not when it appears.
                callNextActivity();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialog.dismiss();
                // Ad error callback
                callNextActivity();
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressDialog.dismiss();
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }


    public void googleInterAd() {
        // Same non-cancelable progress dialog as the Facebook path, dismissed in both load
        // callbacks.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Constants.googleInter is the ad unit id; the result comes later through the callback,
        // which either shows the ad or continues the flow on failure.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, Constants.googleInter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        progressDialog.dismiss();

                        if (interstitialAd != null) {
                            interstitialAd.show(HomeActivity.this);
                        } else {
                            callNextActivity();
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Both dismissal and failure to show lead to callNextActivity, so
                                // the user's action still happens.
                                callNextActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                callNextActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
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

    public void AppLovinInterAd() {
        // When the SDK is not initialized, no ad is requested and the flow continues at once.
        if (AppLovinSdk.getInstance(getApplicationContext()).isInitialized()) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // The ad unit id comes from the applovininterad string resource, and the activity is
            // passed for display.
            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(getApplicationContext().getString(R.string.applovininterad), HomeActivity.this);
            maxInterstitialAd.loadAd();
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
        // Shows an interstitial only when Appodeal reports one can be shown; otherwise the flow
        // continues immediately.
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(HomeActivity.this, Appodeal.INTERSTITIAL);
        } else {
            callNextActivity();
        }
        // Callbacks are registered again on every call. Only onInterstitialClosed and
        // onInterstitialShowFailed continue the flow.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {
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
            public void onInterstitialClosed() {
                Log.e("onInterstitialClosed", "close");
                callNextActivity();
            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialExpired() {

            }
        });
    }

}
