/* Stand-in for the Google Mobile Ads (AdMob) SDK, old API: no ad network is reachable here, every load fails. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The listener is read when the post runs, since callers may set it after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AdMob", "interstitial load failed: " + adUnitId);
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public void show() {
        Log.i("AdMob", "interstitial show: nothing loaded");
    }
}
