/*
 * Checks the video list screen end to end. AppRun.videoList walks from the launcher through the
 * welcome screen to Activity2, which loads the playlist from the YouTube Data API server that
 * AppRun points it at. Tests read the list by forcing a layout and collecting each row's text,
 * then click rows, menu items and back-dialog buttons and inspect the Intent the screen started.
 * rows is shared with Activity3Test, so both screens' lists are read the same way.
 */
package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.oldsong.activity.Activity3;
import com.tornero.oldsong.model.YoutubeDataModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity2Test {

    /** The texts of the list's rows, laid out whole: a video's title, or "Ad" for an ad row. */
    static List<String> rows(RecyclerView list) {
        // Lays the list out at 1000 by 10000 pixels so every row is bound and attached at once;
        // without a layout the RecyclerView has no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.video_title);
            // Video rows contain a video_title view; a row without one is taken to be a bare
            // TextView, the ad row, and its own text is read.
            rows.add(String.valueOf(title != null ? title.getText() : ((TextView) row).getText()));
        }
        return rows;
    }

    @Test
    public void listsThePlaylistWithAnAdRowAfterEverySecondVideo() throws Exception {
        Activity2 videos = AppRun.videoList();

        // Six videos with an ad row after each pair gives nine rows, the last of them an ad.
        assertEquals(List.of("Blue Moon", "Moon River", "Ad", "Stand By Me", "Unchained Melody", "Ad",
                        "Dream a Little Dream of Me", "Fly Me to the Moon", "Ad"),
                rows(videos.findViewById(R.id.recyclerView)));
    }

    @Test
    public void anItemLackingAFieldIsSkippedAndTheItemsAfterItAreKept() throws Exception {
        Activity2 videos = AppRun.videoList();
        // %1$s reuses the first argument, the id, as the videoId; the last placeholder fills the
        // thumbnails object with the high entry or leaves it empty.
        String item = "{\"id\": \"%s\", \"snippet\": {\"title\": \"%s\", \"description\": \"\", "
                + "\"publishedAt\": \"2020-01-01T00:00:00Z\", \"resourceId\": {\"videoId\": \"%1$s\"}, \"thumbnails\": {%s}}}";
        String high = "\"high\": {\"url\": \"https://i.example/v.jpg\"}";
        // The middle item gets an empty thumbnails object, so it alone lacks the high url.
        JSONObject response = new JSONObject("{\"items\": [" + String.format(item, "v1", "Blue Moon", high) + ","
                + String.format(item, "v2", "Private video", "") + "," + String.format(item, "v3", "Stand By Me", high) + "]}");

        List<String> titles = new ArrayList<>();
        for (YoutubeDataModel video : videos.parseVideoListFromResponse(response)) {
            titles.add(video.getTitle());
        }
        // Only the item without a thumbnail is dropped, and the third item still appears, so
        // parsing carries on past a bad item instead of stopping there.
        assertEquals(List.of("Blue Moon", "Stand By Me"), titles);
    }

    @Test
    public void aVideoRowOpensThePlayerWithTheVideosAndTheClickedId() throws Exception {
        Activity2 videos = AppRun.videoList();
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        rows(list);

        // Child 4 is Unchained Melody, the fourth video: child 2 is an ad row, so the children run
        // Blue Moon, Moon River, Ad, Stand By Me, Unchained Melody.
        list.getChildAt(4).performClick();

        Intent player = AppRun.next();
        assertEquals(Activity3.class.getName(), player.getComponent().getClassName());
        assertEquals("oldsong004", player.getStringExtra("position"));
        List<String> ids = new ArrayList<>();
        for (YoutubeDataModel video : player.<YoutubeDataModel>getParcelableArrayListExtra("data")) {
            ids.add(video.getVideo_id());
        }
        // The data extra carries the six videos in playlist order, without the ad rows.
        assertEquals(List.of("oldsong001", "oldsong002", "oldsong003", "oldsong004", "oldsong005", "oldsong006"), ids);
    }

    @Test
    public void shareSendsTheTextThroughAChooser() throws Exception {
        Activity2 videos = AppRun.videoList();

        shadowOf(videos).clickMenuItem(R.id.action_share);

        Intent chooser = AppRun.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send Intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
    }

    @Test
    public void backAsksYesClosesNoStays() throws Exception {
        Activity2 videos = AppRun.videoList();

        // Back opens a dialog instead of finishing; its negative button only dismisses it, and its
        // neutral button finishes the screen.
        videos.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertFalse(ask.isShowing());
        assertFalse(videos.isFinishing());

        videos.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRun.settle();
        assertTrue(videos.isFinishing());
    }

    @Test
    public void rateOpensTheMarketOrElseTheStorePage() throws Exception {
        Activity2 videos = AppRun.videoList();
        videos.onBackPressed();
        // The positive button opens the market page; without activity checks, the Intent is simply
        // recorded as started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("market://details?id=com.tornero.oldsong", AppRun.next().getDataString());

        // From here startActivity throws for an Intent that no activity resolves; the market
        // Intent resolves nowhere, so the screen falls back to the web store page, which the
        // browser registered below resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tornero.oldsong"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        videos.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(web.getData(), AppRun.next().getData());
    }
}
