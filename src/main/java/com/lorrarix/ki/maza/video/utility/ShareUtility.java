/*
 * Each action builds an Intent and starts it from the given activity. Rate and more-apps go
 * through openStore with a market URI and an http fallback. Share sends the store page link
 * through a chooser.
 */
package com.lorrarix.ki.maza.video.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lorrarix.ki.maza.video.SplashActivity;

/**
 * Rate, share and more-apps actions. The store pages open in the store app, with the web page as
 * the fallback.
 */
public class ShareUtility {

    public void RateUsMethod(Activity activity) {
        openStore(activity, "market://details?id=" + activity.getPackageName(),
                "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public void Share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void MoreApp(Activity activity) {
        // Looks up the publisher by SplashActivity.directname, read at each call, so it must be
        // set before this runs.
        openStore(activity, "market://search?q=pub:" + SplashActivity.directname,
                "http://play.google.com/store/apps/developer?id=" + SplashActivity.directname);
    }

    private void openStore(Activity activity, String storeUrl, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webUrl)));
        }
    }
}
