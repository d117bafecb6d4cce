/*
 * Holds one list entry: a label set at construction, a public position, and a coupon, mp3 info and
 * title that stay null until their setters are called.
 */
package com.dradato.playlet.constants;

import com.dradato.playlet.network.bean.CouponInfos;
import com.dradato.playlet.network.bean.Mp3Info;

public class MediaItem {
    public String label;
    public int position;
    /**
     * This field is package-private, so classes in this package can read or write it directly as
     * well as through the accessors.
     */
    Mp3Info mp3Info;
    private CouponInfos coupon;
    private String title;

    public MediaItem(String label) {
        this.label = label;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public CouponInfos getCoupon() {
        return coupon;
    }

    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

}
