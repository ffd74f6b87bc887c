package com.tornero.oldsong;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Activity2 reads the config once per process, so this runs in a process of its own. */
@RunWith(RobolectricTestRunner.class)
public class Activity2ApiErrorTest {

    @Test
    public void aKeyThatTheApiRefusesLeavesTheListEmpty() throws Exception {
        // The API server rejects this key. The screen must handle the error response and show no
        // rows instead of failing.
        AppRun.config("API/ytb/GOOGLE_YOUTUBE_API_KEY", "AIzaUnknownKey");

        Activity2 videos = AppRun.videoList();

        assertEquals(0, ((RecyclerView) videos.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
