/*
 * Shows a single DpImageFragment inside a ViewPager with the tab strip hidden. It loads an AdMob
 * banner at startup, then chooses a banner and an interstitial from
 * SplashActivity.mazavideo_adtype. The options menu adds a link to this app's own store page.
 */
package com.lorrarix.ki.maza.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrarix.ki.maza.video.fragments.DpImageFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class VideoSongsListActivity extends BaseActivity {

    private static final String TAG = "VideoSongsListActivity";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter adapter = null;
    /**
     * Loaded once in onCreate. loadBannerAd declares locals with the same names and loads the same
     * ad_view again.
     */
    AdView mAdView;
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here StartApp is set up before super.onCreate, and its splash and automatic
        // interstitials are turned off.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar(getString(R.string.app_name), true);
        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        // This AdMob load always runs. With ad type 1 or any unmatched value, showAds requests the
        // same view a second time.
        mAdView.loadAd(adRequest);

        viewPager = findViewById(R.id.viewpagertab);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With only one page, a limit of 1 keeps no other page alive.
        viewPager.setOffscreenPageLimit(1);

        tabLayout = findViewById(R.id.tabs);
        // Hidden because there is a single page and getPageTitle returns null.
        tabLayout.setVisibility(View.GONE);
        // Reads SplashActivity's static value, which is 0 (the AdMob branch) until
        // SplashActivity's reply arrives.
        showAds(SplashActivity.mazavideo_adtype);
        intertitalsADs(SplashActivity.mazavideo_adtype);
    }

    /**
     * Flag 1 is AdMob, 2 is Facebook, and 3 is StartApp; any other value falls back to AdMob.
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
     * Shows the container and hides the StartApp banner. On an ad error it falls back to AdMob.
     */
    public void fbBanner() {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        adContainer.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(VideoSongsListActivity.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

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
     * Uses the same flag mapping and default as showAds to choose the application method.
     */
    private void intertitalsADs(final int ads_flag) {
        application app = new application();
        if (ads_flag == 1) {
            app.intersitialAdsLoad(VideoSongsListActivity.this);
        } else if (ads_flag == 2) {
            app.fbAdsLoad(VideoSongsListActivity.this);
        } else if (ads_flag == 3) {
            app.startAppAd(VideoSongsListActivity.this);
        } else {
            app.intersitialAdsLoad(VideoSongsListActivity.this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Opens this app's own package page, with the same store-then-web fallback as
        // SplashActivity's rate action.
        if (item.getItemId() == R.id.action_moreapp) {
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
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }

    /**
     * One page only. Each getItem call builds a new DpImageFragment with an empty argument Bundle.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager fm) { super(fm); }

        @Override
        public Fragment getItem(int position) {
            DpImageFragment dpImageFragment = new DpImageFragment();
            Bundle args = new Bundle();
            dpImageFragment.setArguments(args);
            return dpImageFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild the page instead of keeping the old
            // fragment.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No title, which matches the hidden tab strip.
            return null;
        }
    }
}
