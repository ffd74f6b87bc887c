/* Stand-in for the Audience Network SDK (an ad service that can't be had here): a banner's size. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
