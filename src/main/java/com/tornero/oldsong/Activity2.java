/*
 * Lists the videos of a YouTube playlist, with ads between and around them. onCreate builds
 * CHANNEL_GET_URL from values SplashActivity provides, loads the ads picked by adMode and the
 * Banner2/Inter2 flags, binds an empty adapter and starts RequestYoutubeAPI. That task fetches the
 * response on a background thread; onPostExecute, on the main thread, parses it with
 * parseVideoListFromResponse, appends the videos to mListData with an "ad_view" entry after every
 * second one, and binds the adapter again. The menu offers a text share, and the back button asks
 * before leaving, offering the store page through rateApp.
 */
package com.tornero.oldsong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornero.oldsong.activity.SplashActivity;
import com.tornero.oldsong.adapter.MainAdapter;
import com.tornero.oldsong.model.YoutubeDataModel;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity2 extends AppCompatActivity {

    /**
     * Read once from SplashActivity when the class is loaded; later changes are not seen here.
     */
    private static String GOOGLE_YOUTUBE_API_KEY = SplashActivity.getGOOGLE_YOUTUBE_API_KEY();
    private static String CHANNEL_ID = SplashActivity.getCHANNEL_ID();
    private static String playListId = SplashActivity.getPlayListId();
    /**
     * Static, rebuilt in each onCreate and read by RequestYoutubeAPI on its background thread.
     */
    private static String CHANNEL_GET_URL;
    /**
     * The list handed to MainAdapter; it is only changed in onPostExecute, on the main thread, and
     * holds videos mixed with "ad_view" entries.
     */
    private ArrayList<YoutubeDataModel> mListData = new ArrayList<>();
    public RecyclerView mList_videos = null;


    private static String InterID = SplashActivity.getInterID();
    private static String BannerID = SplashActivity.getBannerID();
    private static String Banner2 = SplashActivity.getBanner2();
    private static String Inter2 = SplashActivity.getInter2();

    private static String fbB = SplashActivity.getfbB();
    private static String fbI = SplashActivity.getfbI();

    private com.facebook.ads.AdView adView;
    private String adMode = SplashActivity.getadMode();

    ProgressBar someProgressBar;
    ProgressDialog dialog;
    Intent get;

    // AdListener
    private AdListener mAdListener;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    RelativeLayout relativeAdView;

    private AdSize mAdSize;
    private com.google.android.gms.ads.AdView mAdView;

    private AdRequest mAdRequest;

    private InterstitialAd interstitialAd;

    private InterstitialAdListener interstitialAdListener;
    private FacebookInt facebookInt;
    private Target shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);

        dialog = new ProgressDialog(Activity2.this);
        dialog.setMessage(getString(R.string.loading_text));
        dialog.setCancelable(false);
        // maxResults appears twice (50 and 25), so the API decides which one counts. The key sits
        // last so the logged URL can be cut off before it. The system property youtube.api points
        // the request at another server.
        CHANNEL_GET_URL = System.getProperty("youtube.api", "https://www.googleapis.com") + "/youtube/v3/playlistItems?part=snippet%2CcontentDetails&maxResults=50&playlistId=" + playListId + "&channelId=" + CHANNEL_ID + "&maxResults=25&key=" + GOOGLE_YOUTUBE_API_KEY;
        mList_videos = findViewById(R.id.recyclerView);

        // Mode "1" uses FacebookInt for the interstitial and fbBanner for the banner, mode "2" the
        // AdMob ones; any other value, or a flag other than "1", loads no ad of that kind. adMode
        // must not be null.
        if(adMode.equals("1")){
            if(Banner2.equals("1")){
                fbBanner();
            }
            if (Inter2.equals("1")){

                facebookInt = new FacebookInt(this);
                facebookInt.LoadwithSeconds(this);
            }
        }else if(adMode.equals("2")){
            if(Banner2.equals("1")){
                admobBanner();
            }
            if (Inter2.equals("1")){
                admobInt();
            }
        }

        // The empty list is bound first so the RecyclerView has an adapter while the request runs;
        // onPostExecute binds it again once the videos are in.
        setData();
        // A new task is made here because an AsyncTask can be executed only once.
        new RequestYoutubeAPI().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        super.onCreateOptionsMenu(menu);
        MenuInflater blowUp = getMenuInflater();
        blowUp.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the share item is handled here; whether the list is empty or not it goes to the
        // text share, and every item still returns super's result.
        if(item.getItemId() == R.id.action_share)

        {

        if (mListData.size() == 0) {

            share();

        } else {

            share();
        }


    }

        return super.onOptionsItemSelected(item);
    }

    public void rateApp()
    {
        try
        {
            // The market: link opens the store app; without one, startActivity throws
            // ActivityNotFoundException and the web page is opened instead, which throws again if
            // nothing handles it either.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e)
        {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

private Intent rateIntentForUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page out of this app's back stack; together with
        // MULTIPLE_TASK it opens as a new document on API 21 and up, and on older versions
        // CLEAR_WHEN_TASK_RESET takes that place.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        }
        else
        {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Picasso keeps only a weak reference to a Target, so the Target is held in shareTarget until
     * the image arrives.
     */
    public void shareItem(String url, String title) {

        //Reading content

        Picasso.with(getApplicationContext()).load(url).into(shareTarget = new Target() {
            // Called on the main thread once the image is loaded: the bitmap is written to a file
            // and shared as a stream with the title and store link as text, and the receiver is
            // granted read access to the content URI.
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/*");
                // getLocalBitmapUri returns null if writing failed, and the stream extra is then
                // null.
                i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The text starts with a line break and a space, then the title, then a fixed
                // message and link, each followed by a blank line.
                String ShareBody = "";
                ShareBody += "\n ";
                ShareBody += title;
                ShareBody += "\n\nDownload this awesome app to watch this video" + "\n\n";
                ShareBody += "https://play.google.com/store/apps/details?id=com.example.videoapp" + "\n\n";

                i.putExtra(Intent.EXTRA_TEXT, ShareBody);


                startActivity(Intent.createChooser(i, "Share Image"));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // If the image can't be loaded, the text-only share is used instead.
                share();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });


    }

    public void share()
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Chat with Hot Girls http://play.google.com/store/apps/details?id=com.example.videoapp");
        share.setType("text/plain");
        // A null title gives the chooser its default heading.
        startActivity(Intent.createChooser(share, null));
    }

    public Uri getLocalBitmapUri(Bitmap bmp) {
        // Stays null if an IOException occurs. Each call writes a new file named with the current
        // time in milliseconds, and nothing here removes old ones.
        Uri bmpUri = null;
        try {
            // Use methods on Context to access package-specific directories on external storage.
            // This way, you don't need to request external read/write permission.
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // A file:// Uri fails on API >= 24, so the file goes out through the FileProvider.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    void setData() {
        // Each call builds a new MainAdapter on the same mListData and a new layout manager, so
        // the whole list is drawn again.
        MainAdapter mainAdapter = new MainAdapter(this, mListData);
        mList_videos.setLayoutManager(new LinearLayoutManager(this));
        mList_videos.setAdapter(mainAdapter);
    }


    /**
     * Items without "id" are skipped, and so is an item that lacks a field inside it; the loop
     * goes on with the next item.
     */
    public ArrayList<YoutubeDataModel> parseVideoListFromResponse(JSONObject response) {

        // A response without "items" gives an empty list.
        ArrayList<YoutubeDataModel> mListVideoData = new ArrayList<>();
        if (response.has("items")) {
            try {
                JSONArray items = response.getJSONArray("items");

                for (int i = 0; i < items.length(); i++) {
                    // This read is outside the inner try, so an element that is not an object ends
                    // the loop; the videos parsed before it are still returned.
                    JSONObject item = items.getJSONObject(i);
                    if (item.has("id")) {
                        try {
                            YoutubeDataModel model = new YoutubeDataModel();

                            JSONObject snippet = item.getJSONObject("snippet");

                            JSONObject resourceId = snippet.getJSONObject("resourceId");

                            // The video ID comes from snippet.resourceId, not from the item's own
                            // "id", which is only checked for presence.
                            String mVideoId = resourceId.getString("videoId");
                            String mTitle = snippet.getString("title");
                            String mDescription = snippet.getString("description");
                            String mPublishedAt = snippet.getString("publishedAt");
                            JSONObject mThumbnails = snippet.getJSONObject("thumbnails");
                            // Only the "high" thumbnail is read; an item without it is skipped.
                            JSONObject mHigh = mThumbnails.getJSONObject("high");
                            String mImgUrl = mHigh.getString("url");
                            model.setTitle(mTitle);
                            model.setDescription(mDescription);
                            model.setPublishedAt(mPublishedAt);
                            model.setThumbnail(mImgUrl);
                            model.setVideo_id(mVideoId);

                            mListVideoData.add(model);
                        } catch (JSONException e) {
                            Log.e("tag", "   = = = = = error  =  = " + e.getMessage());
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("tag", "   = = = = = error  =  = " + e.getMessage());
            }
        }
        return mListVideoData;
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so back alone never leaves: the neutral button finishes the screen,
        // the negative one just closes the dialog, and the positive one opens the store page.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);

                ad.setTitle(R.string.exit_confirmation);
        ad.setMessage(R.string.please_rate)
                //this sets whether the dialog is cancelable or not
          .setCancelable(true)
                .setNeutralButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                })
                        .setNegativeButton(R.string.no_rate, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
                ad.setPositiveButton(R.string.rate_this_app, new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int which)
                                         {



                                             try
                                             {
                                                 rateApp();
                                             } catch (ActivityNotFoundException e)
                                             {
                                                 rateApp();
                                             }

                                         }
        });

        AlertDialog alertDialog = ad.create();
        alertDialog.show();
    }



    public void LoadOnly(){

        // Loads a Facebook interstitial with no listener; the ad is kept in interstitialAd and not
        // shown here.
        interstitialAd = new InterstitialAd(this, fbI);
        interstitialAd.loadAd();
    }
    public void fbBanner(){

        // The banner is kept in adView so onDestroy can destroy it; relative_adView must exist in
        // video_list, or addView throws a NullPointerException.
        adView = new com.facebook.ads.AdView(this, fbB, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.relative_adView);
        adContainer.addView(adView);
        adView.loadAd();
    }
    public void admobBanner(){
        // Banner2 is checked again, so a direct call still follows the flag; SMART_BANNER sizes
        // the ad to the screen width.
        if(Banner2.equals("1")){
            LinearLayout adContainer = findViewById(R.id.relative_adView);
            mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(BannerID);
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    public void admobInt(){
        if (Inter2.equals("1")){

            // The non-cancelable dialog stays up from before the request until a load callback or
            // onDestroy closes it.
            showLoading();

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(InterID);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // onDestroy has already closed the dialog in this case, so nothing is left to
                    // do.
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
        // facebookInt exists only in mode "1" with Inter2 "1", and adView only after fbBanner, so
        // either can be null.
        if (facebookInt != null) {
            facebookInt.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Fetches the playlist response off the main thread and hands the raw body to onPostExecute; a
     * null result means the request failed.
     */
    private class RequestYoutubeAPI extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String text = null;
            HttpClient client = new DefaultHttpClient();
            // CHANNEL_GET_URL always contains "&key=" as onCreate builds it, so the indexOf used
            // in the log line is never -1.
            HttpGet request = new HttpGet(CHANNEL_GET_URL);
            // Log the request URL without the API key
            Log.e("URL", CHANNEL_GET_URL.substring(0, CHANNEL_GET_URL.indexOf("&key=")));
            try {
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();
                // The body is read whatever the HTTP status is; an error body without "items"
                // yields no videos later.
                text = EntityUtils.toString(entity);
            } catch (IOException e) {
                // On an IOException text stays null and the list is left as it was.
                e.printStackTrace();
            }
            return text;

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    // A body that is not valid JSON throws here and is only logged, so no videos
                    // appear.
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<YoutubeDataModel> mListVideos = parseVideoListFromResponse(jsonObject);
                    for (YoutubeDataModel model : mListVideos) {
                        mListData.add(model);
                        // An "ad_view" entry is added after every second video: with videos A,
                        // B, C and D, B gives size 2 and a marker is added (size 3), C gives size
                        // 4, D gives size 5 and another marker is added.
                        if (mListData.size() % 3 == 2) {
                            // The marker has only its title set; nothing else is set on it.
                            model = new YoutubeDataModel();
                            model.setTitle("ad_view");
                            mListData.add(model);
                        }
                    }
                    // Rebinding after the loop hands the filled list to a fresh adapter.
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
