/*
 * Stand-in for AppLovin MAX's ad (see com.applovin.sdk.AppLovinSdk).
 */
package com.applovin.mediation;

public interface MaxAd {
}
