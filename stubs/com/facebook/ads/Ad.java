/*
 * Stand-in for Meta Audience Network's ad (see InterstitialAd).
 */
package com.facebook.ads;

public interface Ad {
}
