/*
 * Loads the app's remote settings from Firebase Realtime Database and shares them with the other
 * screens through shared preferences. When a network is up, onCreate attaches value listeners to
 * two nodes. One holds ad ids, per-screen ad flags, channel and playlist ids and links, and opens
 * Activity1 once they are saved; the other holds the YouTube API key. The static getters read the
 * preferences back, defaulting to "0", and depend on mSharedPref, which is assigned only inside
 * those listeners, so they work only after a snapshot has arrived. Offline, the screen shows a
 * message and goes no further.
 */
package com.tornero.oldsong.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tornero.oldsong.Activity1;
import com.tornero.oldsong.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {

    FirebaseDatabase database;
    DatabaseReference databaseReference;
    DatabaseReference apiReference;
    /**
     * Static so the static getters can reach it from other activities; it stays null until the
     * first onDataChange runs.
     */
    private static SharedPreferences mSharedPref;
    /**
     * Each snapshot writes these static copies, but the getters read the preferences, not these
     * fields.
     */
    private static String adMode, InterID, BannerID, fbI, fbB,
            Banner1, Banner2, Banner3, Inter1, Inter2, Inter3,
            CHANNEL_ID, playListId, install, appLink, GOOGLE_YOUTUBE_API_KEY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // OneSignal is set up on every launch, before the network check. Notifications that arrive
        // while the app is open are shown as system notifications, and the device unsubscribes
        // when notifications are disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        if (isOnline()) {

            database = FirebaseDatabase.getInstance();

            // The settings node's name comes from the database string resource, while the API
            // node's name is fixed.
            databaseReference = database.getReference()
                    .child(getString(R.string.database));
            apiReference = database.getReference().child("API");

            // A value listener runs on the first snapshot and again on each later change to the
            // node, so every change rewrites the preferences and starts Activity1 again.
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    mSharedPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPref.edit();

                    // Each getValue() result is dereferenced directly, so every listed child must
                    // exist or this callback throws a NullPointerException.
                    adMode = dataSnapshot.child("IDS").child("adMode").getValue().toString();
                    BannerID = dataSnapshot.child("IDS").child("BannerID").getValue().toString();
                    InterID = dataSnapshot.child("IDS").child("InterID").getValue().toString();
                    fbB = dataSnapshot.child("IDS").child("fbB").getValue().toString();
                    fbI = dataSnapshot.child("IDS").child("fbI").getValue().toString();
                    Banner1 = dataSnapshot.child("BannerP").child("Banner1").getValue().toString();
                    Banner2 = dataSnapshot.child("BannerP").child("Banner2").getValue().toString();
                    Banner3 = dataSnapshot.child("BannerP").child("Banner3").getValue().toString();
                    Inter1 = dataSnapshot.child("InterP").child("Inter1").getValue().toString();
                    Inter2 = dataSnapshot.child("InterP").child("Inter2").getValue().toString();
                    Inter3 = dataSnapshot.child("InterP").child("Inter3").getValue().toString();
                    CHANNEL_ID = dataSnapshot.child("ytb").child("CHANNEL_ID").getValue().toString();
                    playListId = dataSnapshot.child("ytb").child("playListId").getValue().toString();
                    Toast.makeText(getApplicationContext(), R.string.connected_success, Toast.LENGTH_SHORT).show();
                    install = dataSnapshot.child("IDS").child("install").getValue().toString();
                    appLink = dataSnapshot.child("IDS").child("appLink").getValue().toString();

                    // All keys go into one editor, and apply writes them to disk asynchronously,
                    // while readers in the same process see the new values in memory right away.
                    editor.putString("adMode", adMode);
                    editor.putString("BannerID", BannerID);
                    editor.putString("InterID", InterID);
                    editor.putString("fbB", fbB);
                    editor.putString("fbI", fbI);
                    editor.putString("Banner1", Banner1);
                    editor.putString("Banner2", Banner2);
                    editor.putString("Banner3", Banner3);
                    editor.putString("Inter1", Inter1);
                    editor.putString("Inter2", Inter2);
                    editor.putString("Inter3", Inter3);
                    editor.putString("CHANNEL_ID", CHANNEL_ID);
                    editor.putString("playListId", playListId);
                    editor.putString("install", install);
                    editor.putString("appLink", appLink);
                    editor.apply();


                    // Activity1 is started without finishing this screen, which stays below it in
                    // the back stack.
                    Intent intent = new Intent(getApplicationContext(), Activity1.class);
                    startActivity(intent);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toast.makeText(getApplicationContext(), "Could not load data, please make sure you have internet", Toast.LENGTH_LONG).show();
                }
            });


            // This listener runs independently of the one above, with no order between them, so
            // Activity1 may open before the API key is saved; getGOOGLE_YOUTUBE_API_KEY returns
            // "0" until it is.
            apiReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    mSharedPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPref.edit();

                    GOOGLE_YOUTUBE_API_KEY = dataSnapshot.child("ytb").child("GOOGLE_YOUTUBE_API_KEY").getValue().toString();

                   // HH:mm gives zero-padded 24-hour text, so string order matches time order:
                   // "00:15" compares <= "00:30" and triggers the write, while "13:05" does not.
                   // The write therefore happens only between 00:00 and 00:30 inclusive, in device
                   // local time, and stores the package name under API/ytb/<database string>.
                   Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm");
                    String strDate = mdformat.format(calendar.getTime());
                    if (strDate.compareTo("00:30") <= 0) {
                        apiReference.child("ytb").child(getString(R.string.database)).setValue(getPackageName());
                    }

                    editor.putString("GOOGLE_YOUTUBE_API_KEY", GOOGLE_YOUTUBE_API_KEY);
                    editor.apply();
                }

                // Cancellation is ignored, so any key stored earlier stays in place.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            // Offline there is no retry; the screen only swaps the progress bar for the
            // not-connected text.
            TextView text = findViewById(R.id.notConnected);
            ProgressBar progressBar = findViewById(R.id.progressBar2);
            text.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }


    }

    /**
     * Returns false when there is no active network; a connection still being set up counts as
     * online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Every getter here reads the preferences with a default of "0", so an unset key looks the
     * same as a flag set to "0" and never turns a feature on.
     */
    public static String getadMode() {
        return mSharedPref.getString("adMode", "0");
    }

    public static String getInterID() {
        return mSharedPref.getString("InterID", "0");
    }
    public static String getBannerID() {
        return mSharedPref.getString("BannerID", "0");
    }
    public static String getfbI() {
        return mSharedPref.getString("fbI", "0");
    }
    public static String getfbB() {
        return mSharedPref.getString("fbB", "0");
    }
    public static String getBanner1() {
        return mSharedPref.getString("Banner1", "0");
    }

    public static String getBanner2() {
        return mSharedPref.getString("Banner2", "0");
    }

    public static String getBanner3() {
        return mSharedPref.getString("Banner3", "0");
    }

    public static String getInter1() {
        return mSharedPref.getString("Inter1", "0");
    }

    public static String getInter2() {
        return mSharedPref.getString("Inter2", "0");
    }

    public static String getInter3() {
        return mSharedPref.getString("Inter3", "0");
    }

    public static String getinstall() {
        return mSharedPref.getString("install", "0");
    }

    public static String getappLink() {
        return mSharedPref.getString("appLink", "0");
    }

    public static String getGOOGLE_YOUTUBE_API_KEY() {
        return mSharedPref.getString("GOOGLE_YOUTUBE_API_KEY", "0");
    }
    public static String getCHANNEL_ID() {
        return mSharedPref.getString("CHANNEL_ID", "0");
    }
    public static String getPlayListId() {
        return mSharedPref.getString("playListId", "0");
    }
}
