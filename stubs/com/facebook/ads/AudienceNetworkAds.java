/* Stand-in for the Audience Network SDK (an ad service that can't be had here): initialize only records that it ran. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
