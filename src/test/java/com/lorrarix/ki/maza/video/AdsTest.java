/*
 * Robolectric checks of the ad setup on the upload screen. After startHome brings up the stub
 * server and the home screen, each test sets SplashActivity.mazavideo_adtype, builds
 * UploadVIdeoActivity and idles the main looper so that its ad views settle. One test reads which
 * banners are visible; the other starts the interstitial chain and reads the order of its failure
 * logs.
 */
package com.lorrarix.ki.maza.video;

import static com.lorrarix.ki.maza.video.AppTestSupport.startHome;
import static com.lorrarix.ki.maza.video.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * 1 for VISIBLE, 0 for INVISIBLE or GONE.
     */
    private static int visible(View view) {
        return view.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    /** Which banners show: AdMob, Facebook's container and StartApp, as digits. */
    private String banners(int adType) {
        SplashActivity.mazavideo_adtype = adType;
        UploadVIdeoActivity screen = Robolectric.buildActivity(UploadVIdeoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Joins three digits in the order ad_view, adViewContainer, startAppBanner; type 3, for
        // example, shows only StartApp and gives "001".
        return "" + visible(screen.findViewById(R.id.ad_view))
                + visible(screen.findViewById(R.id.adViewContainer)) + visible(screen.findViewById(R.id.startAppBanner));
    }

    @Test
    public void eachAdTypeShowsItsBanner() throws Exception {
        startHome();
        assertEquals("100", banners(1));
        // Facebook's banner fails to load and AdMob's shows below it
        assertEquals("110", banners(2));
        assertEquals("001", banners(3));
        // Type 7 is expected to show the same banner as type 1.
        assertEquals("100", banners(7));
    }

    @Test
    public void interstitialChainGoesFacebookAdMobStartAppAndDismissesEverySpinner() throws Exception {
        startHome();
        SplashActivity.mazavideo_adtype = 1;
        UploadVIdeoActivity screen = Robolectric.buildActivity(UploadVIdeoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that the chain only holds failures logged by this fbAdsLoad run.
        ShadowLog.clear();
        new application().fbAdsLoad(screen);
        // Waits until the last StartApp log line reports a failure, the final step of the chain,
        // before reading the logs.
        waitFor(() -> !ShadowLog.getLogsForTag("StartApp").isEmpty()
                && ShadowLog.getLogsForTag("StartApp").get(ShadowLog.getLogsForTag("StartApp").size() - 1).msg.contains("failed"));
        List<String> chain = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("interstitial load failed")) {
                chain.add(item.tag);
            }
        }
        assertEquals(List.of("FacebookAds", "AdMob", "StartApp"), chain);
        // No ProgressDialog may still be showing once the chain ends.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
