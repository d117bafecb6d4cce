package com.dradato.playlet.network.bean;

/**
 * An example copy text (API 1187 list item): title, example_text and the painting style it suits
 * (style_id, matches PaintingStyleBean.styleId).
 */
public class VideoTextExampleBean {
    private String title;
    private String example_text;
    private String style_id;

    public String getTitle() {
        return title;
    }

    public String getExample_text() {
        return example_text;
    }

    public String getStyle_id() {
        return style_id;
    }
}
