/*
 * Registered by AnalyticsHelper.init, which passes the singleton itself, so calling getInstance
 * here reaches the same object as the stored field.
 */
package com.mivorio.dev25188.app24854;

/**
 * Persists the inverted opt-out state whenever it changes.
 */
final class OptOutListenerAdapter implements OptOutListener {
    final AnalyticsHelper analytics;

    OptOutListenerAdapter(AnalyticsHelper analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onOptOutChanged(boolean optOut) {
        // For example, onOptOutChanged(true) stores an opt-in of false.
        AnalyticsHelper.getInstance().persistOptIn(!optOut);
    }
}
