package com.dradato.playlet.aiui.fragment;

/**
 * An action the extraction page registers on BaseExtractFragment for its host to fire.
 */
public interface ExtractCallback {
    void onExtract();
}
