package com.lorrarix.ki.maza.video.models;

import java.io.Serializable;

/**
 * One photo of the server's photo list. Serializable, as the list travels to the slider in an
 * Intent.
 */
public class Images implements Serializable {

    private String screenshot;

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }
}
