/*
 * Plays one YouTube video full screen, chosen by the "video_id" intent extra, and now and then
 * shows an interstitial ad. onCreate sets up the window and the StartApp SDK, reads the id, and
 * starts the player view's asynchronous initialisation with this activity as the listener.
 * onInitializationSuccess then attaches the two player listeners and cues the video, and the state
 * listener starts playback once the video has loaded. A static counter on SplashActivity, kept
 * across launches of this screen, decides when onCreate passes the activity to one of the ad
 * loaders in application.
 */
package com.lorrarix.ki.maza.video;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class VideoViewActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String TAG = "VideoViewActivity";
    private String YOUTUBE_VIDEO_CODE;
    private YouTubePlayerView youTubeView;
    private YouTubePlayer youTubePlayer;
    /**
     * Only onLoaded does anything here. cueVideo loads a video without playing it, so this
     * callback is where playback actually starts. The null check matters because youTubePlayer is
     * assigned only when the player was not restored.
     */
    private YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
            if (youTubePlayer != null) {
                youTubePlayer.play();
            }
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }
    };
    /**
     * Every callback is empty, so registering this listener has no effect on playback.
     */
    private YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView below, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StartAppSDK.init(this,getString(R.string.startappads_app_id),true);
        // Right after init, StartApp's splash and automatic interstitials are turned off, so ads
        // on this screen come from the explicit calls in intertitalsADs.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_video_view);
        // getStringExtra returns null when the extra is absent. The value is read only later, by
        // cueVideo, once the player is ready.
        YOUTUBE_VIDEO_CODE = getIntent().getStringExtra("video_id");
        Log.e(TAG, "onCreate: " + YOUTUBE_VIDEO_CODE);
        youTubeView = findViewById(R.id.youtube_view);
        // Initialisation is asynchronous. The result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubeView.initialize(DEVELOPER_KEY, this);
        // The counter goes up on every opened video. For example, with maxvidcount 3, the third,
        // sixth and every later multiple trigger an ad, and the counter is reset to 0 after each
        // one.
        ++SplashActivity.vidcount;
        if (SplashActivity.vidcount==SplashActivity.maxvidcount) {
            intertitalsADs(SplashActivity.mazavideo_adtype);
            SplashActivity.vidcount=0;
        }

    }

    /**
     * Picks the first ad network to try: 2 is Facebook, 3 is StartApp, and 1 or any other value is
     * AdMob. Each loader in application falls back to the next network on failure.
     */
    private void intertitalsADs(int mazavideo_adtype) {
        application app = new application();

        if (mazavideo_adtype == 1) {
            app.intersitialAdsLoad(this);
        } else if (mazavideo_adtype == 2) {
            app.fbAdsLoad(this);
        }else if (mazavideo_adtype == 3) {
            app.startAppAd(this);
        }else {
            app.intersitialAdsLoad(this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStateChangeListener(mPlayerStateChangeListener);
        player.setPlaybackEventListener(mPlaybackEventListener);
        // A restored player keeps its earlier video, so the video is cued only on a fresh start,
        // and youTubePlayer stays null otherwise.
        if (!wasRestored) {
            youTubePlayer = player;
            youTubePlayer.cueVideo(YOUTUBE_VIDEO_CODE);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }

    }

    /**
     * Failure is ignored, which leaves the view without a working player.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
