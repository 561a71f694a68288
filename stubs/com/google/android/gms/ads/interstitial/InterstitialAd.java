/*
 * Stand-in for Google Mobile Ads' interstitial, which no registry serves: only the members this
 * app calls. No ad is ever filled: load answers onAdFailedToLoad, posted to the main looper.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** The code Google Mobile Ads gives a request that no ad filled. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /**
     * The context, unit id and request are not read, so every call gets the same failure.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(ERROR_CODE_NO_FILL, "No fill: ads are not served by the stand-in", "com.google.android.gms.ads")));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
