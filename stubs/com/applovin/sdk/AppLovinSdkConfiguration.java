/*
 * Stand-in for the AppLovin SDK's configuration (see AppLovinSdk).
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    private final String mediationProvider;

    AppLovinSdkConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{mediationProvider=" + mediationProvider + ", stand-in}";
    }
}
