/*
 * Drives the welcome screen as a user would. Each test first runs the splash screen so that the
 * welcome screen receives the Intent the splash actually sends, then clicks views and checks
 * through AppRun which activity gets started. The rating-prompt tests depend on the prompt's start
 * counter in SharedPreferences, which lasts across starts within one test, so starting the same
 * Intent repeatedly advances it.
 */
package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Activity1Test {

    /**
     * Runs the launcher activity and returns the Intent it started, which the tests reuse to open
     * the welcome screen the way the splash does.
     */
    private static Intent fromSplash() throws Exception {
        AppRun.start(AppRun.launcherIntent());
        return AppRun.next();
    }

    @Test
    public void tickShowsNextWhichOpensActivity2() throws Exception {
        Activity1 welcome = AppRun.start(fromSplash());
        View tick = welcome.findViewById(R.id.mcheckBox);
        View next = welcome.findViewById(R.id.next);

        tick.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        // Unticking must hide Next again; the third click leaves the box ticked so that Next can
        // be tapped.
        tick.performClick();
        assertEquals(View.GONE, next.getVisibility());
        tick.performClick();
        next.performClick();

        assertEquals(Activity2.class.getName(), AppRun.next().getComponent().getClassName());
        // Tapping Next both opens the video list and finishes the welcome screen, so back does not
        // return here.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void privacyOpensThePolicyPage() throws Exception {
        Activity1 welcome = AppRun.start(fromSplash());

        welcome.findViewById(R.id.privacy).performClick();
        privacy_activity privacy = AppRun.start(AppRun.next());

        WebView webView = privacy.findViewById(R.id.webView);
        assertEquals(privacy.getString(R.string.privacy_link), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void lowRatingFromTheFourthStartOpensNoStorePageAndEndsThePrompt() throws Exception {
        Intent welcome = fromSplash();
        // The first three starts stay below the prompt's threshold, so no dialog appears; the
        // fourth start is the first to show it.
        for (int i = 0; i < 3; i++) {
            AppRun.start(welcome);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppRun.start(welcome);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
        rate(prompt, 2);
        // A two-star rating takes the negative-review path, which starts no activity.
        assertNull(AppRun.next());

        AppRun.start(welcome);
        // Rating once marks the prompt as rated, so a fifth start opens no new dialog and the
        // latest dialog is still the old prompt.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dismissedPromptAsksAgainAndAHighRatingOpensTheStorePage() throws Exception {
        Intent welcome = fromSplash();
        for (int i = 0; i < 4; i++) {
            AppRun.start(welcome);
        }
        // Not now closes the prompt without rating, so the next start asks again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        AppRun.start(welcome);
        rate(ShadowAlertDialog.getLatestAlertDialog(), 4);

        Intent store = AppRun.next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.tornero.oldsong", store.getDataString());
    }

    /**
     * The prompt's custom view is a frame whose first child is the rating bar; settle lets the
     * click's work finish so that any activity it starts is visible to AppRun.next.
     */
    private static void rate(AlertDialog prompt, int stars) throws Exception {
        RatingBar bar = (RatingBar) ((ViewGroup) shadowOf(prompt).getView()).getChildAt(0);
        bar.setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }
}
