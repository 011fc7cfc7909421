/*
 * Screens call init in onCreate, onActivityStart in onStart and onActivityStop in onStop, while
 * events and actions go straight to the AnalyticsHelper singleton. The opt-in flag lives under
 * KEY_OPT_IN in the private PREFERENCES file; setOptIn writes it and init reads it and passes its
 * inverse to setAppOptOut.
 */
package com.mivorio.dev25188.app24854;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static entry points the screens use for analytics, over AnalyticsHelper. The opt-in is kept in
 * the app's preferences and applied again on every init.
 */
final class AnalyticsTracker {
    static final String PREFERENCES = "analytics";
    static final String KEY_OPT_IN = "opt_in";

    private AnalyticsTracker() {
    }

    /**
     * The opt-in is read before AnalyticsHelper's first init, whose opt-out listener persists the
     * tracker's own flag as soon as it registers.
     */
    static void init(Context context) {
        // A missing key counts as opted in, and a null context also counts as opted in; in that
        // case the helper's opt-out is left as it is.
        boolean optIn = context == null || preferences(context).getBoolean(KEY_OPT_IN, true);
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        helper.init(context);
        if (context != null)
            helper.setAppOptOut(!optIn);
    }

    static void onActivityStart(Activity activity, String screenName) {
        AnalyticsHelper.getInstance().trackScreenView(screenName);
    }

    /**
     * The screen view was sent at the start and the tracker keeps no session, so a stop sends
     * nothing.
     */
    static void onActivityStop(Activity activity) {
    }

    static void trackEvent(String category, String action, String label) {
        AnalyticsHelper.getInstance().trackEvent(category, action, label, null);
    }

    /** An action is an event of category "Action"; its label is the package name. */
    static void trackAction(String action) {
        trackEvent("Action", action, null);
    }

    /** Does nothing without a context, as before AnalyticsHelper's first init. */
    static void setOptIn(Context context, boolean optIn) {
        if (context != null)
            preferences(context).edit().putBoolean(KEY_OPT_IN, optIn).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
