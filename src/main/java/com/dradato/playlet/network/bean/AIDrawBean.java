package com.dradato.playlet.network.bean;

/**
 * Answer of the image-to-image call (API 1082): code 200 = done (data.results is the picture's
 * URL), 406 = payment needed, else message is shown.
 */
public class AIDrawBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String results;

        public String getResults() {
            return results;
        }
    }
}
