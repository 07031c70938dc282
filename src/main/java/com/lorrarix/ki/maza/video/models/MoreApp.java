/*
 * Plain holder for one more-apps entry: a name, an image and a url, with getters and setters that
 * check nothing, so any field may be null.
 */
package com.lorrarix.ki.maza.video.models;

/**
 * One entry of the "MoreApps" list in the server's more-apps reply.
 */
public class MoreApp {

    private String name;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
