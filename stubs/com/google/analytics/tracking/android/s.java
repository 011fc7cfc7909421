/*
 * Plain stand-in for the analytics service, which is not rebuilt here: it sends nothing anywhere.
 * It keeps the app opt-out flag and logs each hit it would have sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

/** Reports an uncaught exception through the tracker, then hands it to the previous handler. */
public final class s implements Thread.UncaughtExceptionHandler {
    private final bn tracker;
    private final Thread.UncaughtExceptionHandler previous;

    /**
     * The dispatcher and context are ignored in this stub, while the library's reporter dispatches
     * the crash hit through them before passing it on.
     */
    public s(bn tracker, v dispatcher, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        tracker.send("exception " + throwable + " in " + thread.getName());
        if (previous != null)
            previous.uncaughtException(thread, throwable);
    }
}
