/* Stand-in for the Audience Network SDK (an ad service that can't be had here): what an ad caches before it is shown. */
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
