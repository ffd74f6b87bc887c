/*
 * Checks in adMode 2 that each screen places an AdMob banner and shows an interstitial as its
 * config flags ask. Banners are found as the first child of relative_adView, and interstitials are
 * counted from log lines under a tag; AudienceNetworkTest and AdMobNoFillTest reuse both helpers.
 * Every interstitial request shows a loading dialog, so the count of shown dialogs tells how many
 * requests a screen made.
 */
package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;

import com.tornero.oldsong.activity.Activity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** adMode "2": each screen's banner and interstitial follow its own flags. */
@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    /** The class of the banner in the screen's relative_adView, or null. */
    static Class<?> banner(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.relative_adView);
        // An empty container means the screen added no banner.
        return container.getChildCount() == 0 ? null : container.getChildAt(0).getClass();
    }

    /** How many interstitials the ad service has shown. */
    static int interstitialsShown(String tag) {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Counts a line only if it starts with interstitial and ends with " shown", so load
            // and failure lines do not count.
            shown += item.msg.startsWith("interstitial") && item.msg.endsWith(" shown") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void eachScreenShowsTheAdsThatItsFlagsAskFor() throws Exception {
        // Sets InterP/Inter2 and BannerP/Banner3 to 0; the assertions below show that this turns
        // off the video list's interstitial and the player's banner.
        AppRun.config("oldsong/IDS/adMode", "2", "oldsong/InterP/Inter2", "0", "oldsong/BannerP/Banner3", "0");
        AppRun.start(AppRun.launcherIntent());

        Activity1 welcome = AppRun.start(AppRun.next());
        assertEquals(com.google.android.gms.ads.AdView.class, banner(welcome));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(welcome.getString(R.string.loading_text), shadowOf((ProgressDialog) loading).getMessage().toString());
        // The loading dialog was up while the interstitial loaded and was closed once the
        // interstitial was shown.
        assertFalse(loading.isShowing());
        assertEquals(1, interstitialsShown("AdMob"));

        Activity2 videos = AppRun.videoList(welcome);
        assertEquals(com.google.android.gms.ads.AdView.class, banner(videos));
        // Still one dialog overall, so the video list requested no interstitial.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        Activity3 player = Activity3Test.openFromRow(videos, 0);
        assertEquals(null, banner(player));
        // The player opened a second loading dialog and showed the second interstitial.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, interstitialsShown("AdMob"));
    }

    @Test
    public void aScreenTurnedWhileTheInterstitialLoadsLeavesNoDialogAndShowsOneAd() throws Exception {
        AppRun.config("oldsong/IDS/adMode", "2");
        AppRun.start(AppRun.launcherIntent());
        // setup without settle leaves the interstitial load pending, so the loading dialog is
        // still showing.
        ActivityController<Activity1> welcome = Robolectric.buildActivity(Activity1.class, AppRun.next()).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Recreating the activity must close the dialog of the old instance; settling afterwards
        // lets the pending load finish, and only one interstitial is shown in total.
        welcome.recreate();
        assertFalse(loading.isShowing());
        AppRun.settle();
        assertEquals(1, interstitialsShown("AdMob"));
    }
}
