/*
 * Wraps a single MediaPlayer for music previews. play releases the previous player and builds a
 * new one whose callbacks report prepare, start, completion and errors to the one listener, while
 * stop and release act on the current player. Preparing is asynchronous, so playback starts only
 * in the prepared callback.
 */
package com.dradato.playlet.player;

import android.media.MediaPlayer;

import com.dradato.playlet.common.log.util.AppLogger;

/**
 * Plays one music file or URL at a time (MediaPlayer) for the music previews and reports its
 * state to the listener.
 */
public class MusicPlayer {

    public interface PlayerListener {
        void onPrepared();

        void onStart();

        void onStop();

        void onPlaybackError();

        void onPlaybackCompleted();
    }

    private MediaPlayer mediaPlayer;
    private PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Stops what plays now and starts pathOrUrl once it is prepared.
     */
    public void play(String pathOrUrl) {
        // Releasing first keeps at most one player alive, so a new preview cuts off the old one
        // without an onStop call.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
            }
            mp.start();
            if (listener != null) {
                listener.onStart();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onPlaybackCompleted();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onPlaybackError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(pathOrUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AppLogger.e("play failed: " + e.getMessage());
            if (listener != null) {
                listener.onPlaybackError();
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
