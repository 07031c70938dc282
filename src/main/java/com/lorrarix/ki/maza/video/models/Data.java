package com.lorrarix.ki.maza.video.models;

import java.util.List;

/**
 * The server's video list reply, as Gson reads it.
 */
public class Data {

    private List<VideoDetail> videoDetail;

    public List<VideoDetail> getVideoDetail() {
        return videoDetail;
    }
}
