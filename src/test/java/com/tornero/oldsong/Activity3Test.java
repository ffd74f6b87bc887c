/*
 * Opens the player screen from a row of the video list and checks what it plays, what it lists and
 * where it links. The played videos are read from log lines under the YouTubePlayer tag, so these
 * checks depend on the exact wording the player writes there.
 */
package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornero.oldsong.activity.Activity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity3Test {

    /** Opens the player from the video list's row at that position. */
    static Activity3 openFromRow(Activity2 videos, int row) throws Exception {
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        // Forces a layout so that the row at the given position exists as a child before it is
        // clicked.
        Activity2Test.rows(list);
        list.getChildAt(row).performClick();
        return AppRun.start(AppRun.next());
    }

    @Test
    public void playsTheClickedVideoOfTheQueueAndListsThePlaylist() throws Exception {
        // Row 1 is Moon River, the second video, so the whole queue is handed over and loading
        // starts at index 1.
        Activity3 player = openFromRow(AppRun.videoList(), 1);

        List<String> played = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouTubePlayer")) {
            played.add(item.msg);
        }
        assertEquals(List.of("queue [oldsong001, oldsong002, oldsong003, oldsong004, oldsong005, oldsong006],"
                + " loading oldsong002 at index 1", "playing oldsong002"), played);
        RecyclerView playlist = player.findViewById(R.id.recyclerView);
        // The player's list holds only the six videos, with no ad rows.
        assertEquals(List.of("Blue Moon", "Moon River", "Stand By Me", "Unchained Melody",
                "Dream a Little Dream of Me", "Fly Me to the Moon"), Activity2Test.rows(playlist));

        playlist.getChildAt(2).performClick();
        Intent again = AppRun.next();
        assertEquals(Activity3.class.getName(), again.getComponent().getClassName());
        assertEquals("oldsong003", again.getStringExtra("position"));
        // Clicking a row of the player's list starts a fresh player on that video and finishes
        // this one.
        assertTrue(player.isFinishing());
    }

    @Test
    public void showsTheInstallTextAndNextOpensTheAppLink() throws Exception {
        Activity3 player = openFromRow(AppRun.videoList(), 0);

        assertEquals("Like these songs? Install our next app", ((TextView) player.findViewById(R.id.sup)).getText().toString());
        player.findViewById(R.id.next).performClick();
        Intent link = AppRun.next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.tornero.newsong", link.getDataString());
    }
}
