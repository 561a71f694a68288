/*
 * Runs a screen of navigation buttons, a link box and a bottom banner, and can put an interstitial
 * ad between a tap and the screen it opens. Each navigation handler stores a destination code in
 * pendingAction, then reads the shared Constants.firsttime, Constants.dataDisplay and
 * Constants.adCounter to either navigate at once or start a Google, Facebook, AppLovin or Appodeal
 * interstitial. The ad callbacks later call callNextActivity, which advances the counter, clears
 * the first-time flag and opens the screen chosen by pendingAction, so the code must be set before
 * any ad starts. The link box goes straight to HomeActivity without an ad. Storage permission is
 * requested on creation and refusing it closes the screen, and Back asks for confirmation before
 * ending the app.
 */
package com.drasavik;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
import com.drasavik.Activity.DownloadVideosListActivity;
import com.drasavik.Activity.FacebookActivity;
import com.drasavik.Activity.HomeActivity;
import com.drasavik.Activity.HowToDownloadActivity;
import com.drasavik.Activity.InstagramActivity;
import com.drasavik.Activity.SettingActivity;
import com.drasavik.Activity.WhatsappStatus.WAMainActivity;
import com.drasavik.Utils.Constants;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    /**
     * Bound by ButterKnife in onCreate; searchClick reads its text, and its keyboard search action
     * calls searchClick too.
     */
    @BindView(R.id.edt_pasteLink)
    EditText edt_pasteLink;

    @BindView(R.id.tv_appTitle)
    TextView tv_appTitle;

    /**
     * Set by callNextActivity for codes 1 to 6 just before it is put into the url extra for
     * HomeActivity.
     */
    String url;

    /**
     * The layout's banner slot; googleBannerAd clears it before adding adView, so only one banner
     * sits inside.
     */
    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Facebook interstitial; showFacebookAd replaces it on every call, and its load listener shows
     * it as soon as it has loaded.
     */
    private InterstitialAd interstitialAd;

    /**
     * Destination code from 1 to 13 written by the click handlers and read by callNextActivity; it
     * stays 0 until the first such click and is not reset after navigation.
     */
    int pendingAction=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout just set; the listener on edt_pasteLink below needs the bound field.
        ButterKnife.bind(this);

        adContainerView = findViewById(R.id.ad_view_container);
        // Load the banner once the container has been laid out.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        googleBannerAd();
                    }
                });

        // Only WRITE_EXTERNAL_STORAGE is checked; when it is already granted the screen just logs
        // and carries on, otherwise the system dialog is shown and the answer arrives in
        // onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
            Log.v(TAG,"Permission is granted");
        }else {
            // Request code 150 is the value onRequestPermissionsResult matches on, so the two
            // numbers must stay equal.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},150);
        }

        edt_pasteLink.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key acts like the search button; returning true consumes
                // it, while other actions return false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==150){
            // An empty grantResults array, which the system delivers when the request is
            // interrupted, is treated the same as a refusal.
            if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                Log.v(TAG,"Permission: "+permissions[0]+"was "+grantResults[0]);
            }else {
                Toast.makeText(getApplicationContext(),"Storage Permission need for download videos",Toast.LENGTH_LONG).show();
                // Without the permission the activity closes itself right after the toast.
                finish();
            }
        }
    }

    private void googleBannerAd() {

        // Create an AdView and put it inside the container.
        adView = new AdView(this);

        adView.setAdUnitId(Constants.googleBanner);
        // Clearing first keeps a repeated call from stacking a second banner in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Set the ad size and load it.
        adView.setAdSize(AdSize.SMART_BANNER);

        // A default request with no extra targeting; the unit ID came from Constants.googleBanner
        // above.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Code 1 leads to HomeActivity on the Google site. The decision below is repeated in each
     * handler that sets pendingAction: while Constants.firsttime is "true" it navigates at once,
     * otherwise Constants.dataDisplay picks an ad network and Constants.adCounter decides whether
     * this tap gets an ad. Values not listed fall to the last else and navigate without an ad.
     */
    @OnClick(R.id.tv_google_ad)
    void googleClick(){
        pendingAction=1;

        // callNextActivity sets firsttime to "false", so once a navigation has completed this
        // branch is skipped unless something sets the flag back to "true".
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                // With "2", even counter values show a Google interstitial and odd ones skip the
                // ad; counter 4 gives 4 % 2 = 0 and an ad, and the callNextActivity that follows
                // makes it 5, so the next tap goes straight through.
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                // With "6" an ad is always attempted: even counts use Google and odd counts use
                // Facebook.
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                // With "7" only every third count shows an ad: counters 3 and 6 leave a remainder
                // of 0 and load a Google interstitial, while 4 and 5 navigate directly.
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                // "8", "9" and "10" attempt an ad on every tap, each from a single network, with
                // no counter check.
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                // Any other dataDisplay value navigates without an ad, but the counter still
                // advances inside callNextActivity.
                callNextActivity();
            }
        }
    }

    /**
     * Code 2 leads to HomeActivity on the Facebook site after the same ad decision as googleClick;
     * for example dataDisplay "2" with counter 7 is odd and opens the site without an ad.
     */
    @OnClick(R.id.tv_fb_ad)
    void facebookClick(){
        pendingAction=2;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 3 leads to HomeActivity on the Instagram site. Example: dataDisplay "5" with counter 2
     * shows a Facebook ad and opens the site after it closes, while counter 3 opens it
     * immediately.
     */
    @OnClick(R.id.tv_insta_ad)
    void instagramClick(){
        pendingAction=3;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 4 leads to HomeActivity on the Vimeo site. With dataDisplay "3" the Facebook ad is
     * attempted on every tap, and a load error still leads to the site.
     */
    @OnClick(R.id.tv_vimeo)
    void vimeoClick(){
        pendingAction=4;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 5 leads to HomeActivity on a Dailymotion page. With "9" the tap goes through
     * AppLovinInterAd, which navigates directly while that SDK is not initialized.
     */
    @OnClick(R.id.tv_daly_motion)
    void dailymotionClick(){
        pendingAction=5;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 6 leads to HomeActivity on the Videvo site. With "10", whether an ad shows depends on
     * Appodeal.canShow at the moment of the tap.
     */
    @OnClick(R.id.tv_videvo)
    void videvoClick(){
        pendingAction=6;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 7 opens HowToDownloadActivity; unlike codes 1 to 6 it passes no url extra.
     */
    @OnClick(R.id.tv_how_to_download)
    void clickHowToDownload(){
        pendingAction=7;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 8 opens DownloadVideosListActivity, the same screen that code 13 from
     * downloadedVideosClick reaches.
     */
    @OnClick(R.id.tv_downloaded_viedos)
    void downloadClick(){
        pendingAction=8;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 9 opens SettingActivity after the usual ad decision.
     */
    @OnClick(R.id.tv_setting_data)
    void settingClick(){
        pendingAction=9;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Goes to HomeActivity with whatever the user typed, without setting pendingAction, touching
     * adCounter or showing an ad. Text that begins with an http or https scheme is passed on as
     * typed; anything else becomes a Google search.
     */
    @OnClick(R.id.tv_search)
    void searchClick(){

        if (edt_pasteLink.getText().toString().length()>0){
            String searchUrl;
            if (edt_pasteLink.getText().toString().toLowerCase(Locale.ROOT).startsWith("https://") || edt_pasteLink.getText().toString().toLowerCase(Locale.ROOT).startsWith("http://")){
                searchUrl = edt_pasteLink.getText().toString();
            }else {
                // Uri.encode escapes the query, so "funny cats" is sent as funny%20cats; text made
                // only of spaces still passes the length check and becomes a search.
                searchUrl = "https://www.google.com/search?q="+Uri.encode(edt_pasteLink.getText().toString());
            }
            Intent nextScreen = new Intent(getApplicationContext(),HomeActivity.class);
            nextScreen.putExtra("url",searchUrl);
            nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextScreen);
        }else {
            // Empty input shows an inline error on the field and starts nothing.
            edt_pasteLink.setError("Paste Link hear...");
        }
    }

    /**
     * Code 10 opens WAMainActivity after the usual ad decision.
     */
    @OnClick(R.id.ll_whatsapp)
    void whatsappClick(){
        pendingAction=10;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 11 opens InstagramActivity itself, not the Instagram site inside HomeActivity that code
     * 3 opens.
     */
    @OnClick(R.id.ll_instagram_ft)
    void instagramClickFast(){
        pendingAction=11;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 12 opens FacebookActivity, as opposed to the Facebook site in HomeActivity reached by
     * code 2.
     */
    @OnClick(R.id.ll_facebook_ft)
    void facebookClickFast(){
        pendingAction=12;
        if (Constants.firsttime.equals("true")){
            callNextActivity();
        }else {
            if (Constants.dataDisplay.equals("2")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("3")){
                showFacebookAd();
            }else if (Constants.dataDisplay.equals("5")){
                if (Constants.adCounter%2==0){
                    showFacebookAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("6")){
                if (Constants.adCounter%2==0){
                    googleInterAd();
                }else {
                    showFacebookAd();
                }
            }else if (Constants.dataDisplay.equals("7")){
                if (Constants.adCounter%3==0){
                    googleInterAd();
                }else {
                    callNextActivity();
                }
            }else if (Constants.dataDisplay.equals("8")){
                googleInterAd();
            }else if (Constants.dataDisplay.equals("9")){
                AppLovinInterAd();
            }else if (Constants.dataDisplay.equals("10")){
                AppodealInterAd();
            }else {
                callNextActivity();
            }
        }
    }

    /**
     * Code 13 shares its destination with code 8. There is no firsttime check here, so the
     * dataDisplay table applies even before any navigation has completed, and the first tap on
     * this button can show an ad.
     */
    @OnClick(R.id.tv_downloaded_viedos_list)
    void downloadedVideosClick(){
        pendingAction=13;
        if (Constants.dataDisplay.equals("2")){
            if (Constants.adCounter%2==0){
                googleInterAd();
            }else {
                callNextActivity();
            }
        }else if (Constants.dataDisplay.equals("3")){
            showFacebookAd();
        }else if (Constants.dataDisplay.equals("5")){
            if (Constants.adCounter%2==0){
                showFacebookAd();
            }else {
                callNextActivity();
            }
        }else if (Constants.dataDisplay.equals("6")){
            if (Constants.adCounter%2==0){
                googleInterAd();
            }else {
                showFacebookAd();
            }
        }else if (Constants.dataDisplay.equals("7")){
            if (Constants.adCounter%3==0){
                googleInterAd();
            }else {
                callNextActivity();
            }
        }else if (Constants.dataDisplay.equals("8")){
            googleInterAd();
        }else if (Constants.dataDisplay.equals("9")){
            AppLovinInterAd();
        }else if (Constants.dataDisplay.equals("10")){
            AppodealInterAd();
        }else {
            callNextActivity();
        }
    }

    /**
     * Back never closes the screen directly; it always opens the exit dialog instead.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Builds the exit dialog from R.layout.exit_dialog each time it is called; its buttons are
     * looked up in that inflated view, not in the activity layout.
     */
    public void showExitDialog() {

        View itemView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setView(itemView);
        // The title is removed so only the custom layout shows; this has to happen before the
        // dialog is shown.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the layout's own shape and colour as all that is
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable: Back and taps outside do nothing, so the two buttons are the only way
        // out.
        alertDialog.setCancelable(false);

        Button btn_no = itemView.findViewById(R.id.btn_no);
        Button btn_exit = itemView.findViewById(R.id.btn_exit);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, then System.exit ends the whole process.
                finishAffinity();
                System.exit(0);
            }
        });

        alertDialog.show();
    }

    //show fb ad

    public void showFacebookAd() {
        // Loads and shows a Facebook interstitial, then navigates once it is closed. The
        // non-cancelable wait dialog blocks the screen from the start of the load until it either
        // loads or fails.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // A new ad object on every call, using the placement in Constants.facebookAd.
        interstitialAd = new InterstitialAd(this, Constants.facebookAd);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("MainActivity", "Interstitial ad displayed.");
            }

            // Navigation happens only after the user closes the ad, so pendingAction must still
            // hold the tapped code at that point.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                callNextActivity();
                Log.e("MainActivity", "Interstitial ad dismissed.");
            }

            // A failed load still navigates, so a missing ad does not block the tap; the wait
            // dialog is removed here as well.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                callNextActivity();
                progressDialog.dismiss();
                Log.e("MainActivity", "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            // The ad is shown as soon as it loads, right after the wait dialog goes away.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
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

        // Attaching the listener through the load config is what routes the callbacks above;
        // loading starts here and this method returns before any of them run.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }


    /**
     * The one place that opens a destination for the tap handlers, reached directly or from an ad
     * callback; searchClick does not use it.
     */
    public void callNextActivity(){

        // The counter is advanced before the switch, so the next tap sees the new value; with
        // dataDisplay "2", a tap at counter 0 shows an ad, the counter becomes 1 here, and the
        // next tap skips the ad.
        Constants.adCounter++;
        // Clearing the flag here ends the ad-free first navigation for every handler that checks
        // it.
        Constants.firsttime="false";
        // pendingAction was set by the click handler before any ad started, so the destination is
        // still known when this runs later from an ad callback. A value outside 1 to 13, including
        // the initial 0, opens nothing but still advances the counter.
        switch (pendingAction){
            // Codes 1 to 6 all open HomeActivity and differ only in the starting address stored in
            // url.
            case 1:
                url = "https://www.google.com/";
                Intent nextScreen = new Intent(getApplicationContext(),HomeActivity.class);
                nextScreen.putExtra("url",url);
                nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextScreen);
                break;
            case 2:
                url = "https://www.facebook.com/";
                Intent nextScreen1 = new Intent(getApplicationContext(),HomeActivity.class);
                nextScreen1.putExtra("url",url);
                nextScreen1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextScreen1);
                break;
            case 3:
                url = "https://www.instagram.com/";
                Intent nextScreen2 = new Intent(getApplicationContext(),HomeActivity.class);
                nextScreen2.putExtra("url",url);
                nextScreen2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextScreen2);
                break;
            case 4:
                url = "https://vimeo.com/";
                Intent nextScreen3 = new Intent(getApplicationContext(),HomeActivity.class);
                nextScreen3.putExtra("url",url);
                nextScreen3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextScreen3);
                break;
            case 5:
                url = "https://www.dailymotion.com/in";
                Intent nextScreen4 = new Intent(getApplicationContext(),HomeActivity.class);
                nextScreen4.putExtra("url",url);
                nextScreen4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextScreen4);
                break;
            case 6:
                url = "https://www.videvo.net/";
                Intent nextScreen5 = new Intent(getApplicationContext(),HomeActivity.class);
                nextScreen5.putExtra("url",url);
                nextScreen5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextScreen5);
                break;
            // Codes 7 and up open fixed screens and pass no extras.
            case 7:
                Intent nextScreen6 = new Intent(getApplicationContext(),HowToDownloadActivity.class);
                startActivity(nextScreen6);
                break;
            // Both the downloaded-videos button (8) and the list button (13) land here.
            case 8: case 13:
                Intent nextScreen7 = new Intent(getApplicationContext(),DownloadVideosListActivity.class);
                startActivity(nextScreen7);
                break;
            case 9:
                Intent nextScreen8 = new Intent(getApplicationContext(),SettingActivity.class);
                startActivity(nextScreen8);
                break;
            case 10:
                Intent nextScreen9 = new Intent(getApplicationContext(),WAMainActivity.class);
                startActivity(nextScreen9);
                break;
            case 11:
                Intent nextScreen10 = new Intent(getApplicationContext(),InstagramActivity.class);
                startActivity(nextScreen10);
                break;
            case 12:
                Intent nextScreen11 = new Intent(getApplicationContext(),FacebookActivity.class);
                startActivity(nextScreen11);
                break;
        }
    }

    //Show Google Interstitial Ad
    public void googleInterAd(){
        // Loads a Google interstitial and shows it. A load failure or a missing ad navigates at
        // once, a show that fails navigates from the content callback, and a successful show
        // navigates when the ad is dismissed.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        AdRequest adRequest = new AdRequest.Builder().build();

                // The ad unit comes from Constants.googleInter; loading is asynchronous, and the
                // wait dialog stays up until one of the two load callbacks below runs.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this,Constants.googleInter, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                progressDialog.dismiss();
                                Log.e("MainActivity", "onAdLoaded");
                                // When no ad object is delivered, the destination opens
                                // immediately instead of an ad.
                                if (interstitialAd!=null) {
                                    interstitialAd.show(MainActivity.this);
                                }else {
                                    callNextActivity();
                                }
                                // The content callback decides when the tapped destination opens:
                                // after dismissal, or right away if the ad cannot be shown.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.e("TAG", "The ad was dismissed.");
                                        callNextActivity();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.e("TAG", "The ad failed to show.");
                                        callNextActivity();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.e("TAG", "The ad was shown.");
                                    }
                                });
                            }

                            // A load failure removes the wait dialog and goes on to the
                            // destination without an ad.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                progressDialog.dismiss();
                                callNextActivity();
                            }
                        });
    }

    /**
     * Shows an AppLovin MAX interstitial when the SDK reports itself initialized, otherwise
     * navigates at once.
     */
    public void AppLovinInterAd(){
        if (AppLovinSdk.getInstance(getApplicationContext()).isInitialized()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // The ad unit ID is read from the string resource applovininterad rather than from
            // Constants like the other networks.
            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(getApplicationContext().getString(R.string.applovininterad), this);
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

                // onAdHidden fires when the user closes the ad, and that is when the destination
                // opens.
                @Override
                public void onAdHidden(MaxAd ad) {
                    callNextActivity();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                // A failed load clears the wait dialog and navigates without an ad.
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
        }else {
            // Before initialization no ad is attempted and the tap goes straight through.
            callNextActivity();
        }
    }

    /**
     * Shows an Appodeal interstitial if Appodeal.canShow reports one available, otherwise
     * navigates straight away.
     */
    public void AppodealInterAd() {
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
        }else {
            callNextActivity();
        }
        // Each call to this method registers a fresh set of interstitial callbacks with Appodeal.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            // A load failure is only logged and does not navigate.
            @Override
            public void onInterstitialFailedToLoad() {
                Log.e("FailedToLoad", "close");
            }

            @Override
            public void onInterstitialShown() {

            }

            // If showing fails, the destination opens here instead of on close.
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
                // The close event, or a failed show, leads to the destination.
                callNextActivity();
            }

            @Override
            public void onInterstitialExpired() {

            }
        });

    }

}
