/*
 * Hub screen with three cards that open the standard status viewer, the business status viewer or
 * the saved statuses list, each click optionally showing an interstitial first. A click stores its
 * target in pendingAction and either calls callNextActivity directly or starts one of four ad
 * loaders, chosen by Constants.dataDisplay and Constants.adCounter, whose close or failure
 * callbacks then call callNextActivity. For the two viewers, callNextActivity checks the package
 * is installed, then storage permission, then a saved folder grant. It hands off to
 * onRequestPermissionsResult or to the system folder picker when a step is missing.
 * onActivityResult stores the picked tree URI in SharedPreferences, opens the viewer and finishes
 * this screen, while a Google banner fills the ad container once the layout is queued.
 */
package com.drasavik.Activity.WhatsappStatus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.drasavik.Activity.WhatsappStatus.Saved.SavedStatusActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.WhatsAppActivity;
import com.drasavik.Activity.WhatsappStatus.WhatsAppBusiness.WhatsAppBusinessActivity;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

import java.io.File;

public class WAMainActivity extends AppCompatActivity {

    /**
     * Runtime permission request codes; onRequestPermissionsResult uses them to decide whether the
     * standard or the business folder picker opens after a grant.
     */
    private static final int STORAGE_PERMISSION_CODE = 5820;
    private static final int STORAGE_PERMISSION_CODE_BUSINESS = 5821;

    /**
     * Bound in FindViews and null until it runs, so onCreate must call FindViews before attaching
     * the click listeners.
     */
    CardView cv_savedStatus, cv_whatsApp, cv_whatsAppBusiness;

