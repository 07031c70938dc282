/* Stand-in for the StartApp SDK: no ad network is reachable here, every load fails. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartApp", "init: " + appId);
    }
}
