/* Stand-in for Google Mobile Ads (AdMob, an ad service that can't be had here): hears an ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
