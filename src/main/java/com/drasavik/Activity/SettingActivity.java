/*
 * Settings screen: each row, bound by ButterKnife to one of the click methods below, shares the
 * app link, opens its store listing, opens a policy or help screen, or clears cached web content.
 * Three rows start the same policy screen and differ only in the string they write into the static
 * Constants.varForPrivacy just before starting it, so that write must come before startActivity. A
 * banner ad is built in code and loaded into a container only after the layout has run once.
 */
package com.drasavik.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drasavik.PrivacyPolicyActivity;
import com.drasavik.R;
import com.drasavik.Utils.Constants;

public class SettingActivity extends AppCompatActivity {
  private static final String TAG = "SettingActivity";
  private AdView adView;
  private FrameLayout adContainerView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    getSupportActionBar().setTitle("Settings");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // Binding must follow setContentView, because it looks up the ll_* rows in the inflated layout
    // and fails if any is missing.
    ButterKnife.bind(this);
    adContainerView = findViewById(R.id.ad_view_container);
    // Load the banner once the container has been laid out
    adContainerView.post(new Runnable() {
      @Override public void run() {
        googleBannerAd();
      }
    });
  }

  @OnClick(R.id.ll_share) void shareClick() {
    try {
      Intent i = new Intent(Intent.ACTION_SEND);
      i.setType("text/*");
      i.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(
          R.string.app_name));
      i.putExtra(Intent.EXTRA_TEXT,
          "https://play.google.com/store/apps/details?id=com.social.videodownloader.hdvideodownload"
              + "\n\n");
      // The chooser makes the system always show the app picker; any exception is only logged, so
      // a failed share leaves the screen as it was.
      startActivity(Intent.createChooser(i, "choose one"));
    } catch (Exception e) {
      Log.e(TAG, "shareClick: " + e.getLocalizedMessage());
    }
  }

  @OnClick(R.id.ll_rateUs) void rateUsClick() {
    final String appPackageName = "com.social.videodownloader.hdvideodownload";
    try {
      // The market scheme needs an installed store app; without one, ActivityNotFoundException
      // falls back to the web listing for the same package.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
    }
  }

  @OnClick(R.id.ll_privacy) void privacyClick() {
    // The same screen serves three rows; the value written here before the start is the only thing
    // that differs between them.
    Constants.varForPrivacy = "privacy";
    Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_app_licence) void appLicenceClick() {
    Constants.varForPrivacy = "licence";
    Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_terms_condition) void termsConditionClick() {
    Constants.varForPrivacy = "terms";
    Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_clearCatch) void clearCatch() {

    // The shared static WebView may be null here, in which case nothing is cleared and the toast
    // reports the cache as already empty.
    if (Constants.webView != null) {
      // Passing true also deletes the on-disk cache files, not only the in-memory cache.
      Constants.webView.clearCache(true);
      Toast.makeText(getApplicationContext(), "Catch is Clear Successfully", Toast.LENGTH_SHORT)
          .show();
    } else {
      Log.e("SettingActivity", "clearCatch: null che bhai");
      Toast.makeText(getApplicationContext(), "Catch is Already Clear", Toast.LENGTH_SHORT)
          .show();
    }
  }

  @OnClick(R.id.ll_how_to_download) void howToDownloadClick() {
    Intent intent = new Intent(getApplicationContext(), HowToDownloadActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_appfeedback) void appFeedback() {
    Intent intent = new Intent(getApplicationContext(), AppFeedbackActivity.class);
    startActivity(intent);
  }

  /**
   * The toolbar up arrow is routed to the back action, so up and the back key leave this screen
   * the same way.
   */
  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  /**
   * Called from the runnable posted in onCreate, so the container is already attached; any earlier
   * child is removed and replaced by a fresh AdView.
   */
  private void googleBannerAd() {
    adView = new AdView(this);

    adView.setAdUnitId(Constants.googleBanner);
    adContainerView.removeAllViews();
    adContainerView.addView(adView);
    // The unit id and size are both set before loadAd, which needs them.
    adView.setAdSize(AdSize.SMART_BANNER);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
  }
}
