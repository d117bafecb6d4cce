// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not served on Maven
// Central. It acts on every player that has been set up and is still alive.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GSYVideoManager {
    private static final List<WeakReference<StandardGSYVideoPlayer>> PLAYERS = new ArrayList<>();

    /** Called by a player when it is set up. */
    public static void register(StandardGSYVideoPlayer player) {
        for (StandardGSYVideoPlayer p : players()) {
            if (p == player) {
                return;
            }
        }
        PLAYERS.add(new WeakReference<>(player));
    }

    private static List<StandardGSYVideoPlayer> players() {
        List<StandardGSYVideoPlayer> alive = new ArrayList<>();
        for (Iterator<WeakReference<StandardGSYVideoPlayer>> it = PLAYERS.iterator(); it.hasNext(); ) {
            StandardGSYVideoPlayer p = it.next().get();
            if (p == null) {
                it.remove();
            } else {
                alive.add(p);
            }
        }
        return alive;
    }

    /** Takes a fullscreen player of this context's activity back; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        boolean back = false;
        for (StandardGSYVideoPlayer p : players()) {
            if (p.isIfCurrentIsFullscreen() && (activity == null || p.getActivity() == activity)) {
                back |= p.exitWindowFullscreen();
            }
        }
        return back;
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer p : players()) {
            p.release();
        }
        PLAYERS.clear();
    }

    public static void onPause() {
        for (StandardGSYVideoPlayer p : players()) {
            p.pauseByManager();
        }
    }

    public static void onResume() {
        for (StandardGSYVideoPlayer p : players()) {
            p.resumeByManager();
        }
    }
}
