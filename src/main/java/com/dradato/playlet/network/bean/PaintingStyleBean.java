package com.dradato.playlet.network.bean;

import java.io.Serializable;

/**
 * A painting style (API 1197 "tuiWenImgStyle" / "twToImgStyle"): id, styleId (sent to the
 * generate calls), styleName and icon (image URL). id -999 marks the "more styles" cell.
 */
public class PaintingStyleBean implements Serializable {
    private int id;
    private String styleId;
    private String styleName;
    private String icon;

    public PaintingStyleBean(int id, String styleName) {
        this.id = id;
        this.styleName = styleName;
    }

    public int getId() {
        return id;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
