/*
 * Stand-in for AppLovin MAX's error (see com.applovin.sdk.AppLovinSdk).
 */
package com.applovin.mediation;

public interface MaxError {
}
