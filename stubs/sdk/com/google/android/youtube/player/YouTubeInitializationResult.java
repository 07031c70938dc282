/* Stand-in for the YouTube Android Player API: nothing is streamed here, the player only logs and reports progress. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, NETWORK_ERROR
}
