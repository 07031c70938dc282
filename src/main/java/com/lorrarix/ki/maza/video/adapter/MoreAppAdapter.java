/*
 * Feeds a list of MoreApp entries to an AdapterView, showing each entry as its name plus an icon
 * loaded with Glide from the entry's image URL. The list is kept by reference, so the caller's
 * later changes show up once the view is told the data changed.
 */
package com.lorrarix.ki.maza.video.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrarix.ki.maza.video.R;
import com.lorrarix.ki.maza.video.models.MoreApp;
import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAppAdapter extends BaseAdapter {

    private static final String TAG = "MoreAppAdapter";
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<MoreApp> moreAppList;

    public MoreAppAdapter(Context context, List<MoreApp> moreAppList) {
        this.context = context;
        this.moreAppList = moreAppList;
        // The inflater is fetched once from the context and reused for every row.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // This logs on every call, and getCount runs often during layout and scrolling.
        Log.e(TAG, "getCount: " + moreAppList.size());
        return moreAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return moreAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it. The AdapterView attaches the returned view itself.
        View listItemView = mLayoutInflater.inflate(R.layout.moreapp_listitem, viewGroup, false);

        ImageView appicon = listItemView.findViewById(R.id.iv_appicon1);
        AppCompatTextView appname = listItemView.findViewById(R.id.txt_fontname);

        appicon.setVisibility(View.VISIBLE);
        appname.setVisibility(View.VISIBLE);


        final MoreApp moreApp = moreAppList.get(position);

        String linkimage = moreApp.getImage();
        appname.setText(moreApp.getName());
        // Glide loads the image asynchronously and ties the request to the context's lifecycle.
        Glide.with(context).load(linkimage).into(appicon);
        return listItemView;
    }

}