    /**
     * Copies of the saved "folder already picked" flags from whatsapp_pref and Wh_Business, read
     * once in FindViews; when true, callNextActivity opens the viewer directly instead of
     * launching the folder picker.
     */
    boolean isCheck, isCheckBusiness;
    /**
     * Result codes for the two folder-picker launches; onActivityResult matches them to choose
     * which preference file receives the URI and which viewer is opened.
     */
    final int REQUEST_ACTION_OPEN_DOCUMENT_TREE = 1011;
    /**
     * Holds the last picked tree URI as a string, set alongside the value written to
     * SharedPreferences.
     */
    private String namedataprefs;
    final int REQUEST_ACTION_OPEN_DOCUMENT_TREEBusiness = 1012;
    private static final String TAG = "WAUpdaterMainActivity";
    /**
     * Target of the last card click: 1 standard viewer, 2 business viewer, 3 saved statuses. Ad
     * callbacks run later and reach it through callNextActivity, so it must be set before any ad
     * loader starts; any other value makes callNextActivity only bump the counter.
     */
    int pendingAction;
    /**
     * Kept in a field so the listener's onAdLoaded can call show on the same object that was
     * loaded.
     */
    InterstitialAd interstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_main);

        getSupportActionBar().setTitle("Status Saver");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //BANNER AD_________________________________________________________________________________

        adContainerView = findViewById(R.id.ad_view_container);
        // Posting runs the banner setup from the UI thread's queue after onCreate returns, when
        // the container is already part of the view hierarchy.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                googleBannerAd();
            }
        });

        //BANNER AD END ____________________________________________________________________________

        FindViews();

        cv_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the mode check because the ad loaders call callNextActivity
                // asynchronously and it reads this value then.
                pendingAction = 1;
                // Mode table: 2 Google on even counts, 3 Facebook always, 4 no ad, 5 Facebook on
                // even counts, 6 Google on even counts else Facebook, 7 Google on multiples of
                // three, 8 Google always, 9 AppLovin, 10 Appodeal, anything else no ad.
                // callNextActivity increments adCounter, so in mode 2 a counter of 4 shows an ad,
                // closing it makes 5, and the next click navigates straight away and makes 6.
                if (Constants.dataDisplay.equals("2")) {
                    if (Constants.adCounter % 2 == 0) {
                        googleInterAd();
                    } else {
                        callNextActivity();
                    }
                } else if (Constants.dataDisplay.equals("3")) {
                    showFacebookAd();
                } else if (Constants.dataDisplay.equals("4")) {
                    callNextActivity();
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

                    // Mode 7 example: counters 0, 3 and 6 load the Google ad while 1, 2, 4 and 5
                    // navigate directly, so one navigation in three is preceded by an ad.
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

        cv_whatsAppBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-mode table as the first card; only the target set through pendingAction
                // differs.
                pendingAction = 2;
                if (Constants.dataDisplay.equals("2")) {

                    if (Constants.adCounter % 2 == 0) {
                        googleInterAd();

                    } else {
                        callNextActivity();
                    }

                } else if (Constants.dataDisplay.equals("3")) {

                    showFacebookAd();

                } else if (Constants.dataDisplay.equals("4")) {
                    callNextActivity();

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

        cv_savedStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved statuses use the same ad table; only the branch taken in callNextActivity
                // differs.
                pendingAction = 3;
                if (Constants.dataDisplay.equals("2")) {

                    if (Constants.adCounter % 2 == 0) {
                        googleInterAd();
                    } else {
                        callNextActivity();
                    }

                } else if (Constants.dataDisplay.equals("3")) {
                    showFacebookAd();
                } else if (Constants.dataDisplay.equals("4")) {
                    callNextActivity();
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
    }

    /**
     * Binds the cards and loads both saved flags; these are the same preference files and keys
     * that onActivityResult writes after a folder is picked.
     */
    private void FindViews() {
        cv_savedStatus = findViewById(R.id.cv_savedStatus);
        cv_whatsApp = findViewById(R.id.cv_whatsApp);
        cv_whatsAppBusiness = findViewById(R.id.cv_whatsAppBusiness);
        isCheck = getSharedPreferences("whatsapp_pref", MODE_PRIVATE).getBoolean("isCheck", false);
        isCheckBusiness = getSharedPreferences("Wh_Business", MODE_PRIVATE).getBoolean("isCheckBusiness", false);
    }

    /**
     * Continues the click flow after the runtime dialog. Only grantResults[0] is checked, which is
     * WRITE_EXTERNAL_STORAGE because callNextActivity lists it first; a grant opens the matching
     * folder picker at once regardless of isCheck, while a denial or an empty result from a
     * cancelled dialog just shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                grantAnd11permission();
            } else {
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Request codes other than the two storage codes fall through here and are ignored.
            if (requestCode == STORAGE_PERMISSION_CODE_BUSINESS) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    grantAnd11permissionBusiness();
                } else {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }


    /**
     * Launches the system folder picker aimed at the standard status folder; the chosen tree comes
     * back to onActivityResult under REQUEST_ACTION_OPEN_DOCUMENT_TREE.
     */
    public void grantAnd11permission() {
        Intent intent;
        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        String folder = getWhatsupFolder();
        // On Q and later the volume supplies a picker intent whose initial URI names the volume
        // root; swapping /root/ for /document/ and appending %3A, an encoded colon, plus the
        // folder turns it into a document id under that root. A root ending in /root/primary
        // becomes /document/primary%3AAndroid%2Fmedia%2F... with the folder from getWhatsupFolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            Uri rootUri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(rootUri.toString().replace("/root/", "/document/") + "%3A" + folder));
        } else {
            // Before Q there is no volume-provided intent, so the encoded relative folder string
            // itself is parsed as the initial URI.
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(folder));
        }
        // The persistable grant is what lets onActivityResult keep access to the chosen tree.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_ACTION_OPEN_DOCUMENT_TREE);
    }

    /**
     * Business twin of grantAnd11permission: the same URI construction using
     * getWhatsupFolderBusiness, answered under REQUEST_ACTION_OPEN_DOCUMENT_TREEBusiness so
     * onActivityResult saves it to the business preferences.
     */
    public void grantAnd11permissionBusiness() {
        Intent intent;
        StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
        String folder = getWhatsupFolderBusiness();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            Uri rootUri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(rootUri.toString().replace("/root/", "/document/") + "%3A" + folder));
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(folder));
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_ACTION_OPEN_DOCUMENT_TREEBusiness);
    }

    /**
     * Only RESULT_OK with one of the two picker codes is handled; cancelling the picker leaves the
     * saved flag false, so the next click on the card opens the picker again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACTION_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Persists read access so the tree stays usable after restarts; an exception
                    // is only printed, and the URI is still saved and the viewer still opened.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.namedataprefs = uri.toString();
            // The key is whatsapp in both branches; only the file name, whatsapp_pref here and
            // Wh_Business below, keeps the two grants apart.
            SharedPreferences.Editor editor = getSharedPreferences("whatsapp_pref", MODE_PRIVATE).edit();
            editor.putString("whatsapp", uri.toString());
            // With this flag stored, a later FindViews sets isCheck and the card goes straight to
            // the viewer without the picker.
            editor.putBoolean("isCheck", true);
            editor.apply();
            startActivity(new Intent(this, WhatsAppActivity.class));
            // This instance is finished right after, so its isCheck field is not updated here; a
            // new instance rereads the flag in FindViews.
            finish();
        } else if (requestCode == REQUEST_ACTION_OPEN_DOCUMENT_TREEBusiness && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.namedataprefs = uri.toString();
            // Same steps as the branch above, written to the business file with the
            // isCheckBusiness flag.
            SharedPreferences.Editor editor = getSharedPreferences("Wh_Business", MODE_PRIVATE).edit();
            editor.putString("whatsapp", uri.toString());
            editor.putBoolean("isCheckBusiness", true);
            editor.apply();
            startActivity(new Intent(this, WhatsAppBusinessActivity.class));
            finish();
        }
    }

    /**
     * Chooses the folder the picker starts in for the com.whatsapp package: the Android/media
     * location when that directory exists on external storage, otherwise the top-level location.
     * The return value has each slash encoded as %2F so it can follow the %3A in a document id.
     */
    public String getWhatsupFolder() {
        String file_path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Android" + File.separator + "media" + File.separator + "com.whatsapp" + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";
        File dir = new File(file_path);
        if (dir.isDirectory()) {
            return "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        } else {
            return "WhatsApp%2FMedia%2F.Statuses";
        }
    }

    /**
     * Same choice for the com.whatsapp.w4b package; the space in the folder name is left unencoded
     * in both returned strings.
     */
    public String getWhatsupFolderBusiness() {
        String file_path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Android" + File.separator + "media" + File.separator + "com.whatsapp.w4b" + File.separator + "WhatsApp Business" + File.separator + "Media" + File.separator + ".Statuses";
        File dir = new File(file_path);
        if (dir.isDirectory()) {
            return "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
        } else {
            return "WhatsApp Business%2FMedia%2F.Statuses";
        }
    }

    /**
     * Takes a package name, not a URI, and reports it installed when getPackageInfo returns,
     * relying on the NameNotFoundException thrown for unknown packages to yield false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
            Log.e("eroror in pakage", e.getMessage());
        }
        return app_installed;
    }

    /**
     * Also reached from the toolbar up button through onSupportNavigateUp.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Common exit of every click path, called directly or from an ad callback. It increments
     * adCounter first, which is what rotates the ad modes, then acts on pendingAction; for the
     * viewers the order is installed check, storage permission, then saved flag, with a missing
     * permission handed to onRequestPermissionsResult and a missing flag to the folder picker.
     */
    public void callNextActivity() {
        Constants.adCounter++;
        switch (pendingAction) {
            case 1:

                boolean isWhatsAppInstalled = appInstalledOrNot("com.whatsapp");
                if (isWhatsAppInstalled) {

                    // Only WRITE_EXTERNAL_STORAGE is checked, but read and write are requested
                    // together; the request code tells the result handler which picker to open.
                    if (ContextCompat.checkSelfPermission(WAMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WAMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);

                    } else {
                        Log.e("IsCheck", "" + isCheck);
                        // isCheck reflects the preferences at the time FindViews ran in onCreate.
                        if (isCheck) {
                            startActivity(new Intent(WAMainActivity.this, WhatsAppActivity.class));
                        } else {
                            grantAnd11permission();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                boolean isWhatsAppInstalledBusiness = appInstalledOrNot("com.whatsapp.w4b");

                if (isWhatsAppInstalledBusiness) {
                    if (ContextCompat.checkSelfPermission(WAMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WAMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE_BUSINESS);
                    } else {
                        Log.e("isCheckBusiness", "" + isCheckBusiness);
                        if (isCheckBusiness) {
                            startActivity(new Intent(WAMainActivity.this, WhatsAppBusinessActivity.class));
                        } else {
                            grantAnd11permissionBusiness();
                        }
                    }
                } else {
                    // Clears the stored business flag so a later instance asks for the folder
                    // again; the in-memory isCheckBusiness is read only in FindViews.
                    SharedPreferences.Editor editor = getSharedPreferences("Wh_Business", MODE_PRIVATE).edit();
                    editor.putBoolean("isCheckBusiness", false);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "WhatsApp Business Not Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Saved statuses need no package check, permission or picker.
                startActivity(new Intent(getApplicationContext(), SavedStatusActivity.class));
                break;
        }

    }

    //facebook interstitial ad
    public void showFacebookAd() {

        // A non-cancelable dialog covers the wait for the ad; it is dismissed on load or error, so
        // another card cannot be clicked meanwhile.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // A new ad object is created on each call, using the placement id from Constants.
        interstitialAd = new InterstitialAd(WAMainActivity.this, Constants.facebookAd);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Navigation waits until the user closes the ad; on a load error it happens at
                // once.
                callNextActivity();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialog.dismiss();
                callNextActivity();
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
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
        // The listener is attached through the load config, so it is in place before loading
        // begins.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
// Facebook interstitial ad

    //Google Interstitial
    public void googleInterAd() {

        // Blocks the screen with a dialog while a Google interstitial loads, shows it as soon as
        // it loads, and navigates when it is dismissed or fails to show, or immediately if loading
        // fails.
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
                        if (interstitialAd != null) {
                            interstitialAd.show(WAMainActivity.this);
                        } else {
                            callNextActivity();
                        }

                        // Attached to the ad passed to onAdLoaded; both its dismiss and
                        // show-failure handlers continue to callNextActivity, while the shown
                        // handler does nothing.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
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
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        progressDialog.dismiss();
                        callNextActivity();
                    }
                });
    }
    // Google Interstitial ad

    //BANNER_______________________________________________________________________________________
    private void googleBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(Constants.googleBanner);
        // Any previous view in the container is removed first, so each call leaves exactly one
        // freshly created banner there.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Size is set before loadAd, and the request carries no extra targeting.
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    //BANNER END________________________________________________________________________________

    //applovin Interstitial
    public void AppLovinInterAd() {
        // Runs the AppLovin interstitial only once its SDK reports initialization; otherwise
        // navigation happens immediately with no ad.
        if (AppLovinSdk.getInstance(getApplicationContext()).isInitialized()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // The ad unit id comes from a string resource rather than from Constants like the
            // other networks.
            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(getApplicationContext().getString(R.string.applovininterad), this);
            maxInterstitialAd.loadAd();

            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // The dialog is dismissed on load or load failure; the ad is shown only when
                    // isReady confirms it.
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
                    // Navigation waits for the ad to be hidden; load and display failures navigate
                    // directly.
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
    //applovin Interstitial End

    //Appodeal Inter start

    public void AppodealInterAd() {
        // Shows an Appodeal interstitial only if one can be shown right now; otherwise navigation
        // happens immediately. No dialog is shown because nothing is loaded in this method.
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
        } else {
            callNextActivity();
        }

        // Of these callbacks only onInterstitialClosed and onInterstitialShowFailed navigate. The
        // others just log or do nothing.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
                Log.e("FailedToLoad", "close");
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
                Log.e("onInterstitialClosed", "close");
                callNextActivity();
            }

            @Override
            public void onInterstitialExpired() {
            }
        });

    }
}
