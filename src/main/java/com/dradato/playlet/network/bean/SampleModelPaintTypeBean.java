package com.dradato.playlet.network.bean;

/**
 * A paint type tab of the AI painting home (API 1194).
 */
public class SampleModelPaintTypeBean {
    private String id;
    private String type_name;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}
