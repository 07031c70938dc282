/*
 * Fetches a set of photo URLs and shows them as a two-column grid of thumbnails; tapping one opens
 * ImagesSliderActivity at that photo. onCreateView builds the grid around GvDpImageListAdapter,
 * which holds the same listImages list, and calls getImages. The reply reaches onHttpGetResponse,
 * which turns each string of the "final" array into an Images object, shuffles the list and
 * notifies the adapter. The request URL and the URL checked in the reply are both built by the
 * same space-to-%20 replacement, so the two must stay in step or replies are ignored.
 */
package com.lorrarix.ki.maza.video.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrarix.ki.maza.video.ImagesSliderActivity;
import com.lorrarix.ki.maza.video.PhotosActivity;
import com.lorrarix.ki.maza.video.R;
import com.lorrarix.ki.maza.video.httprequest.GetRequestPhotoFragment;
import com.lorrarix.ki.maza.video.models.Images;
import com.lorrarix.ki.maza.video.utility.Connectivity;
import com.lorrarix.ki.maza.video.utility.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotosFragment extends Fragment implements GetRequestPhotoFragment.HttpGetResponsable {
    private static final String TAG = "PhotosFragment";
    private List<Images> listImages = new ArrayList<>();
    GridView gvDpImage;
    GvDpImageListAdapter gvDpImageListAdapter;
    private ProgressBar pb_loader;
    LinearLayout lnrmain;
    /**
     * The "intent" argument, read in onCreate and handed to the adapter.
     */
    private String intent="";
    /**
     * Starts at 1, the value at which getImages shows the loader.
     */
    private int count=1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains listImages across configuration changes; onCreateView clears it before the
        // adapter is rebuilt.
        setRetainInstance(true);
        // getArguments must not be null here, so the fragment has to be created with a Bundle.
        intent=getArguments().getString("intent");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_images_photos, container, false);
        lnrmain =rootView.findViewById(R.id.lnrmain);
        gvDpImage=rootView.findViewById(R.id.gvDpImage);
        gvDpImage.setVisibility(View.VISIBLE);
        pb_loader=rootView.findViewById(R.id.pb_loader);
        pb_loader.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN);
        pb_loader.setVisibility(View.VISIBLE);
        gvDpImage.setNumColumns(2);
        listImages.clear();
        gvDpImageListAdapter = new GvDpImageListAdapter(getContext(),listImages,intent);
        gvDpImage.setAdapter(gvDpImageListAdapter);
        gvDpImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getContext(), ImagesSliderActivity.class);
                intent.putExtra("position", position);
                // Sends the whole list in its shuffled order, so position points at the same photo
                // in the slider; this relies on Images being serializable.
                intent.putExtra("list", (Serializable) listImages);
                startActivity(intent);
            }
        });
        getImages();
        return rootView;
    }

    public void getImages() {
        // Connectivity is checked against the static PhotosActivity.mainActivity rather than this
        // fragment's context; offline, only the loader is hidden and the grid stays empty.
        if (Connectivity.isConnected(PhotosActivity.mainActivity)) {
            if (count == 1)
                pb_loader.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            new GetRequestPhotoFragment(this).sendRequest(Constants.photo.replace(" ", "%20"), params);
        } else {
            pb_loader.setVisibility(View.GONE);
        }
    }
    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String url) {
        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + url + "]");

        try {
            // Replies for any other URL, and replies whose success is not 1, leave the grid
            // unchanged.
            if (url.equals(Constants.photo.replace(" ", "%20"))) {
                if (jsonObject.getInt("success") == 1) {
                    // getJSONArray throws if "final" is missing or not an array, which ends in the
                    // catch block.
                    JSONArray jsonArray = jsonObject.getJSONArray("final");

                    List<String> listdata = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            listdata.add(jsonArray.getString(i));
                        }
                    }Log.e(TAG, "onHttpGetResponse listdata: " + listdata);
                    // Each reply replaces the list, so a view recreated while a fetch is pending
                    // does not list the photos twice.
                    listImages.clear();
                    for (int i = 0; i < listdata.size(); i++) {
                        Images images = new Images();
                        images.setScreenshot(listdata.get(i));
                        listImages.add(images);
                    }
                    // The whole list is reshuffled, so the order changes with every reply.
                    Collections.shuffle(listImages);
                    gvDpImageListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The loader is hidden on success, on a non-matching reply and on failure.
            pb_loader.setVisibility(View.GONE);
        }


    }

    /**
     * Static, so it keeps no reference to the fragment; it reads the list it was given, so the
     * fragment's clear and add calls show up after notifyDataSetChanged.
     */
    public static class GvDpImageListAdapter extends BaseAdapter {

        private Context context;
        private List<Images> listImages;
        private LayoutInflater mLayoutInflater;
        private String intent;

        public GvDpImageListAdapter(Context context, List<Images> listImages,String intent) {
            this.context = context;
            this.listImages = listImages;
            this.intent = intent;
            this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listImages.size();
        }

        @Override
        public Object getItem(int i) {
            return listImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so the id of a photo changes when the list is shuffled.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final View rowView = mLayoutInflater.inflate(R.layout.listitem_images, parent, false);
            RelativeLayout rlwall = rowView.findViewById(R.id.rlwall);
            rlwall.setVisibility(View.VISIBLE);
            AppCompatImageView ivDpimage = rowView.findViewById(R.id.ivDpimage);
            final ProgressBar progressBar = rowView.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            Log.e(TAG, "getView: "+listImages.get(position).getScreenshot());
                // Shows the logo while loading and decodes the image at 210 by 210 pixels.
                Glide.with(context).load(listImages.get(position).getScreenshot()).placeholder(R.drawable.logo).apply(new RequestOptions().override(210, 210)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(ivDpimage);
            return rowView;
        }
    }
}
