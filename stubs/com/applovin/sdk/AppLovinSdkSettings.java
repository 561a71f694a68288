/*
 * Stand-in for the AppLovin SDK's settings (see AppLovinSdk).
 */
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {

    /**
     * Ignored here, while AppLovin serves test ads to the listed devices.
     */
    public void setTestDeviceAdvertisingIds(List<String> ids) {
    }
}
