/* Stand-in for Google Mobile Ads (AdMob, an ad service that can't be had here): a load answers a second later,
 * as over a network, on the main thread, loaded, or failed when the ad unit id is empty or "0"; show() logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("0");
            Log.i("AdMob", "interstitial " + adUnitId + (loaded ? " loaded" : ": no fill"));
            if (listener != null && loaded) {
                listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        }, 1000);
    }

    /**
     * This stub calls no listener, unlike AdMob, which reports the ad opened and closed.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("AdMob", "interstitial " + adUnitId + " shown");
        }
    }
}
