package com.dradato.playlet.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One music category: typename (tab title) and its tracks (item).
 */
public class BgMusicItems implements Serializable {
    public String typename;
    public List<BgMusicItem> item;
}
