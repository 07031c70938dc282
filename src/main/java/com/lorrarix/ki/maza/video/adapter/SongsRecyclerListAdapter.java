/*
 * Shows a RecyclerView list of video songs in which every tenth row is a Facebook native ad and
 * the last row is a loading footer. mValues belongs to the caller and mixes VideoDetail entries
 * with a Boolean in the final slot that tells whether more items are loading. getItemViewType
 * decides each row's kind from its position alone, onCreateViewHolder creates the matching holder
 * class, and onBindViewHolder fills that holder. Tapping a song passes its position and video id
 * to DpImageFragment.onSongClick.
 */
package com.lorrarix.ki.maza.video.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarix.ki.maza.video.R;
import com.lorrarix.ki.maza.video.fragments.DpImageFragment;
import com.lorrarix.ki.maza.video.models.VideoDetail;
import com.lorrarix.ki.maza.video.views.CustomTextView;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class SongsRecyclerListAdapter extends RecyclerView.Adapter<SongsRecyclerListAdapter.ViewHolder> {
    private static final String TAG = "EventsListRecyclerViewA";
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_NATIVE_AD = 1;
    private static final int VIEW_TYPE_PROGRESS = 2;
    /**
     * Public and static, so changing it alters ad spacing for every instance. It must stay above
     * zero, or the modulo in getItemViewType throws ArithmeticException.
     */
    static public int AD_BREAKER_COUNTER = 10;
    /**
     * This is the caller's own list, not a copy. The caller must call the notify methods after
     * changing it.
     */
    private final List<Object> mValues;
    private DpImageFragment dpImageFragment;
    private Context context;

    /**
     * fragment may be null, in which case song taps are ignored.
     */
    public SongsRecyclerListAdapter(Context context, DpImageFragment fragment, List<Object> items) {
        mValues = items;
        dpImageFragment = fragment;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // All three kinds inflate the same listitem_songs layout. They differ only in which child
        // views the holder class looks up.
        switch (viewType) {
            case VIEW_TYPE_NORMAL: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs, parent, false);
                return new ViewHolder(view);
            }
            case VIEW_TYPE_NATIVE_AD: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs, parent, false);
                return new NativeAdExpressViewHolder(view);
            }
            case VIEW_TYPE_PROGRESS: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs, parent, false);
                return new ProgressViewHolder(view);
            }
        }
        // An unknown view type falls back to a plain song holder.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The last item is the loader; every AD_BREAKER_COUNTER-th item is a native ad
        if (mValues.size() == 0) {
            return VIEW_TYPE_NORMAL;
        } else {

            // The footer test runs before the ad test. With 21 entries, position 20 is the footer
            // even though 20 % 10 == 0, and positions 0 and 10 are ads. A one-entry list shows
            // only the footer.
            if (position == mValues.size() - 1) {
                return VIEW_TYPE_PROGRESS;
            } else {

                // Position 0 is an ad whenever the list has two or more entries.
                if (position % AD_BREAKER_COUNTER == 0)
                    return VIEW_TYPE_NATIVE_AD;
                else
                    return VIEW_TYPE_NORMAL;

            }
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This switches on the recomputed view type, which matches the holder class built for it,
        // so the holder casts below hold.
        switch (getItemViewType(position)) {

            case VIEW_TYPE_NORMAL:
                holder.cv_videosong.setVisibility(View.VISIBLE);
                // Every entry that is neither the footer nor at an ad position must be a
                // VideoDetail, or this cast throws ClassCastException.
                final VideoDetail category = (VideoDetail) mValues.get(position);
                holder.customTextView.setText(category.getTitle());
                holder.customTextView.setVisibility(View.VISIBLE);

                // getUrl is used as the YouTube video id, placed as a path segment of the
                // thumbnail URL.
                String linkimage = "http://img.youtube.com/vi/" + category.getUrl() + "/0.jpg";
                holder.iv_videothumbnail.setVisibility(View.VISIBLE);
                Glide.with(context).load(linkimage).into(holder.iv_videothumbnail);


                // The listener captures the position and video id at bind time and is replaced on
                // every bind.
                holder.mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (dpImageFragment != null) {
                            dpImageFragment.onSongClick(position, category.getUrl());
                        }
                    }
                });
                break;

            case VIEW_TYPE_NATIVE_AD:

                final NativeAdExpressViewHolder nativeAdExpressViewHolder = (NativeAdExpressViewHolder) holder;
                // A new NativeAd is created and requested on every bind, including each time a
                // recycled ad row scrolls back into view.
                NativeAd finalNativeAd = new NativeAd(context, context.getString(R.string.fb_native));
                finalNativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad finished downloading all assets
                        if (finalNativeAd == null || finalNativeAd != ad) {
                            return;
                        }
                        // Inflate Native Ad into Container
                        // Unregister last ad
                        finalNativeAd.unregisterView();

                        LayoutInflater inflater = LayoutInflater.from(context);

                        // Add the Ad view into the ad container, in place of a recycled row's ad.
                        NativeAdLayout nativeAdLayout = nativeAdExpressViewHolder.nativeAdLayout;
                        // Without this clearing step, each load would add another ad view beside
                        // the previous one.
                        nativeAdLayout.removeAllViews();
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
                        nativeAdExpressViewHolder.nativeAdLayout.addView(adView);

                        // Add the AdOptionsView
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        // The SDK supplies the ad-choices control, which goes at index 0 of its
                        // container.
                        AdOptionsView adOptionsView = new AdOptionsView(context, finalNativeAd, nativeAdExpressViewHolder.nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(finalNativeAd.getAdvertiserName());
                        nativeAdBody.setText(finalNativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(finalNativeAd.getAdSocialContext());
                        // INVISIBLE rather than GONE keeps the button's space, so the layout does
                        // not shift.
                        nativeAdCallToAction.setVisibility(finalNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(finalNativeAd.getAdCallToAction());
                        sponsoredLabel.setText(finalNativeAd.getSponsoredTranslation());

                        // Register the Title and CTA button to allow them to be clickable.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // Only the title and the call-to-action are clickable. The media and icon
                        // views are passed so the SDK fills them.
                        finalNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                // Request an ad
                finalNativeAd.loadAd();


                break;

            case VIEW_TYPE_PROGRESS:
                // The spinner's indeterminate drawable is tinted colorPrimary on every bind.
                final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.rl_progressloader.setVisibility(View.VISIBLE);
                progressViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                // The footer entry must be a Boolean: true shows the spinner while more items
                // load, and false shows the dot text instead. A null or any other type throws when
                // it is unboxed.
                if ((boolean) mValues.get(position)) {
                    progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                    progressViewHolder.txtdot.setVisibility(View.GONE);
                } else {
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                    progressViewHolder.txtdot.setVisibility(View.VISIBLE);
                }
                break;

        }


    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Base holder for song rows. The ad and footer holders extend it, so all three also look up
     * the song-row child views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mview;
        public CardView cv_videosong;
        public AppCompatImageView iv_videothumbnail;
        public CustomTextView customTextView;

        public ViewHolder(View view) {
            super(view);
            mview = view;
            iv_videothumbnail = itemView.findViewById(R.id.iv_videothumbnail);
            customTextView = itemView.findViewById(R.id.txtappname);
            cv_videosong = itemView.findViewById(R.id.cv_videosong);
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }


    /**
     * Adds the container into which the native ad's layout is inflated when the ad loads.
     */
    public class NativeAdExpressViewHolder extends ViewHolder {

        public NativeAdLayout nativeAdLayout;

        public NativeAdExpressViewHolder(View view) {
            super(view);
            nativeAdLayout = view.findViewById(R.id.native_ad_container);
        }
    }


    public class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;
        public AppCompatTextView txtdot;
        /**
         * This field shadows RecyclerView.ViewHolder.itemView and holds the same view.
         */
        public View itemView;
        public RelativeLayout rl_progressloader;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            progressBar = itemView.findViewById(R.id.pbloader);
            txtdot = itemView.findViewById(R.id.txtdot);
            rl_progressloader = itemView.findViewById(R.id.rl_progressloader);
        }
    }
}
