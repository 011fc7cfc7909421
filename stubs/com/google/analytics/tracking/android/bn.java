/*
 * Plain stand-in for the analytics service, which is not rebuilt here: it sends nothing anywhere.
 * It keeps the app opt-out flag and logs each hit it would have sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

/** A tracker for one property: each hit is logged under the tag "Analytics", unless opted out. */
public final class bn {
    static final String TAG = "Analytics";
    private final ap analytics;
    private final String propertyId;
    private boolean anonymizeIp;
    private String appVersion;

    bn(ap analytics, String propertyId) {
        this.analytics = analytics;
        this.propertyId = propertyId;
    }

    public void a(boolean anonymizeIp) {
        this.anonymizeIp = anonymizeIp;
    }

    public void b(String appVersion) {
        this.appVersion = appVersion;
    }

    /** Sends a screen view. */
    public void c(String screenName) {
        send("screenview " + screenName);
    }

    /** Sends an event. */
    public void a(String category, String action, String label, Long value) {
        send("event " + category + "/" + action + "/" + label + "/" + value);
    }

    void send(String hit) {
        if (!analytics.isOptedOut())
            Log.i(TAG, propertyId + " v" + appVersion + (anonymizeIp ? " aip " : " ") + hit);
    }
}
