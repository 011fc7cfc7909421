package com.mivorio.dev25188.app24854;

import android.content.Context;

/**
 * Wrapper for the analytics tracker:
 *  - we don't crash if we can't retrieve a tracker handle
 *  - the app opt-out state can be changed and is persisted
 *  - uncaught exceptions are reported through the tracker
 */
public final class AnalyticsHelper {
    /**
     * The JVM initialises this holder on the first getInstance call, so the single instance is
     * created lazily and without locking.
     */
    static final private class AnalyticsHelperHolder {
        public static final AnalyticsHelper analyticsHelper = new AnalyticsHelper();
    }

    private Context appContext;
    private com.google.analytics.tracking.android.ap analytics;
    private com.google.analytics.tracking.android.bn defaultTracker;
    /**
     * Static and checked by both init and the send methods. While false, init leaves appContext
     * and both tracker fields unset.
     */
    private static boolean isTrackingEnabled = true;

    private AnalyticsHelper() {
    }

    public static AnalyticsHelper getInstance() {
        return AnalyticsHelperHolder.analyticsHelper;
    }

    /**
     * Sets up the tracker and, on the first call, the opt-out listener
     * and the reporting of uncaught exceptions.
     */
    public void init(Context context) {
        // Read before appContext is assigned. The one-off setup below therefore runs once, on the
        // first call that actually obtains a tracker. Later calls only refresh the tracker fields.
        boolean isInitialising = appContext == null;
        // A null context leaves every field as it was.
        if (context != null) {
            if (isTrackingEnabled) {
                appContext = context.getApplicationContext();
                analytics = com.google.analytics.tracking.android.ap.a(context);
                defaultTracker = analytics.a("UA-00000000-0");
                defaultTracker.a(true);
                defaultTracker.b("3.1.1");
            }
        }
        if (isInitialising && defaultTracker != null) {
            // analytics is non-null whenever defaultTracker is, so the listener is registered here.
            setOptOutListener(new OptOutListenerAdapter(this));
            // do one-off configuration of analytics
            com.google.analytics.tracking.android.v.a().a(300);
            // report uncaught exceptions through the tracker
            Thread.setDefaultUncaughtExceptionHandler(new com.google.analytics.tracking.android.s(defaultTracker,
                    com.google.analytics.tracking.android.v.a(), Thread.getDefaultUncaughtExceptionHandler(),
                    appContext));
        }
    }

    /**
     * Before init has a tracker this does nothing. The listener is dropped, not queued.
     */
    public void setOptOutListener(final OptOutListener listener) {
        if (analytics != null) {
            analytics.a(new OptOutCallbackAdapter(this, listener));
        }
    }

    public void trackScreenView(String viewTitle) {
        sendScreenView(viewTitle);
    }
    public void trackEvent(String category, String action, String label, Long value) {
        // do we have a tracker for sending events to and are we allowed to send?
        if (defaultTracker != null && isTrackingEnabled) {
            // we provide our package name if no label provided
            if (label == null)
                label = "com.mivorio.dev25188.app24854";
            defaultTracker.a(category, action, label, value);
        }
    }

    /**
     * Does nothing before init has a tracker.
     */
    public void setAppOptOut(boolean optOut) {
        if (analytics != null)
            analytics.b(optOut);
    }

    public void sendEmptyEvent() {
        // The label is "" rather than null, so the package name is not substituted. The value is
        // 0.
        trackEvent("", "", "", 0l);
    }

    public void sendScreenView(String screenName) {
        // do we have a tracker for sending events to and are we allowed to send?
        if (defaultTracker != null && isTrackingEnabled) {
            defaultTracker.c(screenName);
        }
    }

    /**
     * appContext is null until init has run with a context and tracking enabled.
     */
    public void persistOptIn(boolean optIn) {
        AnalyticsTracker.setOptIn(appContext, optIn);
    }
}
