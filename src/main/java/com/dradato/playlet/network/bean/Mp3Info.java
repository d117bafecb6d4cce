package com.dradato.playlet.network.bean;

/**
 * A local audio/video file chosen by the user: title, duration in ms and its path (url).
 */
public class Mp3Info {
    private String title;
    private long duration;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
