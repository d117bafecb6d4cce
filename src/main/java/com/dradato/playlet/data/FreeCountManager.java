package com.dradato.playlet.data;

/**
 * Free uses left for a user who is not VIP, as the server last told them: "free_count" for
 * generations (AI drawing, tweet videos), "remain_count" for copy extraction. Signed out: none.
 */
public class FreeCountManager {

    private static final FreeCountManager instance = new FreeCountManager();

    public static FreeCountManager getInstance() {
        return instance;
    }

    public int getFreeCount() {
        return UmengEvents.getInstance().user().optInt("free_count", 0);
    }

    public int getRemainCount() {
        return UmengEvents.getInstance().user().optInt("remain_count", 0);
    }
}
