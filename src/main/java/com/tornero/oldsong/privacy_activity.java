/*
 * Shows the privacy policy page from the privacy_link string in a WebView with JavaScript on, and
 * may start an interstitial chosen by the ad settings that SplashActivity saved. With adMode "1"
 * and Inter1 "1" the load goes through FacebookInt. With adMode "2" it goes through AdMob and
 * shows as soon as it loads. The ad ids sit in static fields read when the class loads, while
 * adMode is read per instance.
 */
package com.tornero.oldsong;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornero.oldsong.activity.SplashActivity;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class privacy_activity extends AppCompatActivity {

    private AdView adView;
    private InterstitialAd interstitialAd;
    private FacebookInt facebookInt;
    private InterstitialAdListener interstitialAdListener;
    private AdListener mAdListener;
    private AdRequest mAdRequest;
    private AdSize mAdSize;
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private WebView webView;


    /**
     * These are static, so they are read once when the class loads, and SplashActivity's
     * preferences must be in place by then.
     */
    private static String fbB = SplashActivity.getfbB(),
            fbI = SplashActivity.getfbI(),
            BannerID = SplashActivity.getBannerID(),
            InterID = SplashActivity.getInterID(),
            Banner1 = SplashActivity.getBanner1(),
            Inter1 = SplashActivity.getInter1();
    private String adMode = SplashActivity.getadMode();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.privacy_link));
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();


        if (adMode.equals("1")) {

            if (Inter1.equals("1")) {
                LoadOnly();
            }


        } else if (adMode.equals("2")) {


            if (Inter1.equals("1")) {
                admobInt();
            }

        }


    }

    /**
     * The helper is kept in a field so onDestroy can release it.
     */
    public void LoadOnly() {
        facebookInt = new FacebookInt(this);
        facebookInt.LoadwithSeconds(this);

    }

    /**
     * A load still under way when this page goes away must not leave its dialog behind or show
     * its ad later.
     */
    @Override
    protected void onDestroy() {
        if (facebookInt != null) {
            facebookInt.destroy();
        }
        super.onDestroy();
    }


    /**
     * super.onBackPressed runs first and finishes the page. The Facebook interstitial is shown
     * afterwards only when adMode and Inter1 are both "1" and interstitialAd exists and has
     * finished loading.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


        if (adMode.equals("1")) {
            if (Inter1.equals("1") && interstitialAd != null && interstitialAd.isAdLoaded()) {

                interstitialAd.show();
            }

        }

    }

    /**
     * Loads an AdMob interstitial for InterID and shows it the moment it loads. No loading dialog
     * is involved, and load failures get the default listener behavior.
     */
    public void admobInt() {

        if (Inter1.equals("1")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(InterID);
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load ad asynchronously.
            mInterstitialAd.loadAd(adRequest);

            // Listen for ad load event.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();

                }
            });
        }
    }
}
