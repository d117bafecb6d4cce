package com.dradato.playlet.aiui.adapter.rv;

/**
 * Picture-ratio chooser of the image-to-image page. The page only declares a field of this type
 * (its ratios are not shown), so the class has no members.
 */
public class AIDrawRatioRVAdapter {
}
