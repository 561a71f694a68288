/*
 * Runs the startup screen. onCreate starts the AppLovin and Appodeal ad SDKs, gets a request URL
 * from UpdaterClass and posts to it. The JSON reply fills ad settings held in Constants and MyApp,
 * then its version is compared with the installed versionCode to decide whether an update dialog
 * appears. Paths that neither wait on the dialog nor leave the app go through ApplovinMaxAppOpen,
 * whose ad callbacks call callNextActivity to open MainActivity and close this screen. A network
 * failure ends the whole app.
 */
package com.drasavik;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.drasavik.Utils.Constants;
import com.drasavik.Utils.MyApp;
import com.drasavik.Utils.UpdaterClass;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";

    @BindView(R.id.tv_video)
    TextView tv_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        AppLovinPrivacySettings.setHasUserConsent(true, getApplicationContext());

        // The test-device id comes from the applovin string resource and is set before
        // initializeSdk is called.
        AppLovinSdk.getInstance(getApplicationContext()).getSettings().setTestDeviceAdvertisingIds(Arrays.asList(getApplicationContext().getString(R.string.applovin)));
        AppLovinSdk.getInstance(getApplicationContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // The init result is only logged, and nothing waits on it, so the splash goes on
                // at once.
                Log.e("app lovin sdk", configuration.toString());
            }
        });

        // Appodeal is started for interstitials only, and the callback ignores any errors.
        Appodeal.initialize(this, getApplicationContext().getString(R.string.appodeal), Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(List<ApdInitializationError> errors) {

            }
        });
        // token stays null below KITKAT and is still passed on to show_Update_Popup.
        String token = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UpdaterClass updaterClass = new UpdaterClass();
            // The returned string becomes the POST URL in show_Update_Popup.
            token = updaterClass.pushnotifacation(getResources().getString(R.string.gangubai));
        }


        show_Update_Popup(token);
    }

    /**
     * finish() removes the splash, so Back from MainActivity does not return here.
     */
    public void callNextActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    public void show_Update_Popup(String token) {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must assign the version.
        String current_ver[] = {null};
        // getInt/getString throw JSONException when a key is missing. That jumps to the catch
        // below, so no later field is set and the app goes on with the settings it has.
        StringRequest request = new StringRequest(Request.Method.POST, token, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Button picks the dialog buttons: 1 gives Update only, and 2 gives Update and
                // Cancel.
                int Button = jsonObject.getInt("Button");
                String latest_ver = jsonObject.getString("PlayStore Ver");
                String url = jsonObject.getString("Url");
                String msg = jsonObject.getString("Message");

                // These static fields are set before the version check, so they hold the server
                // values even when an update dialog stops the start.
                Constants.facebookAd = jsonObject.get("fb inter").toString();
                Constants.dataDisplay = jsonObject.get("DataDisplay").toString();
                // If "Second" is not a number, getInt throws JSONException and the fields after it
                // stay unset.
                MyApp.AdForSecMain = jsonObject.getInt("Second");
                Constants.googleBanner = jsonObject.get("banner").toString();
                Constants.googleNative = jsonObject.get("native").toString();
                Constants.googleAppOpen = jsonObject.get("appopen").toString();
                Constants.googleInter = jsonObject.get("inter0").toString();
                Constants.firsttime = jsonObject.get("firsttime").toString();

                try {
                    // versionCode is the integer build number; it is turned into a string so it
                    // parses the same way as the server value.
                    current_ver[0] = String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Example: versionCode 12 with "PlayStore Ver" "13" gives 12.0 < 13.0, so the
                // dialog shows; "12" or "11.5" would not. A non-numeric latest_ver throws
                // NumberFormatException, which the catch below handles.
                double current_ver1 = Double.parseDouble(current_ver[0]);
                double latest_ver1 = Double.parseDouble(latest_ver);

                // The formatted value is used only for logging, so 13 logs as "13.00"; the
                // comparison uses the raw doubles.
                String latest_version = new DecimalFormat("0.00").format(latest_ver1);

                Log.e("current_ver", "" + current_ver1);
                Log.e("latest_ver", "" + latest_version);


                if (current_ver1 < latest_ver1) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                    alertDialogBuilder.setTitle("Update Available");
                    alertDialogBuilder.setMessage(msg);
                    // Not cancelable, so Back or an outside tap cannot dismiss it; with Button 1
                    // the only way out is Update.
                    alertDialogBuilder.setCancelable(false);
                    if (Button == 1) {
                        alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                dialog.dismiss();
                                // Closes the splash after the link opens, so this path never
                                // reaches MainActivity.
                                finish();
                            }
                        });


                    } else if (Button == 2) {
                        alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                finish();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Cancel goes back to the normal start path through the
                                        // app-open ad.
                                        ApplovinMaxAppOpen();
                                    }
                                });

                    }
                    // For a Button value other than 1 or 2 the dialog has no buttons, and the
                    // start carries on beneath it.
                    alertDialogBuilder.create().show();
                    // Update leaves the app and Cancel goes on, so the splash waits for the answer.
                    if (Button == 1 || Button == 2) {
                        return;
                    }
                } else {
                    Log.e("Enter", "here");

                }


                // Runs unless the dialog waits for its answer; navigation to MainActivity happens
                // only from the ad callbacks.
                ApplovinMaxAppOpen();


            } catch (JSONException | NumberFormatException jsonException) {
                jsonException.printStackTrace();
                Log.e("JSONException", jsonException.getMessage());
                // A malformed reply still lets the app start, keeping whatever fields were set
                // before the failing key.
                ApplovinMaxAppOpen();
            }
        }, error -> {
            // Any Volley error closes every activity of the task and ends the process.
            finishAffinity();
            System.exit(0);

        });

        // Volley runs the request off the main thread and delivers both callbacks on it, so the
        // dialog can be built inside the listener.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    public void ApplovinMaxAppOpen() {
        // A new ad object is made on each call and is not kept in a field.
        MaxAppOpenAd maxAppOpenAd = new MaxAppOpenAd(getApplicationContext().getString(R.string.applovinopenad), getApplicationContext());
        maxAppOpenAd.loadAd();
        maxAppOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Shows the ad only when it is ready; otherwise the app moves on at once instead
                // of waiting on the splash.
                if (maxAppOpenAd.isReady()) {
                    maxAppOpenAd.showAd();
                    Log.e("thai shoe", "washhh");
                } else {
                    callNextActivity();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Closing the ad moves the user on, and load or display failures do too, so only
                // the displayed and clicked callbacks leave the screen in place.
                callNextActivity();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                callNextActivity();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                callNextActivity();
            }
        });
    }
}
