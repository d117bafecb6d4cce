// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served on Maven Central: player events.
// Obfuscated names the app overrides: oO0 = onAutoComplete, oOOoo8 = onEnterFullscreen,
// oO8〇 = onQuitFullscreen. objects[0] is the title, objects[1] the player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void oO0(String url, Object... objects);

    void oOOoo8(String url, Object... objects);

    void oO8〇(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
