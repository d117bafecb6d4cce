package com.dradato.playlet.network.bean;

/**
 * The user's remaining refuel-pack balance (API 1180): video seconds and AI images left.
 */
public class UserPolicyInfo {
    private int remain_oil_video_duration;
    private int remain_oil_aiimg_num;

    public boolean hasOil() {
        return remain_oil_video_duration > 0 || remain_oil_aiimg_num > 0;
    }

    public int getRemain_oil_video_duration() {
        return remain_oil_video_duration;
    }

    public int getRemain_oil_aiimg_num() {
        return remain_oil_aiimg_num;
    }

    /** The video balance as text, e.g. 125 s gives "2分5秒", 40 s gives "40秒". */
    public String getRemainOilVideoDurationStr() {
        int minutes = remain_oil_video_duration / 60;
        int seconds = remain_oil_video_duration % 60;
        if (minutes == 0) {
            return seconds + "秒";
        }
        return seconds == 0 ? minutes + "分钟" : minutes + "分" + seconds + "秒";
    }
}
