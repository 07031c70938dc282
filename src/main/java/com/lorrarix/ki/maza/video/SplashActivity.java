/*
 * Acts as the home screen: it wires six cards to other screens and to share and rate actions,
 * builds the server directory URL from string resources, and sends one "moreapp" GET request.
 * onHttpGetResponse receives the reply. It stores the ad type and counters in static fields that
 * the other activities read, picks a banner network, may show an offer dialog, and fills the grid
 * of other apps. The static path and ad fields act as process-wide shared state, so screens opened
 * before the reply arrives still see their default values. The back key opens an exit dialog
 * instead of leaving directly.
 */
package com.lorrarix.ki.maza.video;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.lorrarix.ki.maza.video.adapter.MoreAppAdapter;
import com.lorrarix.ki.maza.video.httprequest.GetRequest;
import com.lorrarix.ki.maza.video.httprequest.GetRequestMoreApp;
import com.lorrarix.ki.maza.video.models.MoreApp;
import com.lorrarix.ki.maza.video.utility.ShareUtility;
import com.bumptech.glide.Glide;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener,
        GetRequest.HttpGetResponsable, GetRequestMoreApp.HttpGetResponsable{

    private static final String TAG = "SplashActivity";
    CardView cv_video,cv_photo,cv_rate,cv_share,cv_moreapp,cv_upload;
    public static final String DIRECTORY_NAME =  "Maza Videos";
    /**
     * Static so other screens can build request URLs; UploadVIdeoActivity reads downpath. Apart
     * from directname, these stay null until onCreate here runs.
     */
    public static String fpath, hostname, filepath, downpath,data,filedata,directname = "More_Apps_Sample_Studio";
    String dirpath;
    /**
     * Set from the moreapp reply. Until then they are 0, which every showAds and intertitalsADs
     * copy treats as the default AdMob branch.
     */
    public static int mazavideo_adtype,vidcount,maxvidcount,maxphotocount,photocount;
    public static String photocategoryname;
    /**
     * The adapter is built on this exact list, and onHttpGetResponse appends to it and then
     * notifies. Replacing the list object would disconnect it from the grid.
     */
    private List<MoreApp> moreAppList = new ArrayList<>();
    MoreAppAdapter moreAppAdapter;
    GridView gvMoreapps;
    /**
     * Holds the exit dialog so its button listeners can dismiss it. The offer dialog in
     * onHttpGetResponse uses a local with the same name and never touches this field.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is set up before any layout work. Its splash and automatic interstitials are
        // turned off, so StartApp ads appear only through startAppBanner.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        gvMoreapps = findViewById(R.id.gvMoreapps);
        moreAppAdapter = new MoreAppAdapter(SplashActivity.this, moreAppList);
        gvMoreapps.setAdapter(moreAppAdapter);
        gvMoreapps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes moreAppList directly, which matches the grid only because
                // the adapter reads this same list.
                rateUs(moreAppList.get(position).getUrl());
            }
        });

        cv_video = findViewById(R.id.cv_video);
        cv_photo = findViewById(R.id.cv_photo);
        cv_rate = findViewById(R.id.cv_rate);
        cv_share = findViewById(R.id.cv_share);
        cv_moreapp = findViewById(R.id.cv_moreapp);
        cv_upload = findViewById(R.id.cv_upload);

        data = getString(R.string.path);
        cv_video.setOnClickListener(this);
        cv_photo.setOnClickListener(this);
        cv_rate.setOnClickListener(this);
        cv_share.setOnClickListener(this);
        cv_moreapp.setOnClickListener(this);
        cv_upload.setOnClickListener(this);

        // The server base path is assembled from resource fragments
        fpath = getString(R.string.fpath);
        // Fixed middle segment of the host part; it is joined between the data and filedata
        // resources.
        hostname = "samplehost.";
        filedata = getString(R.string.filedata);
        // With data "A" and filedata "B/", filepath is "Asamplehost.", downpath is
        // "Asamplehost.B/", and dirpath is "Asamplehost.B/divy/More_Apps_Sample_Studio/".
        filepath = data + hostname;
        downpath = filepath + filedata;
        dirpath = downpath + "divy/" + directname + "/";


        // Sent last, after the adapter and dirpath exist, because the reply fills the adapter's
        // list and the request needs dirpath.
        getMoreApps();

    }

    /**
     * Sends no parameters to dirpath. The "moreapp" tag comes back as httpurl, and
     * onHttpGetResponse uses it to route the reply.
     */
    public void getMoreApps(){
        RequestParams params = new RequestParams();
        GetRequestMoreApp getRequest = new GetRequestMoreApp(this);
        getRequest.sendRequest(dirpath, params, "moreapp");
    }

    @Override
    public void onClick(View view) {
        Log.e(TAG, "onClick: ");
        // Each card id maps to one action; clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.cv_video:
                Intent videoActivity = new Intent(getApplicationContext(), VideoSongsListActivity.class);
                startActivity(videoActivity);
                break;
            case R.id.cv_photo:
                Intent photoActivity = new Intent(getApplicationContext(), PhotosActivity.class);
                startActivity(photoActivity);
                break;
            case R.id.cv_rate:
                // Rating, sharing and the more-apps action are all handed to a new ShareUtility
                // with this activity as context.
                new ShareUtility().RateUsMethod(SplashActivity.this);

                break;
            case R.id.cv_share:
                new ShareUtility().Share(SplashActivity.this);
                break;
            case R.id.cv_moreapp:
                new ShareUtility().MoreApp(SplashActivity.this);
                break;
            case R.id.cv_upload:
                startActivity(new Intent(SplashActivity.this, UploadVIdeoActivity.class));
                break;
        }
    }

    /**
     * Opens any URL in a viewer. These flags start it in a separate task and keep it off the back
     * stack. On ActivityNotFoundException it retries once without flags; if that fails too, a
     * message shows.
     */
    public void rateUs(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Returning true consumes the back key, so the default handling that would finish this screen
     * never runs. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new exit dialog on every back press, with its own banner, rate and exit actions.
     */
    private void showExitDialog() {
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this, R.style.YourDialogStyle);
        final LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
        @SuppressLint("InflateParams") View dialog_layout = inflater.inflate(R.layout.dialog_exit_layout, null);
        // The minimum width is 90% of the visible frame; a 1080 px wide frame gives 972.
        dialog_layout.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        alert.setView(dialog_layout);

        dialog_layout.findViewById(R.id.dialog_exit).setVisibility(View.VISIBLE);
        final AppCompatTextView rate = dialog_layout.findViewById(R.id.txtrate);
        final AppCompatTextView exit = dialog_layout.findViewById(R.id.txtexit);
        AdView mAdView = dialog_layout.findViewById(R.id.ad_view_exit);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each new dialog loads a fresh AdMob request into its own ad_view_exit view.
        mAdView.loadAd(adRequest);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is safe to read here because it is assigned at create time, before the
                // dialog is shown and can be clicked.
                alertDialog.dismiss();
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                ActivityCompat.finishAffinity(SplashActivity.this);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Tries the store app first with this app's own package id. On
                // ActivityNotFoundException it falls back to the web store page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });

        // Assigned before show so both click listeners see the dialog they need to dismiss.
        alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Only the "moreapp" tag is handled; any other tag shows the generic error toast, and success
     * values other than 1 do nothing. A missing key throws and is caught. For example, if
     * mazavideos_photo_counter is absent, mazavideo_adtype and maxvidcount are already stored but
     * showAds never runs.
     */
    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {

        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        try {
            if (httpurl.equals("moreapp")) {
                int success = jsonObject.getInt("success");
                if (success == 1) {

                    String mazavideosofferstatus = jsonObject.getString("mazavideos_offerstatus");
                    final String offerlink = jsonObject.getString("mazavideos_link");
                    final String mazavideooffer_imageurl = jsonObject.getString("mazavideos_offerimage");


                    mazavideo_adtype = jsonObject.getInt("mazavideos_adtype");
                    maxvidcount = jsonObject.getInt("mazavideos_video_counter");
                    maxphotocount = jsonObject.getInt("mazavideos_photo_counter");
                    // Set to a fixed value rather than taken from the reply.
                    photocategoryname = "K Cute Girls";
                    // Runs before the offer dialog and the list parsing, so a failure in those
                    // later steps does not stop the banner.
                    showAds(mazavideo_adtype);

                    // The offer dialog is shown only when the status equals "on", ignoring case.
                    if (mazavideosofferstatus.equalsIgnoreCase("on")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        LayoutInflater inflater = (LayoutInflater) SplashActivity.this.getSystemService(SplashActivity.this.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.layout_display_full_image, findViewById(R.id.llFullImage));
                        ImageView img = view.findViewById(R.id.iv_fullimg);
                        Button installButton = view.findViewById(R.id.btn_install);
                        installButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The install button reuses rateUs, so the offer link opens with
                                // the same flags and the same retry.
                                rateUs(offerlink);
                            }
                        });

                        // Glide loads the image asynchronously, so the dialog can appear before
                        // its image does.
                        Glide.with(SplashActivity.this).load(mazavideooffer_imageurl).into(img);
                        builder.setView(view);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                    // Entries are appended without clearing, so a second reply to this instance
                    // would list them twice.
                    JSONArray jsonArray = jsonObject.getJSONArray("MoreApps");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        // Any failing entry leaves the loop through the outer catch. Items added
                        // before it stay in the list, but notifyDataSetChanged is skipped.
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        MoreApp moreApp = new MoreApp();
                        moreApp.setName(jsonObject1.getString("name"));
                        moreApp.setImage(jsonObject1.getString("image"));
                        moreApp.setUrl(jsonObject1.getString("url"));
                        moreAppList.add(moreApp);
                    }
                    moreAppAdapter.notifyDataSetChanged();

                }
            } else {
                Toast.makeText(this,getString(R.string.err_somethingwentwrong),Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Flag 1 is AdMob, 2 is Facebook, and 3 is StartApp; any other value, such as the initial 0,
     * uses AdMob.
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
    /**
     * Shows the AdMob view and hides the StartApp banner before loading. fbBanner also calls this
     * when its ad fails.
     */
    protected void loadBannerAd() {
        AdView mAdView = findViewById(R.id.ad_view);
        mAdView.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Adds a new Facebook banner view to the container on each call. If that ad reports an error,
     * it falls back to the AdMob banner.
     */
    public void fbBanner() {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        adContainer.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(SplashActivity.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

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

    /**
     * Only this branch makes the StartApp banner visible; the other two hide it.
     */
    protected void startAppBanner() {
        new StartAppAd(this);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.setVisibility(View.VISIBLE);
        startAppBanner.showBanner();

    }

}
