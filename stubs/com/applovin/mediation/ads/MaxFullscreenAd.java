/*
 * Stand-in for AppLovin MAX's full-screen ads (see com.applovin.sdk.AppLovinSdk). No ad is ever
 * filled: loadAd answers onAdLoadFailed, posted to the main looper, so a listener set right after
 * loadAd gets it.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd {

    private final String adUnitId;
    private MaxAdListener listener;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxError noFill = new MaxError() {
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, noFill);
            }
        });
    }

    /**
     * Always false here, while in AppLovin MAX it turns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
