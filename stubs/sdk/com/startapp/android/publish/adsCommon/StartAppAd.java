/* Stand-in for the StartApp SDK: no ad network is reachable here, every load fails. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    /**
     * Empty here; in the StartApp SDK this turns off its splash ad.
     */
    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public boolean loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("StartApp", "interstitial load failed");
            if (listener != null) {
                listener.onFailedToReceiveAd(this);
            }
        });
        return true;
    }

    public static boolean showAd(Context context) {
        Log.i("StartApp", "interstitial show: nothing loaded");
        return false;
    }
}
