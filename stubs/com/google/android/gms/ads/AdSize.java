/* Stand-in for Google Mobile Ads (AdMob, an ad service that can't be had here): a banner's size. */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
