/*
 * Robolectric checks of the photo flow. They cover the grid filled from the stub server, the
 * slider opened at the tapped photo, page changes counted toward the interstitial, saving into the
 * pictures folder, the wallpaper and share offers through the FileProvider, and the storage
 * permission dialog. Tests reach the slider through tapThirdPhoto and openSlider, which fill the
 * controller and slider fields that later helpers and assertions read. Downloaded files are
 * compared with the stub server's copies under stubs/server/data.
 */
package com.lorrarix.ki.maza.video;

import static com.lorrarix.ki.maza.video.AppTestSupport.startHome;
import static com.lorrarix.ki.maza.video.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorrarix.ki.maza.video.models.Images;
import com.lorrarix.ki.maza.video.utility.MarshMallowPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Set by openSlider and kept across recreate, so currentPage reads whichever activity instance
     * is live at the time.
     */
    private ActivityController<ImagesSliderActivity> controller;
    private ImagesSliderActivity slider;

    /**
     * Robolectric keeps the public folders outside the external storage root, and FileProvider
     * keeps one test's folders for the next; a device does neither.
     */
    @Before
    public void alignStorage() throws Exception {
        // Points the external storage root at the parent of the pictures folder, so that paths
        // under the root and under the pictures folder agree.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider caches its path strategies in a static map; clearing it by reflection makes
        // each test build them from its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the photo grid from the server and taps its third photo. */
    private Intent tapThirdPhoto() throws Exception {
        startHome();
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        GridView grid = photos.findViewById(R.id.gvDpImage);
        // The stub category holds six photos, and the wait covers the asynchronous GET.
        waitFor(() -> grid.getCount() == 6);
        // Position 2 is the third photo; the slider intent is then taken from the started
        // activities.
        grid.performItemClick(null, 2, 2);
        return app.getNextStartedActivity();
    }

    /** Opens the slider at the tapped photo and waits for its buttons. */
    private View openSlider() throws Exception {
        controller = Robolectric.buildActivity(ImagesSliderActivity.class, tapThirdPhoto()).setup();
        return currentPage();
    }

    private View currentPage() throws Exception {
        slider = controller.get();
        ViewPager pager = slider.findViewById(R.id.pagerfull);
        View page = null;
        // Pages are matched by their position argument, so the page under the current item is
        // found again after recreate as well.
        for (Fragment fragment : slider.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == pager.getCurrentItem()) {
                page = fragment.getView();
            }
        }
        View current = page;
        // The test treats the save button turning visible as the page being ready for taps.
        waitFor(() -> current.findViewById(R.id.abtnsave).getVisibility() == View.VISIBLE);
        return current;
    }

    /**
     * Grants all four permissions that MarshMallowPermission checks, so no request interrupts the
     * button taps.
     */
    private void grantAll() {
        app.grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void gridShowsTheCategorysPhotosAndATapOpensTheSliderThere() throws Exception {
        Intent open = tapThirdPhoto();
        assertEquals(ImagesSliderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("position", -1));
        List<Images> list = (List<Images>) open.getSerializableExtra("list");
        assertEquals(6, list.size());
        // The spaces in the category name are expected to be percent-encoded in each photo URL.
        assertTrue(list.get(2).getScreenshot().startsWith("http://localhost:18080/photos/K%20Cute%20Girls/photo"));

        slider = Robolectric.buildActivity(ImagesSliderActivity.class, open).setup().get();
        ViewPager pager = slider.findViewById(R.id.pagerfull);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(6, pager.getAdapter().getCount());
    }

    @Test
    public void pagesShowShareAndSaveAndCountTowardTheInterstitial() throws Exception {
        View page = openSlider();
        assertEquals(View.VISIBLE, page.findViewById(R.id.abtnshare).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.abtnsetwallpaper).getVisibility());
        // Starting from 1, one page change is expected to raise the count to 2.
        SplashActivity.photocount = 1;
        ((ViewPager) slider.findViewById(R.id.pagerfull)).setCurrentItem(3);
        assertEquals(2, SplashActivity.photocount);
    }

    @Test
    public void saveDownloadsThePhotoIntoThePicturesFolder() throws Exception {
        grantAll();
        View page = openSlider();
        page.findViewById(R.id.abtnsave).performClick();
        waitFor(() -> "Photo Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The last broadcast is expected to be the media scan of the saved file, whose path gives
        // the file's location.
        Intent scan = app.getBroadcastIntents().get(app.getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SplashActivity.DIRECTORY_NAME);
        assertEquals(folder, saved.getParentFile());
        // The saved bytes must equal those of the stub's source file with the same name.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/photos/K Cute Girls", saved.getName()).toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void recreatedSliderKeepsItsPagesWorking() throws Exception {
        grantAll();
        openSlider();
        // recreate replaces the activity, so the page is looked up again through currentPage
        // before save is tapped.
        controller.recreate();
        currentPage().findViewById(R.id.abtnsave).performClick();
        waitFor(() -> "Photo Saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With every permission granted, taps a page button and returns what its chooser offers. */
    private Intent offeredAfterTapping(int button) throws Exception {
        grantAll();
        openSlider().findViewById(button).performClick();
        // A one-element array lets the lambda store the intent it polls for.
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(slider).getNextStartedActivity()) != null);
        // Both page buttons are expected to start a chooser, with the offered intent inside
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void setWallpaperOffersTheDownloadedPhotoThroughTheFileProvider() throws Exception {
        Intent attach = offeredAfterTapping(R.id.abtnsetwallpaper);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        // The read grant lets the receiving app open the content URI.
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The size reported through the provider must match the stub's file with the same name.
        assertEquals(new File("stubs/server/data/photos/K Cute Girls", attach.getData().getLastPathSegment()).length(),
                size(attach.getData()));
    }

    /** The size that the app's FileProvider gives for a URI it handed out. */
    private long size(Uri uri) {
        // Queries with no projection, so the provider answers with its default columns, SIZE among
        // them.
        try (Cursor cursor = slider.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void storageDeniedForGoodOpensTheSettingsDialog() throws Exception {
        // Storage is left ungranted so that the save button has to request it.
        app.grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        View page = openSlider();
        // an interrupted request comes back empty and changes nothing
        Dialog before = ShadowDialog.getLatestDialog();
        // Both a storage code and the internet code are tried, and neither is expected to open a
        // dialog.
        slider.onRequestPermissionsResult(MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        slider.onRequestPermissionsResult(MarshMallowPermission.INTERNET_PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        assertEquals(before, ShadowDialog.getLatestDialog());
        page.findViewById(R.id.abtnsave).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(slider).getLastRequestedPermission().requestedPermissions);
        // The request code is read back rather than assumed, and the denial is fed in under that
        // code.
        int requestCode = shadowOf(slider).getLastRequestedPermission().requestCode;
        slider.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected text is built with the same three format arguments, copied exactly as they
        // stand.
        assertEquals(String.format(slider.getString(R.string.msg_dialog_settings_internet), "save photo", "storage", "stroage"),
                ((TextView) dialog.findViewById(R.id.txtmessagealert)).getText().toString());
        // Tapping yes is expected to dismiss the dialog and open this app's details page in the
        // system settings.
        dialog.findViewById(R.id.txtyes).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(slider).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", slider.getPackageName(), null), settings.getData());
    }

    @Test
    public void shareWritesThePhotoAsAPngAndOffersIt() throws Exception {
        Intent share = offeredAfterTapping(R.id.abtnshare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared image is expected in the app's own pictures folder, under the URI's last
        // segment.
        File png = new File(slider.getExternalFilesDir(Environment.DIRECTORY_PICTURES), stream.getLastPathSegment());
        // The file must be a non-empty png whose size the provider reports unchanged.
        assertTrue(png.getName().endsWith(".png"));
        assertTrue(png.length() > 0);
        assertEquals(png.length(), size(stream));
    }
}
