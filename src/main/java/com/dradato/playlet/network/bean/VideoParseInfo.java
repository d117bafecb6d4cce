package com.dradato.playlet.network.bean;

/**
 * Answer of the video link parse (API 1108): data.url is the playable video's address.
 */
public class VideoParseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
