/*
 * Checks the video list screen under Robolectric. openList starts the home flow, builds
 * VideoSongsListActivity and keeps its first fragment's view, where the list, the error view and
 * the loader are found. bind creates and binds a row by hand, so a row's views can be read without
 * layout. Network swaps the shadowed active network to switch connectivity, and one test feeds
 * replies straight into onHttpGetResponse; in the assertions, view type 1 is an ad slot and 2 the
 * end marker.
 */
package com.lorrarix.ki.maza.video;

import static com.lorrarix.ki.maza.video.AppTestSupport.startHome;
import static com.lorrarix.ki.maza.video.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarix.ki.maza.video.adapter.SongsRecyclerListAdapter;
import com.lorrarix.ki.maza.video.fragments.DpImageFragment;
import com.lorrarix.ki.maza.video.utility.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private ActivityController<VideoSongsListActivity> controller;
    private VideoSongsListActivity list;
    private View root;

    private void openList() throws Exception {
        startHome();
        controller = Robolectric.buildActivity(VideoSongsListActivity.class).setup();
        list = controller.get();
        // Index 0 is the list's fragment, which one test casts to DpImageFragment; every later
        // view lookup goes through its root.
        root = list.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private RecyclerView.Adapter<SongsRecyclerListAdapter.ViewHolder> adapter() {
        return ((RecyclerView) root.findViewById(R.id.list)).getAdapter();
    }

    /**
     * Creates a holder for the position's own view type and binds it directly, so any row's
     * contents can be read even if the RecyclerView has not laid it out.
     */
    private SongsRecyclerListAdapter.ViewHolder bind(int position) {
        RecyclerView.Adapter<SongsRecyclerListAdapter.ViewHolder> adapter = adapter();
        SongsRecyclerListAdapter.ViewHolder holder = adapter.onCreateViewHolder(
                (RecyclerView) root.findViewById(R.id.list), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Turns the active network off and back on. */
    private static class Network {
        private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        /**
         * Captured when Network is constructed, so it must be built while the network is still on;
         * set(true) restores this same info.
         */
        private final NetworkInfo connected = cm.getActiveNetworkInfo();

        void set(boolean on) {
            shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
        }
    }

    @Test
    public void listShowsTheServersVideosWithAdSlotsAndTheEndMarker() throws Exception {
        openList();
        waitFor(() -> adapter().getItemCount() > 0);
        // 12 videos and the end marker, with ad slots at 0 and 10
        assertEquals(15, adapter().getItemCount());
        assertEquals(1, adapter().getItemViewType(0));
        assertEquals(1, adapter().getItemViewType(10));
        assertEquals(2, adapter().getItemViewType(14));
        Set<String> titles = new HashSet<>();
        // Positions 1 to 13, minus the ad slot at 10, are the 12 video rows; a set of 12 titles
        // also shows that no title repeats.
        for (int i = 1; i < 14; i++) {
            if (i != 10) {
                titles.add(bind(i).customTextView.getText().toString());
            }
        }
        assertEquals(12, titles.size());
        assertTrue(titles.contains("Song 1 - Morning Light"));
        assertEquals(View.VISIBLE, ((SongsRecyclerListAdapter.ProgressViewHolder) bind(14)).txtdot.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.pb_loader).getVisibility());
    }

    @Test
    public void noConnectionShowsTheErrorViewAndRetryLoadsOnceItIsBack() throws Exception {
        Network network = new Network();
        // The network goes off before openList, so the first load finds no connection and shows
        // the error view.
        network.set(false);
        openList();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rlerrorview).getVisibility());
        assertEquals(list.getString(R.string.err_nointernet),
                ((TextView) root.findViewById(R.id.txtmessage)).getText().toString());
        network.set(true);
        root.findViewById(R.id.btnretry).performClick();
        // Retry hides the error view at once, while the list fills later, so its count is awaited.
        assertEquals(View.GONE, root.findViewById(R.id.rlerrorview).getVisibility());
        waitFor(() -> adapter().getItemCount() == 15);
    }

    @Test
    public void emptyOrUnreadableReplyShowsItsMessage() throws Exception {
        // With the network off the screen shows its error view instead of loading, so the replies
        // fed below are what the fragment handles.
        new Network().set(false);
        openList();
        DpImageFragment fragment = (DpImageFragment) list.getSupportFragmentManager().getFragments().get(0);
        // videoDetail as an object rather than an array cannot be read as a list and gives the
        // load-error toast.
        fragment.onHttpGetResponse(new JSONObject("{\"videoDetail\":{\"title\":\"x\"}}"), Constants.VIDEOS);
        assertEquals(list.getString(R.string.err_load_songs), ShadowToast.getTextOfLatestToast());
        // An empty array reads fine but has no videos, so the no-videos message is shown instead.
        fragment.onHttpGetResponse(new JSONObject("{\"videoDetail\":[]}"), Constants.VIDEOS);
        TextView message = root.findViewById(R.id.txtnodownloads);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(list.getString(R.string.err_novideostatus), message.getText().toString());

        // the user has left before the reply arrives
        controller.pause().stop().destroy();
        fragment.onHttpGetResponse(new JSONObject("{\"videoDetail\":[]}"), Constants.VIDEOS);
    }

    @Test
    public void menuOpensTheStorePageAndHomeGoesBack() throws Exception {
        openList();
        shadowOf(list).clickMenuItem(R.id.action_moreapp);
        assertEquals("market://details?id=com.lorrarix.ki.maza.video",
                shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapOnAVideoPlaysItAndEveryThirdOpeningLoadsAnInterstitial() throws Exception {
        openList();
        waitFor(() -> adapter().getItemCount() > 0);
        SongsRecyclerListAdapter.ViewHolder row = bind(3);
        row.mview.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        String id = play.getStringExtra("video_id");
        // An id of 11 characters, like aB3dE5gH7jK in the upload test, is expected rather than a
        // whole URL.
        assertEquals(11, id.length());

        // vidcount is static and outlives single activities, so it is reset to make the third
        // opening in this loop the one that loads an interstitial.
        SplashActivity.vidcount = 0;
        for (int opening = 1; opening <= 3; opening++) {
            ShadowLog.clear();
            Robolectric.buildActivity(VideoViewActivity.class, play).setup();
            // Two YouTubePlayer logs, cue then play, mean the stub player was initialized and
            // asked to play this id.
            waitFor(() -> ShadowLog.getLogsForTag("YouTubePlayer").size() == 2);
            assertEquals("cue: " + id, ShadowLog.getLogsForTag("YouTubePlayer").get(0).msg);
            assertEquals("play: " + id, ShadowLog.getLogsForTag("YouTubePlayer").get(1).msg);
            // A FacebookAds log means an ad load was attempted; only the third opening should
            // produce one.
            assertEquals(opening == 3, !ShadowLog.getLogsForTag("FacebookAds").isEmpty());
        }
    }
}
