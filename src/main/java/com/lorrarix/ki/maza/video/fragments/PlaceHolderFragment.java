/*
 * One page of the image slider: it loads the image named by the "url" argument into the page and
 * wires share, save and set-wallpaper buttons to the host ImagesSliderActivity. Each click passes
 * the page's "position" argument so the host knows which image to act on. Both arguments must be
 * set, and the host must be an ImagesSliderActivity, since onAttach casts to it.
 */
package com.lorrarix.ki.maza.video.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrarix.ki.maza.video.ImagesSliderActivity;
import com.lorrarix.ki.maza.video.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PlaceHolderFragment extends Fragment {

    private static final String TAG = "PlaceholderFragment";
    private ImagesSliderActivity imagesSliderActivity;

    /**
     * The host is set here, so that pages the system recreates find it as well.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        imagesSliderActivity = (ImagesSliderActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments must not be null, so each page has to be created with a Bundle holding
        // "url" and "position".
        View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
        String imageUri = getArguments().getString("url");
        int pos = getArguments().getInt("position");
        AppCompatImageView ivPhoto = rootView.findViewById(R.id.imageview);
        ProgressBar progressBar = rootView.findViewById(R.id.progress);
        final CardView abtnshare = rootView.findViewById(R.id.abtnshare);
        final CardView abtnsave = rootView.findViewById(R.id.abtnsave);
        final CardView abtnsetwallpaper = rootView.findViewById(R.id.abtnsetwallpaper);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // Loading through the host activity ties the request to that activity's lifecycle rather
        // than to this page's.
        Glide.with(imagesSliderActivity).load(imageUri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                abtnshare.setVisibility(View.VISIBLE);
                abtnsave.setVisibility(View.VISIBLE);
                abtnsetwallpaper.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                abtnshare.setVisibility(View.VISIBLE);
                abtnsave.setVisibility(View.VISIBLE);
                abtnsetwallpaper.setVisibility(View.GONE);
                return false;
            }
        }).into(ivPhoto);

        // pos is read once in onCreateView, so each click reports the position this page was
        // created for.
        abtnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagesSliderActivity.setShare(pos);
            }
        });
        abtnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagesSliderActivity.setSave(pos);
            }
        });
        abtnsetwallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagesSliderActivity.setWall(pos);
            }
        });
        return rootView;
    }
}
