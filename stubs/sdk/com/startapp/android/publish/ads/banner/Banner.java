/* Stand-in for the StartApp SDK: no ad network is reachable here, every load fails. */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
        Log.i("StartApp", "banner shown");
    }

    public void hideBanner() {
        setVisibility(GONE);
        Log.i("StartApp", "banner hidden");
    }
}
