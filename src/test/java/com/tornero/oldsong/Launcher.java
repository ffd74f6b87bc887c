/*
 * Walks through the app screen by screen. It starts the launcher activity and prints its visible
 * texts, any dialog still showing and the latest toast, then follows each newly started Intent
 * until a screen starts none. Toasts are reset after printing so that each one is reported for
 * only one screen. The YouTube API server is started first so that the video list has data to
 * print.
 */
package com.tornero.oldsong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would: the launcher activity that the manifest declares, then each
 * activity that the current one opens, printing what each screen shows.
 * Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        AppRun.youtubeApi();
        Intent intent = AppRun.launcherIntent();
        // Stops once a screen starts no activity on its own, since nothing here clicks.
        while (intent != null) {
            Activity activity = AppRun.start(intent);
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            intent = AppRun.next();
        }
    }

    private static void print(View view) {
        // Prints only non-empty texts of views that are shown, walking the tree depth first so the
        // texts come out in layout order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
