package com.sytetor.allvid.easyvideodownload;

import com.facebook.ads.InterstitialAd;

// Ad settings read by Video_Play_Activity: every counter-th tap goes through the ad check.
public class SplashScreen {
    public static int counter = 3;
    public static int increment = 1;
    public static boolean ads = false;
    public static InterstitialAd interstitialAd = new InterstitialAd();
}
