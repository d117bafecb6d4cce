// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served on Maven Central:
// how players scale the picture (default: whole video, aspect kept; match full: fill the view).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_MATCH_FULL = -4;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
