/*
 * Sets adMode 2 in the config with the interstitial id that fails to load, then opens the welcome
 * screen from the splash. The loading dialog must appear once and be closed again after the failed
 * load, and the AdMob log must record no interstitial shown.
 */
package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** adMode "2" with an interstitial that fails to load. */
@RunWith(RobolectricTestRunner.class)
public class AdMobNoFillTest {

    @Test
    public void aFailedInterstitialDismissesTheLoadingDialogAndShowsNothing() throws Exception {
        AppRun.config("oldsong/IDS/adMode", "2", "oldsong/IDS/InterID", "0");
        AppRun.start(AppRun.launcherIntent());

        AppRun.start(AppRun.next());

        // Exactly one dialog was ever shown, and it is no longer up.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AdMobTest.interstitialsShown("AdMob"));
    }
}
