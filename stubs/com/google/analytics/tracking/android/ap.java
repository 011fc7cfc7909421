/*
 * Plain stand-in for the analytics service, which is not rebuilt here: it sends nothing anywhere.
 * It keeps the app opt-out flag and logs each hit it would have sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;

/** The analytics entry point: one per process, handing out trackers by property id. */
public final class ap {
    private static ap instance;
    private final HashMap<String, bn> trackers = new HashMap<String, bn>();
    private boolean appOptOut;
    private as optOutCallback;

    private ap() {
    }

    /**
     * The context is ignored in this stub, unlike the library, which builds its single instance
     * from the application context.
     */
    public static synchronized ap a(Context context) {
        if (instance == null)
            instance = new ap();
        return instance;
    }

    /** The tracker for a property id. */
    public synchronized bn a(String propertyId) {
        bn tracker = trackers.get(propertyId);
        if (tracker == null) {
            tracker = new bn(this, propertyId);
            trackers.put(propertyId, tracker);
        }
        return tracker;
    }

    /** Registers the opt-out callback and tells it the current flag. */
    public void a(as callback) {
        optOutCallback = callback;
        callback.a(appOptOut);
    }

    /** Sets the app opt-out flag; the callback hears of a change. */
    public void b(boolean optOut) {
        boolean changed = optOut != appOptOut;
        appOptOut = optOut;
        if (changed && optOutCallback != null)
            optOutCallback.a(optOut);
    }

    boolean isOptedOut() {
        return appOptOut;
    }
}
