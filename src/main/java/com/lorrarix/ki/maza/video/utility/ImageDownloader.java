/*
 * Runs one image download off the main thread: doInBackground copies the stream at urls[0] into a
 * file in that folder, and onPostExecute casts the activity to ImageDownloadable to hand over the
 * result, so the activity must implement that interface or the cast fails.
 */
package com.lorrarix.ki.maza.video.utility;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.lorrarix.ki.maza.video.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an image into the public pictures folder named by SplashActivity.DIRECTORY_NAME and
 * hands the file's path, or null when the download fails, to the activity on the main thread.
 */
public class ImageDownloader extends AsyncTask<String, Void, String> {

    private static final String TAG = "ImageDownloader";
    private Activity activity;
    /**
     * Only labels the failure line in the log.
     */
    private String callFor;

    public interface ImageDownloadable {
        void OnImageDownloaded(String path);
    }

    public ImageDownloader(Activity activity, String callFor) {
        this.activity = activity;
        this.callFor = callFor;
    }

    @Override
    protected String doInBackground(String... urls) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SplashActivity.DIRECTORY_NAME);
        // mkdirs returns false when the folder already exists, so its result is ignored; a folder
        // that cannot be made shows up as an IOException when the output file is opened.
        dir.mkdirs();
        // The name is the URL's last path segment, so a URL ending in photo3.png saves as
        // photo3.png, and a later download with the same name overwrites it.
        File file = new File(dir, Uri.parse(urls[0]).getLastPathSegment());
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, callFor + ": download failed", e);
            return null;
        }
        return file.getPath();
    }

    @Override
    protected void onPostExecute(String path) {
        ((ImageDownloadable) activity).OnImageDownloaded(path);
    }
}
