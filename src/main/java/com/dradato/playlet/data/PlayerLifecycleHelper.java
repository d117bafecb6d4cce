package com.dradato.playlet.data;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Screen lifecycle for the video players: back leaves a fullscreen player first, pause pauses
 * them and closing releases them all.
 */
public class PlayerLifecycleHelper {

    /**
     * key is the fullscreen player's key, or "null" when none is fullscreen. True when back took
     * that player out of fullscreen (the screen then stays).
     */
    public static boolean onBackPressed(Activity activity, String key) {
        if (key == null || "null".equals(key)) {
            return false;
        }
        return GSYVideoManager.backFromWindowFull(activity);
    }

    /** True when back took player out of fullscreen (the screen then stays). */
    public static boolean interceptBack(Activity activity, StandardGSYVideoPlayer player) {
        return player != null && player.getCurrentPlayer().isIfCurrentIsFullscreen()
                && GSYVideoManager.backFromWindowFull(activity);
    }

    public static void onPause() {
        GSYVideoManager.onPause();
    }

    public static void onDestroy() {
        releaseAll();
    }

    public static void release() {
        releaseAll();
    }

    public static void releaseAll() {
        GSYVideoManager.releaseAllVideos();
    }
}
