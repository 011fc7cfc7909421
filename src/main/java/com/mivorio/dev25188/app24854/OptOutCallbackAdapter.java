/*
 * Adapts the analytics library's opt-out callback to an OptOutListener, passing the boolean
 * through unchanged. It is created by AnalyticsHelper.setOptOutListener.
 */
package com.mivorio.dev25188.app24854;

final class OptOutCallbackAdapter implements com.google.analytics.tracking.android.as {
    final AnalyticsHelper analytics;
    final OptOutListener listener;

    OptOutCallbackAdapter(AnalyticsHelper analytics, OptOutListener listener) {
        this.analytics = analytics;
        this.listener = listener;
    }

    @Override
    public final void a(boolean optOut) {
        listener.onOptOutChanged(optOut);
    }
}
