package com.lorrarix.ki.maza.video.models;

/**
 * One video of the server's video list, as Gson reads it. The url is a bare YouTube video id.
 */
public class VideoDetail {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
