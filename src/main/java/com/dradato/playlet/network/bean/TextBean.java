package com.dradato.playlet.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A menu/option item of DataManager's lists: an id, a title, an optional subtitle or text, an
 * icon resource (imgId) and, per list, a background resource, a ratio with its "WxH" resolution,
 * or a prompt with a list of sub-items. The backdrop fields (imgUrl, colorStr, alpha) hold the
 * chat tweet screen's current background choice.
 */
public class TextBean implements Serializable {
    public int id;
    public String title;
    public String subTitle;
    public String text;
    public String prompt;
    public int imgId;
    public int bgId;
    public String imgUrl;
    public String colorStr;
    public float alpha = 1f;
    public float radio;
    public String resolution;
    public boolean selected;
    public TextBean mTextBean;
    public List<TextBean> list;

    public TextBean() {
    }

    public TextBean(String title) {
        this.title = title;
    }

    public TextBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TextBean(int id, String title, int imgId) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
    }

    public TextBean(int id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
    }

    public TextBean(String title, int id, boolean selected) {
        this.title = title;
        this.id = id;
        this.selected = selected;
    }

    public TextBean(int id, String title, int imgId, int bgId) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.bgId = bgId;
    }

    public TextBean(int id, String title, int imgId, float radio, String resolution) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.radio = radio;
        this.resolution = resolution;
    }

    public TextBean(int id, String title, String text, String prompt, List<TextBean> list) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.prompt = prompt;
        this.list = list;
    }

    public TextBean(String title, String subTitle, int id, int imgId) {
        this.title = title;
        this.subTitle = subTitle;
        this.id = id;
        this.imgId = imgId;
    }

    public TextBean(int id, String title, String subTitle, int imgId) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.imgId = imgId;
    }
}
