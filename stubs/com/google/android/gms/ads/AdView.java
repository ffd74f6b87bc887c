/* Stand-in for Google Mobile Ads (AdMob, an ad service that can't be had here): a banner is a plain
 * placeholder view with the word "Ad". */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(251, 188, 4));
        setTextColor(Color.BLACK);
        setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This checks neither the size nor the unit id, unlike AdMob, which throws when either is
     * unset.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdMob", "banner " + adUnitId + " loaded");
    }
}
