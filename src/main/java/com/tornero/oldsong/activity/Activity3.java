/*
 * Plays a list of YouTube videos passed in through the launching Intent, shows the same list below
 * the player, and places banner and interstitial ads chosen by settings that SplashActivity
 * stored. onCreate picks the ad network from adMode and finds the start index by matching the
 * "position" extra against each item's video id. It then hands the list to setVideo, which fills
 * the RecyclerView and initializes the player. The ad settings come from static fields read once
 * when the class loads, so SplashActivity must already have stored its preferences by then.
 * onDestroy closes the loading dialog and frees the Facebook ad objects.
 */
package com.tornero.oldsong.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornero.oldsong.FacebookInt;
import com.tornero.oldsong.R;
import com.tornero.oldsong.adapter.PlayerAdapter;
import com.tornero.oldsong.model.Beanclass;
import com.tornero.oldsong.model.YoutubeDataModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class Activity3 extends YouTubeBaseActivity {
    public YouTubePlayerView mYoutubePlayerView;
    RecyclerView recyclerView;
    ArrayList<Beanclass> arrayList;
    RelativeLayout relativeAdView;
    Beanclass beanclass;
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    private YoutubeDataModel youtubeDataModel = null;
    public String currentVideoUrl = "";
    public int currentPosition = 0;
    private FacebookInt facebookInt;
    private InterstitialAdListener interstitialAdListener;
    private AdSize mAdSize;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdListener mAdListener;
    private AdRequest mAdRequest;
    /**
     * These static initializers run once, when this class is first loaded, and call SplashActivity
     * getters that read its shared preferences. That needs SplashActivity to have received a
     * database snapshot first, and the fields keep their first values for as long as the class
     * stays loaded.
     */
    private static String Banner3 = SplashActivity.getBanner3();
    private static String Inter3 = SplashActivity.getInter3();
    private static String InterID = SplashActivity.getInterID();
    private static String BannerID = SplashActivity.getBannerID();
    private static String fbB = SplashActivity.getfbB();
    private static String fbI = SplashActivity.getfbI();
    private static String appLink = SplashActivity.getappLink();
    private static String install = SplashActivity.getinstall();
    private static String GOOGLE_YOUTUBE_API_KEY = SplashActivity.getGOOGLE_YOUTUBE_API_KEY();
    /**
     * Unlike the static fields above, adMode is read again for each new instance, so it follows
     * the latest stored value. "1" leads to the Facebook ad calls, "2" to the AdMob ones, and any
     * other value shows no ads.
     */
    private String adMode = SplashActivity.getadMode();

    /**
     * Non-cancelable loading dialog shown while the AdMob interstitial loads; it is created in
     * onCreate, shown by showLoading and dismissed by dismissLoading.
     */
    ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog is built before any ad call because admobInt shows it straight away.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading_text));
        dialog.setCancelable(false);
        setContentView(R.layout.activity_video_play);

        if (adMode.equals("1")) {

            // Banner3 and Inter3 turn this screen's banner and interstitial on independently, each
            // only when it equals "1".
            if (Banner3.equals("1")) {
                fbBanner();
            }
            if (Inter3.equals("1")) {
                // FacebookInt is kept in a field so onDestroy can release it.
                facebookInt = new FacebookInt(this);
                facebookInt.LoadwithSeconds(this);
            }


        } else if (adMode.equals("2")) {

            if (Banner3.equals("1")) {
                admobBanner();
            }
            if (Inter3.equals("1")) {
                admobInt();
            }

        }


        // Tapping the next row leaves playback alone and opens appLink through rateApp in whatever
        // app handles that URI.
        LinearLayout next = findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        ((TextView) findViewById(R.id.sup)).setText(install);


        // The "position" extra carries a video id, not an index, and the loop turns it into an
        // index by matching it against each item's id. Example: ids [a, b, c] with position "b"
        // give currentPosition 1. If several items share the id, the last match wins. If none
        // matches, or position is null, currentPosition stays 0 and youtubeDataModel stays null,
        // so playback starts at the first video and currentVideoUrl stays empty.
        ArrayList<YoutubeDataModel> youtubeDataModelArrayList = getIntent().getParcelableArrayListExtra("data");
        String position = getIntent().getStringExtra("position");

        if (youtubeDataModelArrayList != null) {
            for (int i = 0; i < youtubeDataModelArrayList.size(); i++) {
                YoutubeDataModel youtubeDataModel = youtubeDataModelArrayList.get(i);
                if (position != null && position.equals(youtubeDataModel.getVideo_id())) {
                    currentPosition = i;
                    this.youtubeDataModel = youtubeDataModel;
                }
            }
        }
        if (youtubeDataModel != null) {
            currentVideoUrl = youtubeDataModel.getVideo_id();
        }

        // Both views are looked up before setVideo, which needs recyclerView for the list and the
        // player view for playback.
        mYoutubePlayerView = findViewById(R.id.youtube_player);
        recyclerView = findViewById(R.id.recyclerView);

        // With no list extra nothing is loaded and the player stays uninitialized.
        if (youtubeDataModelArrayList != null) {
            setVideo(youtubeDataModelArrayList, currentPosition);
        }

    }

    /**
     * Builds the id list in the same order as lst_model, so video_pos indexes both alike. The list
     * below the player is filled at once, while playback waits for the player's asynchronous
     * initialization with the API key.
     */
    public void setVideo(final ArrayList<YoutubeDataModel> lst_model, final int video_pos) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (YoutubeDataModel youtubeDataModel : lst_model) {
            arrayList.add(youtubeDataModel.getVideo_id());
        }
        setVideoList(lst_model);
        // If initialization fails, only a log line is written; the list still shows because
        // setVideoList ran first.
        mYoutubePlayerView.initialize(GOOGLE_YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {
                youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(String s) {
                        // Playback starts each time a video reports it has loaded, so no tap is
                        // needed.
                        youTubePlayer.play();
                    }

                    @Override
                    public void onAdStarted() {
                    }

                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoEnded() {
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        Log.e("tag", "  == error 1 = = =   " + errorReason);
                    }
                });
                youTubePlayer.setPlaybackEventListener(playbackEventListener);
                // Loads the whole id list, starting at index video_pos and at time 0 ms.
                youTubePlayer.loadVideos(arrayList, video_pos, 0);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.e("tag", "  == error = = =   " + provider.toString());
            }
        });
    }

    /**
     * Every callback here is empty, so attaching this listener changes no behavior.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {
        }
    };

    /**
     * Each call installs a new adapter and layout manager in place of any earlier ones;
     * PlayerAdapter gets this activity and the same list the player uses.
     */
    public void setVideoList(ArrayList<YoutubeDataModel> lst_model) {
        PlayerAdapter adapter = new PlayerAdapter(this, lst_model);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    public void rateApp() {
        try {
            Uri uri = Uri.parse(appLink);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
        }
    }

    /**
     * Builds "url?id=appLink", so url "x" and appLink "y" give "x?id=y". The flags open it as a
     * separate document in its own task that leaves no history entry.
     */
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, appLink)));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

        intent.addFlags(flags);
        return intent;
    }

    /**
     * Creates a fresh Facebook interstitial for fbI and shows it as soon as it loads; its error
     * callback does nothing, so this path makes one attempt.
     */
    public void LoadShow() {

        interstitialAd = new com.facebook.ads.InterstitialAd(this, fbI);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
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
                // Ad error callback
            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad

                interstitialAd.show();


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Works like LoadShow, except that a load error calls LoadShow, which replaces interstitialAd
     * with a new ad and tries once more. Because LoadShow's own error callback does nothing, a
     * failing unit gets at most two attempts.
     */
    public void LoadOnly() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, fbI);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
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

                LoadShow();
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();
    }


    /**
     * Adds a 50dp-tall Facebook banner for fbB to the ad container and starts its load; the view
     * is kept in adView so onDestroy can destroy it.
     */
    public void fbBanner() {

        adView = new AdView(this, fbB, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The layout must declare relative_adView as a LinearLayout, or this line throws
        // ClassCastException.
        LinearLayout adContainer = findViewById(R.id.relative_adView);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Repeats the Banner3 check made by onCreate, so a direct call also respects the flag;
     * SMART_BANNER makes the AdMob banner take the screen width.
     */
    public void admobBanner() {
        if (Banner3.equals("1")) {

            LinearLayout adContainer = findViewById(R.id.relative_adView);

            mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(BannerID);


            adContainer.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }


    /**
     * Shows the non-cancelable dialog, then loads an AdMob interstitial for InterID. The dialog
     * closes only in onAdLoaded, after showing the ad, or in onAdFailedToLoad, so the user waits
     * until one of them runs.
     */
    public void admobInt() {

        if (Inter3.equals("1")) {
            showLoading();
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
                    // Once the activity is destroyed the ad is not shown, and no dismiss is needed
                    // here because onDestroy already closed the dialog.
                    if (isDestroyed()) {
                        return;
                    }
                    mInterstitialAd.show();
                    dismissLoading();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    dismissLoading();
                }

            });
        }
    }


    public void showLoading() {
        dialog.show();

    }


    public void dismissLoading() {
        dialog.dismiss();

    }

    /**
     * A load still under way when this screen goes away must not leave its dialog behind or show
     * its ad later.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        if (facebookInt != null) {
            facebookInt.destroy();
        }
        // adView is null unless fbBanner ran, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
