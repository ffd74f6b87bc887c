/*
 * Entry screen that sets up ads, a rating prompt and two buttons, then hands off to Activity2.
 * onCreate reads adMode and the Banner1/Inter1 flags taken from SplashActivity: mode "1" loads the
 * Facebook banner and interstitial through fbBanner and LoadOnly, mode "2" the AdMob ones through
 * admobBanner and admobInt, and any other mode loads no ads. The next button, whose visibility
 * itemClicked ties to the checkbox, opens Activity2 and closes this screen. The loading dialog
 * built in onCreate is shared by the AdMob interstitial path and by onDestroy, which also releases
 * the Facebook interstitial and banner.
 */
package com.tornero.oldsong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.tornero.oldsong.activity.SplashActivity;
import com.tornero.oldsong.model.Beanclass;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class Activity1 extends AppCompatActivity implements NegativeReviewListener, ReviewListener {

    /**
     * These static fields copy SplashActivity's values once, when the class is first loaded, so
     * they must already be set by then and later changes are not seen; adMode, an instance field,
     * is read again for each new Activity1.
     */
    private static String GOOGLE_YOUTUBE_API_KEY = SplashActivity.getGOOGLE_YOUTUBE_API_KEY();
    private static String CHANNEL_ID = SplashActivity.getCHANNEL_ID();
    private static String playListId = SplashActivity.getPlayListId();
    final Handler handler = new Handler();
    private static String Banner1 = SplashActivity.getBanner1();
    private static String BannerID = SplashActivity.getBannerID();
    private static String Inter1 = SplashActivity.getInter1();
    private static String InterID = SplashActivity.getInterID();

    private static String fbB = SplashActivity.getfbB();
    private static String fbI = SplashActivity.getfbI();
    private String adMode = SplashActivity.getadMode();


    private InterstitialAd mInterstitialAd;

    ProgressBar someProgressBar;

    ArrayList<Beanclass> arrayList;

    Beanclass beanclass;

    FirebaseDatabase database;

    DatabaseReference databaseReference;
    private FacebookInt facebookInt;
    private com.facebook.ads.AdView adView;
    ProgressDialog dialog;
    private com.google.android.gms.ads.AdView mAdView;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // The dialog must exist before the ad calls below, since admobInt shows it; it is not
        // cancelable, so only a load callback or onDestroy closes it.
        dialog = new ProgressDialog(Activity1.this);
        dialog.setMessage(getString(R.string.loading_text));
        dialog.setCancelable(false);

        // adMode must not be null, or equals throws a NullPointerException; the same holds for
        // Banner1 and Inter1 when they are checked.
        if(adMode.equals("1")){
            if(Banner1.equals("1")){
                fbBanner();
            }
            if (Inter1.equals("1")){
                LoadOnly();
            }
        }else if(adMode.equals("2")){
            if(Banner1.equals("1")){
                admobBanner();
            }
            if (Inter1.equals("1")){
                admobInt();
            }
        }



        // Both review callbacks go to this activity, where they do nothing.
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "feedback@mail.example");
        fiveStarsDialog
                .setRateText(getString(R.string.give_us_5))
                .setTitle(getString(R.string.rate_this_app))
                .setForceMode(false)
                .setStarColor(Color.YELLOW)
                .setUpperBound(2)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(4);

        LinearLayout btn = findViewById(R.id.next);
        LinearLayout priv = findViewById(R.id.privacy);

        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                NextActivity();
            }
        });



        priv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                Intent i = new Intent(getApplicationContext(), privacy_activity.class);
                startActivity(i);

            }
        });

        someProgressBar = findViewById(R.id.mybar);
        // The bar starts hidden and nothing here shows it again.
        someProgressBar.setVisibility(View.GONE);


    }

    public void NextActivity() {


        startActivity(new Intent(this, Activity2.class));
        // finish removes this screen, so going back from Activity2 does not return here.
        finish();
    }


    public void onNegativeReview(int i) {

    }

    public void onReview(int i) {

    }

    /**
     * Only the checkbox decides whether the next button is shown: checked makes it visible,
     * unchecked hides it.
     */
    public void itemClicked(View view) {

        LinearLayout btn = findViewById(R.id.next);
        CheckBox mcheck = findViewById(R.id.mcheckBox);

            if (mcheck.isChecked()) {
                btn.setVisibility(View.VISIBLE);

            } else {

                btn.setVisibility(View.GONE);
            }

    }


    public void LoadOnly(){

        // The instance is kept in facebookInt so onDestroy can release its ad and dialog.
        facebookInt = new FacebookInt(this);
        facebookInt.LoadwithSeconds(this);
    }
    public void fbBanner(){

        // The banner is kept in adView so onDestroy can destroy it; findViewById must find
        // relative_adView in activity_main3, or addView throws a NullPointerException.
        adView = new com.facebook.ads.AdView(this, fbB, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.relative_adView);
        adContainer.addView(adView);
        adView.loadAd();
    }
    public void admobBanner(){
        // Banner1 is checked again here, so a direct call still follows the flag.
        if(Banner1.equals("1")){
            LinearLayout adContainer = findViewById(R.id.relative_adView);
            mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            mAdView.setAdUnitId(BannerID);
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    public void admobInt(){
        if (Inter1.equals("1")){

           // The dialog covers the screen from before the request until onAdLoaded or
           // onAdFailedToLoad closes it.
           showLoading();

            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(InterID);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, unless this screen is gone by then.
                    if (isDestroyed()) {
                        return;
                    }
                    mInterstitialAd.show();
                    dismissLoading();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    dismissLoading();

                }
            });
        }
    }

    public void showLoading(){
        dialog.show();
    }

    public void dismissLoading(){
        dialog.dismiss();
    }

    /**
     * A load still under way when this screen goes away must not leave its dialog behind or show
     * its ad later.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        // facebookInt is set only in mode "1" with Inter1 "1", and adView only when fbBanner ran,
        // so either can be null here.
        if (facebookInt != null) {
            facebookInt.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
