package com.dradato.playlet.network.bean;

import java.io.Serializable;

/**
 * A background music track: id, name, url, size (MB, as text) and score (price in points, as
 * text; "0" = free).
 */
public class BgMusicItem implements Serializable {
    public String id;
    public String name;
    public String url;
    public String size;
    public String score;
}
