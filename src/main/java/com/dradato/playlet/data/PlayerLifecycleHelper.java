package com.dradato.playlet.data;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.o8u30070u3007_2;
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
        return o8u30070u3007_2.oo8o〇O〇00(activity);
    }

    /** True when back took player out of fullscreen (the screen then stays). */
    public static boolean interceptBack(Activity activity, StandardGSYVideoPlayer player) {
        return player != null && player.getCurrentPlayer().isIfCurrentIsFullscreen()
                && o8u30070u3007_2.oo8o〇O〇00(activity);
    }

    public static void onPause() {
        o8u30070u3007_2.Ooo0();
    }

    public static void onDestroy() {
        releaseAll();
    }

    public static void release() {
        releaseAll();
    }

    public static void releaseAll() {
        o8u30070u3007_2.oO8OO0();
    }
}
