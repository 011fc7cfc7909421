/*
 * Plain stand-in for the analytics service, which is not rebuilt here: it sends nothing anywhere.
 * It keeps the app opt-out flag and logs each hit it would have sent.
 */
package com.google.analytics.tracking.android;

/** The hit dispatcher: nothing is queued, so it only keeps its dispatch period. */
public final class v {
    private static final v instance = new v();
    private int dispatchPeriodSeconds;

    private v() {
    }

    public static v a() {
        return instance;
    }

    /**
     * The period is only stored in this stub; the library's dispatcher sends queued hits on that
     * schedule.
     */
    public void a(int dispatchPeriodSeconds) {
        this.dispatchPeriodSeconds = dispatchPeriodSeconds;
    }
}
