/*
 * Checks the splash screen. Online, it reads the remote config from the JSON file that the
 * firebase.config property names, exposes the values through SplashActivity's static getters,
 * shows a toast and opens the welcome screen; offline or with an unreadable file it stays put. The
 * time test shifts the default time zone so that the clock reads just after midnight, then checks
 * whether the splash writes the package name into the config file. restore clears the property and
 * puts the zone back after each test so that later tests see the defaults.
 */
package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.tornero.oldsong.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        System.clearProperty("firebase.config");
        TimeZone.setDefault(zone);
    }

    @Test
    public void onlineStoresTheConfigAndOpensActivity1() throws Exception {
        AppRun.start(AppRun.launcherIntent());

        assertEquals("0", SplashActivity.getadMode());
        assertEquals("fb-inter-0001", SplashActivity.getfbI());
        assertEquals("1", SplashActivity.getInter3());
        assertEquals("PLoldsongs", SplashActivity.getPlayListId());
        assertEquals("AIzaOldSongKey", SplashActivity.getGOOGLE_YOUTUBE_API_KEY());
        assertEquals("https://play.google.com/store/apps/details?id=com.tornero.newsong", SplashActivity.getappLink());
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity1.class.getName(), AppRun.next().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNotConnectedAndOpensNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = AppRun.start(AppRun.launcherIntent());

        assertEquals(View.VISIBLE, splash.findViewById(R.id.notConnected).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar2).getVisibility());
        assertNull(AppRun.next());
    }

    @Test
    public void unreadableConfigSaysSoAndOpensNothing() throws Exception {
        System.setProperty("firebase.config", "stubs/no-such-config.json");

        AppRun.start(AppRun.launcherIntent());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not load data"));
        assertNull(AppRun.next());
    }

    @Test
    public void afterMidnightWritesThePackageNameOnlyUntilHalfPast() throws Exception {
        // Each run gets a fresh config copy, so the second check cannot see the key written during
        // the first run.
        File config = AppRun.config();
        TimeZone.setDefault(zoneWhereItIs(0, 10));
        AppRun.start(AppRun.launcherIntent());
        // At 00:10 the splash writes the package name under API/ytb/oldsong.
        assertEquals("com.tornero.oldsong", ytb(config).getString("oldsong"));

        config = AppRun.config();
        TimeZone.setDefault(zoneWhereItIs(0, 45));
        AppRun.start(AppRun.launcherIntent());
        // At 00:45, past half past midnight, nothing is written.
        assertTrue(!ytb(config).has("oldsong"));
    }

    /** The API/ytb node of a config file. */
    private static JSONObject ytb(File config) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(config.toPath()))).getJSONObject("API").getJSONObject("ytb");
    }

    /** A time zone whose clock shows hour:minute now. */
    private static TimeZone zoneWhereItIs(int hour, int minute) {
        // Minutes elapsed since midnight UTC today.
        long minutesToday = System.currentTimeMillis() / 60000 % (24 * 60);
        // The offset is how far the wanted time lies ahead of UTC, taken mod 1440 twice so that a
        // negative difference turns positive; for example, wanting 00:10 when UTC shows 23:00
        // gives (10 - 1380) mod 1440, which is 70 minutes.
        long offset = ((hour * 60 + minute - minutesToday) % (24 * 60) + 24 * 60) % (24 * 60);
        // Offsets over 12 hours are taken the other way round, so 1380 becomes -60, which keeps
        // the zone between GMT-12 and GMT+12.
        if (offset > 12 * 60) {
            offset -= 24 * 60;
        }
        // Builds a custom zone id from the offset's hours and minutes, so 70 minutes becomes
        // GMT+01:10.
        return TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60));
    }
}
