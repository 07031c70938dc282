/*
 * Loads a list of videos from the Constants.VIDEOS endpoint and lays it out for
 * SongsRecyclerListAdapter, which reads listCategory by reference, so every change to that list is
 * followed by notifyDataSetChanged. onCreateView resets the list and calls getImages, which either
 * sends the request or, when offline, shows a retry layout. The reply comes back through
 * onHttpGetResponse, which parses it with Gson, appends the videos, adds the trailing marker and
 * inserts ad placeholders. The count field decides whether a reply is a first page (replace and
 * shuffle) or a later one (append), and listsize carries the index where ad insertion resumes.
 * Taps come back through onSongClick and open VideoViewActivity.
 */
package com.lorrarix.ki.maza.video.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarix.ki.maza.video.R;
import com.lorrarix.ki.maza.video.VideoSongsListActivity;
import com.lorrarix.ki.maza.video.VideoViewActivity;
import com.lorrarix.ki.maza.video.adapter.SongsRecyclerListAdapter;
import com.lorrarix.ki.maza.video.httprequest.GetRequestFragment;
import com.lorrarix.ki.maza.video.models.Data;
import com.lorrarix.ki.maza.video.models.VideoDetail;
import com.lorrarix.ki.maza.video.utility.Connectivity;
import com.lorrarix.ki.maza.video.utility.Constants;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows a one-column list of VideoDetail entries fetched from Constants.VIDEOS, interleaved
 * with plain Object ad placeholders and a trailing Boolean marker for the load-more row.
 */
public class DpImageFragment extends Fragment implements GetRequestFragment.HttpGetResponsable {

    private static final String TAG = "DpImageFragment";

