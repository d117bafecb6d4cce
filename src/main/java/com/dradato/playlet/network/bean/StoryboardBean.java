package com.dradato.playlet.network.bean;

import java.io.Serializable;

/**
 * One storyboard (shot) of a tweet video: its line of text (screenWords), the picture prompt
 * (screenPrompt) and the picture (picUrl). API 1034 answers a list of them, 1080 one redrawn.
 */
public class StoryboardBean implements Serializable {
    private String screenWords;
    private String screenPrompt;
    private String picUrl;

    public String getScreenWords() {
        return screenWords;
    }

    public String getScreenPrompt() {
        return screenPrompt;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
