package com.lorrarix.ki.maza.video.utility;

import com.lorrarix.ki.maza.video.SplashActivity;

/**
 * Request URLs, built once from SplashActivity's static paths when this class is first used.
 */
public class Constants {

    /** The video list. */
    public static final String VIDEOS = SplashActivity.downpath + "divy/videos/";
    /** The photo list of the category; the name holds spaces, which PhotosFragment encodes. */
    public static final String photo = SplashActivity.fpath + "photos/" + SplashActivity.photocategoryname + "/";
}
