/*
 * Holds the process-wide Application instance and three interstitial loaders, for Facebook
 * Audience Network, AdMob and StartApp, each of which shows its ad as soon as it loads. The
 * loaders chain on failure: a Facebook error falls back to AdMob, an AdMob failure falls back to
 * StartApp, and a StartApp failure ends with no ad. The Facebook and AdMob paths show a cancelable
 * "Ad Loading..." spinner that their callbacks dismiss. The loaders use only their Activity
 * argument and no instance fields, so they also work when called on an instance created with new.
 */
package com.lorrarix.ki.maza.video;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

import com.lorrarix.ki.maza.video.utility.ConnectivityReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class application extends Application {

    public static final String TAG = Application.class
            .getSimpleName();
    /**
     * Set in onCreate. getInstance returns null until the system-created Application has run
     * onCreate, and an instance created with new never sets it.
     */
    private static application mInstance;

    public static synchronized application getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * This writes a static field, so only the latest listener is kept for the whole process.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    public void fbAdsLoad(Activity context) {
        // The dialog is shown before the request so the user sees progress while waiting. Because
        // it is cancelable, back dismisses it early.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);

        final InterstitialAd interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                progressDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                progressDialog.dismiss();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to the AdMob interstitial
                progressDialog.dismiss();
                // The fallback reuses the same Activity, so the AdMob path shows its own spinner.
                intersitialAdsLoad(context);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                progressDialog.dismiss();
                // The dialog is dismissed before the ad is shown.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                progressDialog.dismiss();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                progressDialog.dismiss();
            }
        });

        interstitialAd.loadAd();
    }

    public void intersitialAdsLoad(Activity context) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);


        // A new ad object is created on every call, and nothing is cached between requests.
        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_2));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                progressDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                progressDialog.dismiss();
                // An AdMob failure falls through to StartApp. The error code is not used.
                startAppAd(context);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                progressDialog.dismiss();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressDialog.dismiss();
                // Shown immediately on load, so each call displays at most one ad.
                mInterstitialAd.show();
            }
        });
    }

    public void startAppAd(Activity context) {

        // The StartApp SDK is initialised before each request, with splash and automatic
        // interstitials turned off, as VideoViewActivity also does. This path shows no progress
        // dialog.
        StartAppSDK.init(context,context.getString(R.string.startappads_app_id),true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        StartAppAd startAppAd = new StartAppAd(context);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // The ad is shown with the same Activity through the static showAd call.
                StartAppAd.showAd(context);
            }

            // The failure is left empty, so the fallback chain ends silently here.
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });



    }

}
