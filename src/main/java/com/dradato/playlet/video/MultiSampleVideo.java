package com.dradato.playlet.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Cover player for screens that show several players at once: each one is told apart by its
 * play tag and position, which make its key.
 */
public class MultiSampleVideo extends SampleCoverVideo {

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This player's key: its play tag followed by its play position. */
    public String getKey() {
        return getPlayTag() + getPlayPosition();
    }
}
