/*
 * Robolectric checks of the home screen against the stub server that startHome starts. They cover
 * the card labels, the more-apps grid and the settings read from the server's reply, the offer
 * dialog, what each card and grid tap starts, the web fallback for store pages, and the exit
 * dialog. Started activities are read one at a time from the shadow application, so each assertion
 * consumes the intent that its click produced.
 */
package com.lorrarix.ki.maza.video;

import static com.lorrarix.ki.maza.video.AppTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Records the activities started through the application, which getNextStartedActivity then
     * returns in order.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Reads the label from the card's first child, so each card's layout must keep its TextView at
     * index 0.
     */
    private String text(View card) {
        return ((TextView) ((ViewGroup) card).getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsTheSixCardsAndTheServersMoreApps() throws Exception {
        SplashActivity home = startHome();
        assertEquals("Videos", text(home.findViewById(R.id.cv_video)));
        assertEquals("Photos", text(home.findViewById(R.id.cv_photo)));
        assertEquals("Rate Us", text(home.findViewById(R.id.cv_rate)));
        assertEquals("Share", text(home.findViewById(R.id.cv_share)));
        assertEquals("More Apps", text(home.findViewById(R.id.cv_moreapp)));
        assertEquals("Upload Video", text(home.findViewById(R.id.cv_upload)));
        GridView grid = home.findViewById(R.id.gvMoreapps);
        // The stub's more-apps list has three entries, and position 1 is expected to be named
        // Photo Frames.
        assertEquals(3, grid.getCount());
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.txt_fontname);
        assertEquals("Photo Frames", name.getText().toString());
        // These values come from the stub's reply, so the expected numbers change with the stub
        // data.
        assertEquals(2, SplashActivity.mazavideo_adtype);
        assertEquals(3, SplashActivity.maxvidcount);
        assertEquals(3, SplashActivity.maxphotocount);
        assertEquals("K Cute Girls", SplashActivity.photocategoryname);
    }

    @Test
    public void offerDialogInstallsAndGridTapOpensTheApp() throws Exception {
        SplashActivity home = startHome();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.btn_install).performClick();
        // The install button is expected to start a view intent on the offer link from the stub
        // reply.
        assertEquals("https://example.org/offer", app.getNextStartedActivity().getDataString());

        GridView grid = home.findViewById(R.id.gvMoreapps);
        // The entry at position 2 is expected to open its store page through a market URI.
        grid.performItemClick(null, 2, 2);
        assertEquals("market://details?id=org.example.ringtones", app.getNextStartedActivity().getDataString());
    }

    @Test
    public void replyThatFailsOrLacksAKeyLeavesTheScreen() throws Exception {
        SplashActivity home = startHome();
        GridView grid = home.findViewById(R.id.gvMoreapps);
        // Success is 1 but the mazavideos_photo_counter key is missing: the grid keeps its three
        // entries, and the StartApp banner stays gone although adtype is 3.
        JSONObject reply = new JSONObject("{\"success\":1,\"mazavideos_offerstatus\":\"off\",\"mazavideos_link\":\"l\","
                + "\"mazavideos_offerimage\":\"i\",\"mazavideos_adtype\":3,\"mazavideos_video_counter\":5,"
                + "\"MoreApps\":[{\"name\":\"n\",\"image\":\"i\",\"url\":\"u\"}]}");
        home.onHttpGetResponse(reply, "moreapp");
        assertEquals(3, grid.getCount());
        assertEquals(View.GONE, home.findViewById(R.id.startAppBanner).getVisibility());

        // Now the key is present but success is 0, and again nothing on the screen is expected to
        // change.
        reply.put("mazavideos_photo_counter", 5).put("success", 0);
        home.onHttpGetResponse(reply, "moreapp");
        assertEquals(3, grid.getCount());
        assertEquals(View.GONE, home.findViewById(R.id.startAppBanner).getVisibility());
    }

    @Test
    public void cardsOpenTheirScreensAndStorePages() throws Exception {
        SplashActivity home = startHome();
        home.findViewById(R.id.cv_video).performClick();
        assertEquals(VideoSongsListActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.cv_photo).performClick();
        assertEquals(PhotosActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.cv_upload).performClick();
        assertEquals(UploadVIdeoActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not check for a handler by default, so the market URI itself is what
        // gets started.
        home.findViewById(R.id.cv_rate).performClick();
        assertEquals("market://details?id=com.lorrarix.ki.maza.video", app.getNextStartedActivity().getDataString());
        home.findViewById(R.id.cv_share).performClick();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent share = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrarix.ki.maza.video",
                share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.cv_moreapp).performClick();
        assertEquals("market://search?q=pub:" + SplashActivity.directname, app.getNextStartedActivity().getDataString());
    }

    @Test
    public void storePageFallsBackToTheWebWithoutAStoreApp() throws Exception {
        SplashActivity home = startHome();
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.lorrarix.ki.maza.video"));
        // Only the http page resolves, so with checkActivities on, starting the market URI throws
        // ActivityNotFoundException and ShareUtility falls back to the web.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        app.checkActivities(true);
        home.findViewById(R.id.cv_rate).performClick();
        assertEquals(web.getDataString(), app.getNextStartedActivity().getDataString());

        // a more-apps link that nothing on the device opens
        ((GridView) home.findViewById(R.id.gvMoreapps)).performItemClick(null, 2, 2);
        // Nothing resolves for this link, so no activity starts and the error toast is expected
        // instead.
        assertNull(app.getNextStartedActivity());
        assertEquals(home.getString(R.string.err_somethingwentwrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyShowsTheExitDialogWhoseButtonsRateAndExit() throws Exception {
        SplashActivity home = startHome();
        // The back key goes straight to onKeyDown, which is expected to show the exit dialog
        // rather than finish.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(exit.findViewById(R.id.ad_view_exit) instanceof com.google.android.gms.ads.AdView);
        exit.findViewById(R.id.txtrate).performClick();
        // Tapping rate is expected to dismiss the dialog before the store page opens.
        assertFalse(exit.isShowing());
        assertEquals("market://details?id=com.lorrarix.ki.maza.video", app.getNextStartedActivity().getDataString());

        // A second back press builds a new dialog, read as the latest one.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtexit).performClick();
        assertTrue(home.isFinishing());
    }
}
