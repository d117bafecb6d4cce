package com.dradato.playlet.network.bean;

import java.io.Serializable;

/**
 * An example category (API 1198: id, name) or one example of a category (API 1184 list item:
 * id, name, cover_url, video_url). cat_id is stamped on an item before it is passed to the
 * player screen.
 */
public class HomeExampleBean implements Serializable {
    private String id;
    private String name;
    private String cat_id;
    private String cover_url;
    private String video_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
