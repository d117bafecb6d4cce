package com.dradato.playlet.data;

import com.dradato.playlet.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the stages of the app's jobs (e.g. video composing) as usage events on the server.
 */
public class StatsReporter {

    private static final StatsReporter instance = new StatsReporter();

    public static StatsReporter getInstance() {
        return instance;
    }

    /** @param source what the stage worked on (only its kind is reported) */
    public void report(String category, String label, Object source) {
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        if (source != null) params.put("source", source.getClass().getSimpleName());
        EventTracker.getInstance(BaseApplication.getInstance()).track(category, params);
    }
}
