/* Stand-in for the YouTube Android Player API (it needs the YouTube app, a renderer): a plain placeholder
 * view. initialize() answers later on the main thread: a failure when the key is empty, else a
 * player that loads the given queue and plays it, calling its listeners and logging (tag
 * "YouTubePlayer") each id that it loads and plays.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
            } else {
                listener.onInitializationSuccess(this, new Player(), false);
            }
        });
    }

    private static class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private String videoId;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void loadVideos(List<String> videoIds, int startIndex, int timeMillis) {
            videoId = videoIds.get(startIndex);
            Log.i("YouTubePlayer", "queue " + videoIds + ", loading " + videoId + " at index " + startIndex);
            if (stateListener != null) {
                stateListener.onLoading();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (stateListener != null) {
                    stateListener.onLoaded(videoId);
                }
            });
        }

        @Override
        public void play() {
            Log.i("YouTubePlayer", "playing " + videoId);
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
    }
}
