/*
 * Shows a one-page wallpaper screen: a ViewPager whose single page is a PhotosFragment given
 * "intent" = "WALLPAPER", with the tab strip hidden. onCreate also sets up the StartApp SDK, shows
 * a banner chosen by SplashActivity.mazavideo_adtype, and requests an interstitial on every
 * creation, without the photocount pacing used by the slider. The latest instance is published in
 * the static mainActivity.
 */
package com.lorrarix.ki.maza.video;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrarix.ki.maza.video.fragments.PhotosFragment;
import com.lorrarix.ki.maza.video.utility.ConnectivityReceiver;
import com.lorrarix.ki.maza.video.utility.ShareUtility;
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

import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles by page index, read by getPageTitle, so it needs one entry for each page that
     * getCount reports; here that is one.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Set to this in onCreate, so it points at the most recently created instance, even after that
     * instance has finished.
     */
    public static PhotosActivity mainActivity;
    /**
     * Receives each fragment that getItem creates. A fragment the FragmentManager restores on its
     * own, without calling getItem, is not added.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_photos);
        setupToolbar("Mast Girls Photos", true);
        overridePendingTransition(R.anim.pull_left_activity, R.anim.fade_out_activity);

        mainActivity = this;

        viewPager = findViewById(R.id.viewpagertab);
        mFragmentTitleList.add(getString(R.string.lbl_wallpaper));
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager builds tabs from the adapter's titles, but with a single page the
        // strip is hidden.
        tabLayout.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        showAds(SplashActivity.mazavideo_adtype);
        // Unlike the slider screen, an interstitial is requested on every entry, with no counter
        // involved.
        intertitalsADs(SplashActivity.mazavideo_adtype);
    }

    /**
     * Same mapping as the slider screen: 1 AdView, 2 Facebook banner, 3 StartApp banner, any other
     * value AdView.
     */
    private void showAds(int adstype) {
        if (adstype == 1) {
            loadBannerAd();
        } else if (adstype == 2) {
            fbBanner();
        } else if (adstype == 3) {
            startAppBanner();
        } else {
            loadBannerAd();
        }
    }

    protected void loadBannerAd() {
        AdView mAdView = this.findViewById(R.id.ad_view);
        mAdView.setVisibility(View.VISIBLE);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void fbBanner() {
        RelativeLayout relativeLayout = this.findViewById(R.id.adViewContainer);
        relativeLayout.setVisibility(View.VISIBLE);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        relativeLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load falls back to the Google AdView banner.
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

    private void intertitalsADs(int adstype) {
        application application = new application();
        if (adstype == 1) {
            application.intersitialAdsLoad(PhotosActivity.this);
        } else if (adstype == 2) {
            application.fbAdsLoad(PhotosActivity.this);
        } else if (adstype == 3) {
            application.startAppAd(PhotosActivity.this);
        } else {
            application.intersitialAdsLoad(PhotosActivity.this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_moreapp) {
            new ShareUtility().MoreApp(this);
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

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * Each call makes a new PhotosFragment with "intent" set to "WALLPAPER" and records it in
         * mFragmentList.
         */
        @Override
        public Fragment getItem(int position) {
            PhotosFragment fragment = new PhotosFragment();
            Bundle bundle = new Bundle();
            bundle.putString("intent", "WALLPAPER");
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at one page, matching the single title in mFragmentTitleList.
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager, on every notifyDataSetChanged, that the page is
            // no longer where it was, so the pager does not keep it as unchanged.
            return POSITION_NONE;
        }
    }

}
