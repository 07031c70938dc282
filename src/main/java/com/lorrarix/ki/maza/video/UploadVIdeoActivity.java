/*
 * Provides a form that sends a video title and URL, together with the device's ANDROID_ID, to the
 * server through GetRequestUploadVideo. The request goes to a path built from
 * SplashActivity.downpath. The banner and interstitial are chosen from
 * SplashActivity.mazavideo_adtype, so this screen depends on static state that only SplashActivity
 * sets. A progress spinner covers the request, and the tagged reply comes back to
 * onHttpGetResponse. On success it clears the form and starts SplashActivity.
 */
package com.lorrarix.ki.maza.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorrarix.ki.maza.video.httprequest.GetRequestUploadVideo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONObject;

public class UploadVIdeoActivity extends BaseActivity implements GetRequestUploadVideo.HttpGetResponsable{


    private static final String TAG = "UploadVIdeoActivity";
    EditText et_title,et_url;
    /**
     * Created anew for each upload; onHttpGetResponse dismisses it when the upload's reply comes.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is set up here as well, with its splash and automatic interstitials turned off.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_upload_video);
        setupToolbar("Upload Videos",true);
        // Entry animation; onBackPressed plays the matching reverse pair.
        overridePendingTransition(R.anim.pull_left_activity, R.anim.fade_out_activity);
        // Reads the value SplashActivity stored. If its reply has not arrived, the value is 0 and
        // both methods take the AdMob branch.
        showAds(SplashActivity.mazavideo_adtype);
        intertitalsADs(SplashActivity.mazavideo_adtype);
        // Read once and made final so the click listener below can capture it.
        final String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        et_title = findViewById(R.id.et_title);
        et_url = findViewById(R.id.et_url);

        findViewById(R.id.btn_uploadvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = et_title.getText().toString();
                String url = et_url.getText().toString();

                // Checks the title before the URL, so only the first empty field gets focus and an
                // error. isEmpty lets whitespace-only text through.
                if (title.isEmpty()) {
                    et_title.requestFocus();
                    et_title.setError("Please enter Title");
                } else if (url.isEmpty()){
                    et_url.requestFocus();
                    et_url.setError("Please enter Url");
                } else {
                    uploadVideo(android_id,title,url);
                }

            }
        });


    }

    /**
     * Sends deviceid, title and url to downpath plus "appsmedia", tagged "upload" for the reply
     * handler.
     */
    public void uploadVideo(String android_id, String title, String url){

        progressDialog = new ProgressDialog(UploadVIdeoActivity.this);
        progressDialog.setMessage("Uploading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The spinner can be cancelled, but the request keeps going and its reply is still
        // handled.
        progressDialog.setCancelable(true);


        RequestParams params = new RequestParams();
        GetRequestUploadVideo getRequest = new GetRequestUploadVideo(this);
        params.put("deviceid", android_id);
        params.put("title", title);
        params.put("url", url);
        // If SplashActivity.onCreate has not run in this process, downpath is null and the
        // concatenation gives "nullappsmedia".
        getRequest.sendRequest(SplashActivity.downpath + "appsmedia", params, "upload");

    }

    /**
     * Same mapping as in SplashActivity: 1 is AdMob, 2 is Facebook, 3 is StartApp, and anything
     * else is AdMob.
     */
    private void showAds(final int ads_flag) {
        if (ads_flag == 1) {
            loadBannerAd();
        } else if (ads_flag == 2) {
            fbBanner();
        } else if (ads_flag == 3) {
            startAppBanner();
        } else {
            loadBannerAd();
        }
    }

    protected void loadBannerAd() {
        AdView mAdView = findViewById(R.id.ad_view);
        mAdView.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Each call adds a new Facebook view; its onError falls back to loadBannerAd.
     */
    public void fbBanner() {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        adContainer.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(UploadVIdeoActivity.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });
        adView.loadAd();

    }

    protected void startAppBanner() {
        new StartAppAd(this);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.setVisibility(View.VISIBLE);
        startAppBanner.showBanner();

    }

    /**
     * Uses the same flag mapping and default as showAds to pick which method runs on a new
     * application instance.
     */
    private void intertitalsADs(final int ads_flag) {
        application app = new application();
        if (ads_flag == 1) {
            app.intersitialAdsLoad(UploadVIdeoActivity.this);
        } else if (ads_flag == 2) {
            app.fbAdsLoad(UploadVIdeoActivity.this);
        } else if (ads_flag == 3) {
            app.startAppAd(UploadVIdeoActivity.this);
        } else {
            app.intersitialAdsLoad(UploadVIdeoActivity.this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow goes through onBackPressed so it plays the same exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the entry animation from onCreate.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }

    /**
     * Only the "upload" tag is handled, and success means the response field equals "success"
     * exactly. Any other reply, or one without that field, ends the spinner with a message.
     */
    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {

        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        try {
            if (httpurl.equals("upload")) {
                progressDialog.dismiss();
                if (jsonObject.getString("response").equals("success")) {
                    et_title.getText().clear();
                    et_url.getText().clear();
                    Toast.makeText(UploadVIdeoActivity.this, "Successfully Uploaded Video", Toast.LENGTH_SHORT).show();
                    // Starts a new SplashActivity instead of finishing. That instance runs
                    // onCreate again and sends another moreapp request.
                    startActivity(new Intent(UploadVIdeoActivity.this, SplashActivity.class));
                } else {
                    Toast.makeText(UploadVIdeoActivity.this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(UploadVIdeoActivity.this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
        }

    }
}
