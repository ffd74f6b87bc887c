package com.tornero.oldsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tornero.oldsong.activity.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Every instance shows its own loading dialog and starts loading an interstitial as soon as it is
 * constructed.
 */
public class FacebookInt {

    /**
     * The placement id is read from SplashActivity once, when the class is loaded.
     */
    private static String fbI = SplashActivity.getfbI();
    private InterstitialAd interstitialAd;
    private Context mContext;
    ProgressDialog dialog;

    public  FacebookInt(Context context){


        dialog = new ProgressDialog(context);

        dialog.setMessage(context.getString(R.string.loading_text));
        dialog.setCancelable(false);
        mContext = context;
        AudienceNetworkAds.initialize(context);
        // The constructor already starts a load, so also calling LoadwithSeconds destroys that ad,
        // loads a second one and shows the dialog again.
        LoadwithSeconds(context);

    }

    public void LoadwithSeconds(Context mContext){
        LoadOnly(mContext);
    }

    public void LoadOnly(final Context context){
        showLoading(context);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The ad is built with the context from the constructor, not the parameter; the parameter
        // is only used for the dialog.
        interstitialAd = new InterstitialAd(mContext, fbI);

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the dialog is dismissed and nothing is shown.
                dismissLoading(context);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad three seconds after it has loaded, on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowDismiss();
                    }
                }, 3000);


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };


        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());


    }
    public void Show(){
        if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            dismissLoading(mContext);
        }
    }

    /**
     * Unlike Show, this always dismisses the dialog, even if the ad became invalid during the
     * delay.
     */
    public void ShowDismiss(){
        if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }
        dismissLoading(mContext);
    }

    /**
     * Releases the ad and closes the dialog when the screen goes away, so a load that ends later
     * shows nothing.
     */
    public void destroy(){
        interstitialAd.destroy();
        dismissLoading(mContext);
    }
    public void showLoading(Context context){
        dialog.show();
    }

    public void dismissLoading(Context context){
        dialog.dismiss();
    }


}
