/* Stand-in for the YouTube Android Player API: nothing is streamed here, the player only logs and reports progress. */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
