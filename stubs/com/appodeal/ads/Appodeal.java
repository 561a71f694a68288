/*
 * Stand-in for the Appodeal SDK, which no registry serves: only the members this app calls. It
 * caches no ads, so canShow answers false and show shows nothing.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;

import java.util.Collections;

public class Appodeal {

    public static final int INTERSTITIAL = 3;

    public static void initialize(Activity activity, String appKey, int adTypes, ApdInitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitializationFinished(Collections.emptyList()));
    }

    public static boolean canShow(int adType) {
        return false;
    }

    public static boolean show(Activity activity, int adType) {
        return false;
    }

    /**
     * Drops the callbacks; Appodeal keeps them and calls them on interstitial events.
     */
    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }
}
