/* Stand-in for the YouTube Android Player API (it needs the YouTube app, a renderer): why a player could not start. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    INVALID_DEVELOPER_KEY
}
