package com.facebook.ads;

// Stand-in for the ad network's interstitial ad: there is no ad network here, so no ad is ever
// loaded and show() shows nothing.
public class InterstitialAd {
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
