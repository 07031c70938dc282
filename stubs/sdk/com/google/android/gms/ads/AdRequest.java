/* Stand-in for the Google Mobile Ads (AdMob) SDK, old API: no ad network is reachable here, every load fails. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