    /**
     * Set in onAttach, so the host must be a VideoSongsListActivity or the cast throws; it serves
     * as the Toast context in onHttpGetResponse.
     */
    private VideoSongsListActivity mainActivity;
    /**
     * Mixed list the adapter renders: VideoDetail rows, plain Object ad slots and one Boolean at
     * the end.
     */
    private List<Object> listCategory = new ArrayList<>();
    /**
     * Every video received, in arrival order, without ads, marker or shuffle; here only its size
     * is read, for the log in onSongClick.
     */
    private List<VideoDetail> listCategoryOriginal = new ArrayList<>();
    private RecyclerView rvCategoryList;
    /**
     * 0 means the next reply is a first page: getImages shows the loader and onHttpGetResponse
     * replaces the list instead of appending.
     */
    private int count = 0;
    /**
     * Index in listCategory where the next ad placeholder goes; the rounding in onHttpGetResponse
     * moves it on after each page.
     */
    private int listsize = 0;
    private boolean loading = true;
    private SongsRecyclerListAdapter songsRecyclerListAdapter;
    private ProgressBar pb_loader;
    private View rootView;
    private RelativeLayout rlviewerror;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fields across configuration changes, so onCreateView can run again on the same
        // lists.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (VideoSongsListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_images, container, false);
        rvCategoryList = rootView.findViewById(R.id.list);
        pb_loader = rootView.findViewById(R.id.pb_loader);
        rlviewerror = rootView.findViewById(R.id.rlerrorview);
        rlviewerror.setVisibility(View.GONE);
        // A grid with one column lays its rows out like a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        rvCategoryList.setLayoutManager(mLayoutManager);
        songsRecyclerListAdapter = new SongsRecyclerListAdapter(getActivity(), this, listCategory);
        rvCategoryList.setAdapter(songsRecyclerListAdapter);
        rvCategoryList.setNestedScrollingEnabled(false);
        pb_loader.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN);
        pb_loader.setVisibility(View.VISIBLE);
        // Clearing here means a view recreated on a retained instance refetches from an empty list
        // instead of showing stale rows, with ad slots counted from the start again.
        listCategory.clear();
        listsize = 0;
        getImages();
        return rootView;

    }

    /**
     * Offline, no request is sent and the loader is hidden; the error layout only appears if
     * nothing has been loaded yet.
     */
    public void getImages() {
        if (Connectivity.isConnected(getContext())) {
            if (count == 0)
                pb_loader.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            new GetRequestFragment(this).sendRequest(Constants.VIDEOS, params);
        } else {
            showErrorLayout();
            pb_loader.setVisibility(View.GONE);
        }
    }

    /**
     * The retry button resets count to 0 so that its reply is handled as a first page again.
     */
    private void showErrorLayout() {
        if (listCategory.size() == 0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatButton btnretry = rootView.findViewById(R.id.btnretry);
            AppCompatTextView txtmessage = rootView.findViewById(R.id.txtmessage);
            btnretry.setVisibility(View.VISIBLE);
            txtmessage.setVisibility(View.VISIBLE);
            txtmessage.setText(getString(R.string.err_nointernet));
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlviewerror.setVisibility(View.GONE);
                    count = 0;
                    getImages();
                }
            });
        }
    }
    public void onSongClick(int position, String videoId) {
        Log.e(TAG, "onSongClick() called with: position = [" + position + "]");
        Log.e(TAG, "onSongClick: " + listCategoryOriginal.size());
        // position indexes listCategory with ad slots and the marker included, so only VideoDetail
        // entries open the player; the id comes from the adapter, not from the item.
        Object object = listCategory.get(position);
        if (object instanceof VideoDetail) {
            Intent intent = new Intent(getContext(), VideoViewActivity.class);
            intent.putExtra("video_id",videoId);
            startActivity(intent);
        }
    }

    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        try {
            if (httpurl.equals(Constants.VIDEOS)) {
                // A parse failure, or a null httpurl, ends in the catch block below.
                Data data = new Gson().fromJson(jsonObject.toString(), Data.class);
                    if (data.getVideoDetail() != null && data.getVideoDetail().size() > 0) {
                        if (count == 0) {
                            listCategory.clear();
                            listCategory.addAll(data.getVideoDetail());
                            // Only the first page is shuffled; later pages are appended in server
                            // order.
                            Collections.shuffle(listCategory);
                        } else {
                            if (listCategory.size() > 0) {
                                // Drops the old trailing Boolean so that the marker stays last
                                // after the new items.
                                listCategory.remove(listCategory.size() - 1);
                            }
                            listCategory.addAll(data.getVideoDetail());
                        }
                        loading = true;
                        listCategoryOriginal.addAll(data.getVideoDetail());
                        // trailing marker item for the load-more row
                        listCategory.add(false);
                        // insert an ad placeholder every AD_BREAKER_COUNTER positions
                        int listcategory = listCategory.size();
                        for (int i = listsize; i < listcategory; i += SongsRecyclerListAdapter.AD_BREAKER_COUNTER) {
                            listCategory.add(i, new Object());
                        }
                        // Rounds the last index up to the next multiple of AD_BREAKER_COUNTER so
                        // the next page keeps the spacing: in the example above, 13 counts down to
                        // 10 and becomes 15, where the next page's first ad goes after the marker
                        // is removed and new items are added.
                        listsize = listCategory.size() - 1;
                        if (listsize % SongsRecyclerListAdapter.AD_BREAKER_COUNTER != 0) {
                            for (int i = 1; i < listCategory.size(); i++) {
                                listsize--;
                                if (listsize % SongsRecyclerListAdapter.AD_BREAKER_COUNTER == 0) {
                                    listsize = listsize + SongsRecyclerListAdapter.AD_BREAKER_COUNTER;
                                    break;
                                }
                            }
                        }
                        songsRecyclerListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing video list leaves the items as they are and only
                        // sets the trailing marker.
                        setLastRecord(false);
                    }
            } else {
                setLastRecord(false);
                Toast.makeText(mainActivity, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // isAdded guards getString, which needs an attached fragment; a reply for another URL
            // gets no message here.
            if (isAdded() && httpurl.equals(Constants.VIDEOS)) {
                Toast.makeText(mainActivity, getString(R.string.err_load_songs), Toast.LENGTH_LONG).show();
                setLastRecord(false);
            }
        } finally {
            // Hides the loader whether parsing succeeded or threw.
            pb_loader.setVisibility(View.GONE);
        }
        // Runs after every reply, failed ones included.
        showEmptyLayout();
    }

    /**
     * The list can only be empty here if no page has ever loaded, since each successful reply adds
     * at least the marker.
     */
    private void showEmptyLayout() {
        if (listCategory.size() == 0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatTextView txtnodownloads = rootView.findViewById(R.id.txtnodownloads);
            txtnodownloads.setVisibility(View.VISIBLE);
            txtnodownloads.setText(R.string.err_novideostatus);
        }
    }

    /**
     * Only sets the value when the last element is the Boolean marker; otherwise the list is left
     * as it is.
     */
    private void setLastRecord(boolean b) {
        // Called with false from each failure path of onHttpGetResponse; the adapter is notified
        // only when a marker was found.
        if (listCategory.size() > 0) {
            Object object = listCategory.get(listCategory.size() - 1);
            if (object instanceof Boolean) {
                listCategory.set(listCategory.size() - 1, b);
                songsRecyclerListAdapter.notifyDataSetChanged();
            }
        }
    }
}
