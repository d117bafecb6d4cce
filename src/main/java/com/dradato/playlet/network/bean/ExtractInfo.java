package com.dradato.playlet.network.bean;

/**
 * Speech recognition result in Tencent Cloud ASR's JSON: Response.Data.Result holds the text
 * (with "[start,end]" time marks).
 */
public class ExtractInfo {
    public ResponseBean Response;

    public static class ResponseBean {
        public DataBean Data;
    }

    public static class DataBean {
        public String Result;
    }
}
