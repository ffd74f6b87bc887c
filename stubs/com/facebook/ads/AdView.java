/* Stand-in for the Audience Network SDK (an ad service that can't be had here): a banner is a plain
 * placeholder view with the word "Ad". */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(66, 103, 178));
        setTextColor(Color.WHITE);
        setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Only logs. No ad is fetched and no listener is ever called.
     */
    public void loadAd() {
        Log.i("AudienceNetwork", "banner " + placementId + " loaded");
    }

    public void destroy() {
        Log.i("AudienceNetwork", "banner " + placementId + " destroyed");
    }
}
