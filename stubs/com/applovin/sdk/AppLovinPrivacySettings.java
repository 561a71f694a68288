/*
 * Stand-in for the AppLovin SDK's privacy settings (see AppLovinSdk).
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    /**
     * Records nothing, while AppLovin stores the consent for its ad requests.
     */
    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
