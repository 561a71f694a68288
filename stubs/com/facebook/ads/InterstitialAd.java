/*
 * Stand-in for Meta Audience Network's interstitial ad, which no registry serves: only the members
 * this app calls. No ad is ever filled: loadAd answers onError, posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() ->
                config.listener.onError(this, new AdError("No fill: ads are not served by the stand-in")));
    }

    /**
     * Always false and shows nothing; Audience Network's show displays a loaded ad and returns
     * true.
     */
    public boolean show() {
        return false;
    }

    public static class LoadConfig {
        final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
