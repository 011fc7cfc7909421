/*
 * Plain stand-in for the analytics service, which is not rebuilt here: it sends nothing anywhere.
 * It keeps the app opt-out flag and logs each hit it would have sent.
 */
package com.google.analytics.tracking.android;

/** Told the app opt-out flag when it registers and whenever the flag changes. */
public interface as {
    void a(boolean optOut);
}
