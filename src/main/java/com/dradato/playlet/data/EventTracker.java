/*
 * Posts usage events to the server's "event" request through ApiClient with no callback, so
 * neither answer nor failure reaches the caller. One instance, built once under a lock, holds the
 * context.
 */
package com.dradato.playlet.data;

import android.content.Context;

import com.dradato.playlet.billing.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's own usage events to the server ("event"). An empty name reports a launch/visit.
 */
public class EventTracker {

    private static volatile EventTracker instance;
    private final Context context;

    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding a passed Activity;
                    // when it is null the given context is kept instead.
                    Context app = context.getApplicationContext();
                    instance = new EventTracker(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    private EventTracker(Context context) {
        this.context = context;
    }

    public void report(String name, Map<String, String> params) {
        Map<String, Object> body = new HashMap<>();
        // A null or empty name becomes "visit" and null params become an empty map, so the body
        // always carries both keys.
        body.put("name", name == null || name.isEmpty() ? "visit" : name);
        body.put("params", params == null ? new HashMap<String, String>() : params);
        ApiClient.request(context, "event", body, null);
    }

    public void track(String name, Map<String, String> params) {
        report(name, params);
    }
}
