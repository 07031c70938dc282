/* Stand-in for the YouTube Android Player API: nothing is streamed here, the player only logs and reports progress. */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the developer key and always posts success; the real view binds to the YouTube app's
     * service and can report failure.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        Player player = new Player();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationSuccess(this, player, false);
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
        public void cueVideo(String id) {
            videoId = id;
            Log.i("YouTubePlayer", "cue: " + id);
            if (stateListener != null) {
                stateListener.onLoading();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (stateListener != null) {
                    stateListener.onLoaded(id);
                }
            });
        }

        /**
         * Ignored in this stub; the real player changes its controls to the given style.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void play() {
            Log.i("YouTubePlayer", "play: " + videoId);
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
    }
}
