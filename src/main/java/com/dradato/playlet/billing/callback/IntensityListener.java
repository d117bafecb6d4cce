package com.dradato.playlet.billing.callback;

/**
 * The rewrite-intensity picker: a new intensity, or back to the default.
 */
public interface IntensityListener {
    void onIntensityChanged(int intensity);

    void onReset();
}
