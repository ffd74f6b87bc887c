/*
 * In adMode 1 the welcome screen carries an Audience Network banner and keeps its loading dialog
 * up until the interstitial is shown on the main looper after a delay. Advancing the main looper's
 * clock by three seconds runs that delayed step, which closes the dialog and logs one shown
 * interstitial.
 */
package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** adMode "1": Audience Network ads, the interstitial through FacebookInt. */
@RunWith(RobolectricTestRunner.class)
public class AudienceNetworkTest {

    @Test
    public void bannerAndAnInterstitialShownOnTheMainThreadAfterItsDelay() throws Exception {
        AppRun.config("oldsong/IDS/adMode", "1");
        AppRun.start(AppRun.launcherIntent());

        Activity1 welcome = AppRun.start(AppRun.next());
        assertEquals(com.facebook.ads.AdView.class, AdMobTest.banner(welcome));
        // AppRun.start lets only one second of main-looper time pass, so the delayed show has not
        // run yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AdMobTest.interstitialsShown("AudienceNetwork"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, AdMobTest.interstitialsShown("AudienceNetwork"));
    }
}
