/*
 * Shows a swipeable full-screen pager over the Images list passed in the starting Intent, with
 * banner and interstitial ads, and lets a page's image be shared, saved or set as wallpaper.
 * setShare, setSave and setWall write the action into Call_for and the page into position, the two
 * fields every later step reads. permissionForInternet and permissionForReadAndWrite then walk the
 * needed permissions, resuming from the permission callbacks, and end in shareItem (Picasso to a
 * local PNG) or savePhoto (ImageDownloader), whose result OnImageDownloaded turns into a media
 * scan or a chooser. SplashActivity.mazavideo_adtype picks the ad network and
 * SplashActivity.photocount paces interstitials.
 */
package com.lorrarix.ki.maza.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrarix.ki.maza.video.fragments.PlaceHolderFragment;
import com.lorrarix.ki.maza.video.models.Images;
import com.lorrarix.ki.maza.video.utility.ConnectivityReceiver;
import com.lorrarix.ki.maza.video.utility.ImageDownloader;
import com.lorrarix.ki.maza.video.utility.MarshMallowPermission;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImagesSliderActivity extends BaseActivity implements ImageDownloader.ImageDownloadable,
        MarshMallowPermission.MarshPermissionable, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the images. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Images behind the pages, read from the "list" extra in onCreate. The adapter's page count
     * and each page's screenshot URL come from it, so it must be set before the adapter is
     * attached.
     */
    private List<Images> listImage;
    /**
     * Page the next action targets: set from the intent in onCreate, then by each page selection
     * and by setShare, setSave and setWall. savePhoto and shareItem read it when the permission
     * chain finishes, not when the action was asked for. It holds -1 only until onCreate runs.
     */
    private int position = -1;
    /**
     * Pending action: "SHARE", "SAVE" or "WALLPAPER". The permission callbacks and
     * OnImageDownloaded branch on it; the empty start value matches none of their branches, so
     * those branches do nothing until an action is set.
     */
    private String Call_for ="";
    private static final String TAG = "ImagesSliderActivity";

    /**
     * Kept as a field so the button listeners in showSettingDialog can dismiss the dialog that is
     * created after them.
     */
    private AlertDialog alertDialog;
    /**
     * Picasso holds its targets weakly, so the share target is kept here until its load ends.
     */
    private Target shareTarget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The StartApp SDK is set up with its splash and automatic interstitials turned off;
        // interstitials here are asked for through intertitalsADs.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_imageslider);
        overridePendingTransition(R.anim.pull_left_activity, R.anim.fade_out_activity);
        setupToolbar("Mast Girls Photos", true);
        // Starting page from the "position" extra, 0 if absent; the Intent must carry extras,
        // since getExtras() is dereferenced directly.
        int mCurrentPosition = getIntent().getExtras().getInt("position", 0);
        listImage = (List<Images>) getIntent().getSerializableExtra("list");

        // Create the adapter that will return a fragment for each image.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.pagerfull);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The page-change listener is added after this call, so the opening page never reaches
        // onPageSelected; position is copied by hand on the next line instead.
        mViewPager.setCurrentItem(mCurrentPosition);
        position = mCurrentPosition;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int current) {
               Log.e("TAG","onPageSelected() called with : position = [" + position + "]");
                if (current > -1) {
                    position = current;
                    // When photocount has reached maxphotocount the interstitial is shown and the
                    // count restarts at 0; otherwise it grows by one. With maxphotocount 3 and a
                    // count of 0, three selections raise it to 3 and the fourth shows the ad.
                    if (SplashActivity.photocount == SplashActivity.maxphotocount) {
                        SplashActivity.photocount = 0;
                        // Show interstitial ad
                        intertitalsADs(SplashActivity.mazavideo_adtype);
                    }else{
                        SplashActivity.photocount++;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        showAds(SplashActivity.mazavideo_adtype);
        // Opening the screen counts as one view: the count is raised first and then compared, so
        // arriving with photocount 2 and maxphotocount 3 shows an interstitial at once and resets
        // the count to 0.
        SplashActivity.photocount = SplashActivity.photocount+1;
        if (SplashActivity.photocount == SplashActivity.maxphotocount) {
            intertitalsADs(SplashActivity.mazavideo_adtype);
            SplashActivity.photocount = 0;
        }
    }

    /**
     * Ad type 1 picks the Google AdView, 2 the Facebook banner and 3 the StartApp banner; any
     * other value falls back to the AdView.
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

    /**
     * Shows the AdView and hides the StartApp banner so only one banner is shown; both views must
     * be present in activity_imageslider.
     */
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
        // A new Facebook AdView is created and added to adViewContainer on each call, using the
        // placement id in R.string.fb_banner.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        relativeLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook load error falls back to loadBannerAd, so a Google banner is
                // requested instead.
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
     * Interstitial loader chosen with the same mapping as showAds; a new application instance is
     * made for each call, with this activity passed in.
     */
    private void intertitalsADs(int adstype) {
        application application = new application();
        if (adstype == 1) {
            application.intersitialAdsLoad(ImagesSliderActivity.this);
        } else if (adstype == 2) {
            application.fbAdsLoad(ImagesSliderActivity.this);
        } else if (adstype == 3) {
            application.startAppAd(ImagesSliderActivity.this);
        } else {
            application.intersitialAdsLoad(ImagesSliderActivity.this);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key, so it gets the same exit
            // transition.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with fade_in_activity and push_right_activity.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }


    /**
     * MarshPermissionable callback. A storage grant calls savePhoto whatever Call_for holds, so a
     * SHARE reaching this point takes the download route and ends in OnImageDownloaded's SHARE
     * branch. An internet or network grant moves on to the storage step. A denial is acted on only
     * when never-ask-again is set, by offering the app's settings page.
     */
    @Override
    public void onPermissionResult(boolean isPermissionGranted, boolean isNeverAskAgainChecked, int requestCode, String permission) {
        switch (requestCode) {
            // storage permission requests
            case MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE:
                if (isPermissionGranted) {
                    savePhoto();
                } else {
                    if (isNeverAskAgainChecked) {
                        if (Call_for.equals("SHARE")) {
                            // The three format arguments fill msg_dialog_settings_internet with
                            // the action's name and the permission kind.
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "storage", "stroage"));
                        } else if (Call_for.equals("SAVE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "storage", "stroage"));
                        } else if (Call_for.equals("WALLPAPER")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet),"Set Wallpaper" , "storage", "stroage"));
                        }
                    }
                }
                break;
            // internet / network state permission requests
            case MarshMallowPermission.INTERNET_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.NETWORK_STATE_PERMISSION_REQUEST_CODE:
                if(isPermissionGranted) {
                    if (Call_for.equals("SHARE") || Call_for.equals("SAVE") || Call_for.equals("WALLPAPER")) {
                        permissionForReadAndWrite();
                    }
                } else {
                    if (isNeverAskAgainChecked) {
                        if (Call_for.equals("SHARE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "internet", "internet"));
                        } else if (Call_for.equals("SAVE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "internet", "internet"));
                        } else if (Call_for.equals("WALLPAPER")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet),"Set Wallpaper" , "internet", "internet"));
                        }
                    }
                }
                break;
        }
    }

    private void savePhoto() {
        // position must lie in 0 to size-1, or get throws IndexOutOfBoundsException.
        // ImageDownloader is handed Call_for along with the URL.
        String imageUrl = listImage.get(position).getScreenshot();
        new ImageDownloader(ImagesSliderActivity.this,Call_for).execute(imageUrl);
    }

    @Override
    public void OnImageDownloaded(String path) {
        // A null path or a file that is not on disk ends the action with no message to the user.
        if (path == null)
            return;

        if (!new File(path).exists())
            return;

        if (Call_for.equals("SAVE")) {
            if (new File(path).exists()) {
                // The media scanner broadcast makes the saved file show up in gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                Toast.makeText(this, "Photo Saved", Toast.LENGTH_SHORT).show();
                SplashActivity.photocount = SplashActivity.photocount + 1;
                if (SplashActivity.photocount == SplashActivity.maxphotocount) {
                    intertitalsADs(SplashActivity.mazavideo_adtype);
                    SplashActivity.photocount = 0;
                } else {
                    SplashActivity.photocount = SplashActivity.photocount + 1;
                }

            }
        } else if (Call_for.equals("SHARE")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The file goes out as a content URI of the app's FileProvider, which the read-grant
            // flag opens to the receiver.
            intent.putExtra(Intent.EXTRA_STREAM, contentUri(new File(path)));
            intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            // Adds a store page address for this package as text next to the image.
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share image via"));
        } else if (Call_for.equals("WALLPAPER")) {
            if (new File(path).exists()) {
                // ACTION_ATTACH_DATA with an image type offers the system's "use as" targets, such
                // as the wallpaper picker, for the downloaded file.
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(contentUri(new File(path)), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(intent, "Set Wallpaper.."));

            }
        }

    }

    /**
     * Shares by loading the bitmap through Picasso and writing it to a local PNG, not through
     * ImageDownloader. The Target is kept in shareTarget, since Picasso holds it only weakly.
     */
    public void shareItem(String url) {
        Picasso.with(getApplicationContext())
                .load(url)
                .into(shareTarget = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        // Runs once Picasso has the bitmap. The bitmap is written to a file first
                        // because a share needs a content URI, not a Bitmap.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        Uri uri = getLocalBitmapUri(bitmap);
                        if (uri == null) {
                            Toast.makeText(ImagesSliderActivity.this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });

    }

    /**
     * Writes the bitmap as share_IMG_<current millis>.png in the app's external Pictures folder,
     * so repeated shares make distinct files. The quality value 90 has no effect on PNG, which is
     * lossless.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + "IMG_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = contentUri(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null if writing failed, and the share then stops with a message.
        return bmpUri;
    }

    /**
     * The content URI under which the app's FileProvider hands a file to other apps.
     */
    private Uri contentUri(File file) {
        // The authority must equal the one declared for the app's FileProvider; getUriForFile
        // throws IllegalArgumentException for a file outside the provider's configured paths.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    /**
     * setShare, setSave and setWall are the entry points for a page's action. Each records the
     * action and the page, then starts the permission chain at the internet step.
     */
    public void setShare(int position) {
        Call_for = "SHARE";
        this.position = position;
        permissionForInternet();
    }

    public void setSave(int position) {
        Call_for = "SAVE";
        this.position = position;
        permissionForInternet();
    }

    public void setWall(int position) {
        Call_for = "WALLPAPER";
        this.position = position;
        permissionForInternet();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh PlaceHolderFragment carrying its screenshot URL and index as
            // arguments. FragmentPagerAdapter calls this only when its FragmentManager has no
            // fragment for that index yet.
            PlaceHolderFragment fragment = new PlaceHolderFragment();
            Bundle args = new Bundle();
            args.putString("url", listImage.get(position).getScreenshot());
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return listImage.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Connectivity changes are ignored on this screen.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * Requests the first missing one of the internet and network-state permissions, and goes on to
     * the storage step only when both are held. A granted request comes back through
     * onRequestPermissionsResult, which resumes at permissionForReadAndWrite.
     */
    private void permissionForInternet() {
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkPermissionForInternet()) {
            permission.requestPermissionForInternet();
        } else if (!permission.checkPermissionforAccessNetWorkState()) {
            permission.requestPermissionForAccessNetWorkState();
        }else if(!permission.checkPermissionforAccessNetWorkState()) {
            permission.requestPermissionForAccessNetWorkState();
        }else {
            permissionForReadAndWrite();
        }
    }
    /**
     * Storage step: asks for read first, then write, one request at a time, and runs the pending
     * action only once both are held.
     */
    public void permissionForReadAndWrite() {
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkPermissionForReadExternalStorage())
            permission.requestPermissionForReadExternalStorage();
        else if (!permission.checkPermissionForWriteExternalStorage()) {
            permission.requestPermissionForWriteExternalStorage();
        } else {
            // SAVE and WALLPAPER both download first; OnImageDownloaded then acts on the file.
            if (Call_for.equals("SHARE")) {
                shareItem(listImage.get(position).getScreenshot());
            } else if (Call_for.equals("SAVE") || Call_for.equals("WALLPAPER")) {
                savePhoto();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // storage permission requests
            case MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE:
                // check PermissionResult
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Call_for.equals("SHARE")) {
                        shareItem(listImage.get(position).getScreenshot());
                    } else if (Call_for.equals("SAVE") || Call_for.equals("WALLPAPER")) {
                        savePhoto();
                    }
                } else {
                    // An interrupted request comes back with empty arrays and does nothing. When
                    // the system will not show a rationale, either the permission was just
                    // granted some other way, in which case the chain is retried, or it is
                    // permanently denied, in which case the user is pointed to Settings.
                    if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        if(ActivityCompat.checkSelfPermission(this,permissions[0]) == PackageManager.PERMISSION_GRANTED){
                            permissionForReadAndWrite();
                        }else{
                            if (Call_for.equals("SHARE")) {
                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "storage", "stroage"));
                            } else if (Call_for.equals("SAVE")) {
                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "storage", "stroage"));
                            } else if (Call_for.equals("WALLPAPER")) {
                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet),"Set Wallpaper" , "storage", "stroage"));
                            }
                        }
                    }
                }
                break;
            // internet / network state permission requests
            case MarshMallowPermission.INTERNET_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.NETWORK_STATE_PERMISSION_REQUEST_CODE:
                // check PermissionResult
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionForReadAndWrite();
                } else {
                    // A denied internet or network permission with no rationale carries on only if
                    // the permission turns out to be held; otherwise the chain stops with no
                    // dialog, unlike the storage case.
                    if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        if(ActivityCompat.checkSelfPermission(this,permissions[0]) == PackageManager.PERMISSION_GRANTED){
                            permissionForReadAndWrite();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the settings prompt from dialog_exit with its settings section shown. The minimum
     * width is 90% of the visible window frame, for example 972 px on a 1080 px wide frame.
     */
    private void showSettingDialog(String settingsMessage) {
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_exit, null);
        dialogView.setMinimumWidth((int)(displayRectangle.width() * 0.9f));
        dialogBuilder.setView(dialogView);

        View linearLayout_settings = dialogView.findViewById(R.id.dialog_settings);
        linearLayout_settings.setVisibility(View.VISIBLE);
        AppCompatTextView textView_Message = dialogView.findViewById(R.id.txtmessagealert);
        AppCompatTextView btnYes = dialogView.findViewById(R.id.txtyes);
        AppCompatTextView btnNo = dialogView.findViewById(R.id.txtno);
        textView_Message.setText(settingsMessage);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is read only on click, by which time create() below has assigned it.
                alertDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's details page in system settings, where the user can grant the
                // permission by hand.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1001);
            }
        });
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

}
