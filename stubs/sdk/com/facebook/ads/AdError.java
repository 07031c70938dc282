/* Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, every load fails. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Fails a load of ad on the main looper, telling the listener that is set by then. */
    static void noFill(Ad ad, String kind, String placementId, Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("FacebookAds", kind + " load failed: " + placementId);
            if (listener.get() != null) {
                listener.get().onError(ad, new AdError(1001, "No fill"));
            }
        });
    }
}
