/*
 * Robolectric tests for the About links, the email action and analytics opt-out. Analytics hits
 * are read back from log lines tagged "Analytics" and matched by suffix. The log is cleared before
 * each test, so only hits made within that test are counted. The opt-out test switches tracking
 * off and on through both AnalyticsTracker and AnalyticsHelper and checks the preference that
 * stores the choice.
 */
package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutEmailAnalyticsTest {
    private Application app;

    @Before
    public void clearHits() {
        app = RuntimeEnvironment.getApplication();
        // Cleared here so that hits logged by an earlier test are not counted.
        ShadowLog.clear();
    }

    /** The hits the analytics stand-in logged. */
    private static List<String> hits() {
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
            hits.add(item.msg);
        return hits;
    }

    /**
     * Matching by suffix ignores any text that the log line carries before the hit.
     */
    private static boolean logged(String hit) {
        for (String logged : hits())
            if (logged.endsWith(hit))
                return true;
        return false;
    }

    @Test
    public void eachAboutLinkOpensItsAddress() {
        About18851 about = Robolectric.buildActivity(About18851.class).setup().get();
        // The two arrays are parallel: each link view is paired by index with the string resource
        // holding its expected address.
        int[] links = { R.id.about_website, R.id.about_feed, R.id.about_privacy };
        int[] addresses = { R.string.about_website, R.string.about_feed, R.string.about_privacy };
        for (int i = 0; i < links.length; i++) {
            assertTrue(about.findViewById(links[i]).performClick());
            // getNextStartedActivity consumes the intent, so each pass of the loop sees the one
            // its own click started.
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse(about.getString(addresses[i])), opened.getData());
        }
        assertTrue(logged("screenview About"));
    }

    @Test
    public void emailOpensAMessageAndIsTracked() {
        MivorioDashboardActivity dashboard = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
        new Email5719().runIntent(dashboard);
        Intent email = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:contact@example.com"), email.getData());
        assertEquals("contact@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.Email5719_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.Email5719_text), email.getStringExtra(Intent.EXTRA_TEXT));
        // The event carries the address as its action, the subject as its label and "null" as its
        // value.
        assertTrue(logged("event Email/contact@example.com/" + app.getString(R.string.Email5719_subject) + "/null"));
        // An event without a label carries the package name.
        assertTrue(logged("event Action/Email/com.mivorio.dev25188.app24854/null"));
    }

    @Test
    public void optOutIsPersistedAndHoldsAfterTheNextInit() {
        SharedPreferences preferences = app.getSharedPreferences(AnalyticsTracker.PREFERENCES, Context.MODE_PRIVATE);
        // An opt-out persisted by an earlier run holds from the first init on.
        AnalyticsTracker.setOptIn(app, false);
        AnalyticsTracker.init(app);
        AnalyticsTracker.trackAction("Email");
        assertTrue(hits().isEmpty());

        // The tracker's opt-out changes are persisted inverted, as the opt-in.
        AnalyticsHelper.getInstance().setAppOptOut(false);
        assertTrue(preferences.getBoolean(AnalyticsTracker.KEY_OPT_IN, false));
        Robolectric.buildActivity(MivorioDashboardActivity.class).setup();
        assertTrue(logged("screenview Dashboard"));
        // Calls the default handler directly and expects the hit in the form "exception <exception
        // text> in <thread name>".
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), new IllegalStateException("broken"));
        assertTrue(logged("exception java.lang.IllegalStateException: broken in worker"));

        AnalyticsHelper.getInstance().setAppOptOut(true);
        assertFalse(preferences.getBoolean(AnalyticsTracker.KEY_OPT_IN, true));
        // Cleared so that the empty check below sees only hits made after the re-init.
        ShadowLog.clear();
        AnalyticsTracker.init(app);
        AnalyticsTracker.trackAction("Email");
        assertTrue(hits().isEmpty());
        // Ends opted in, so the tracker is left with tracking on.
        AnalyticsHelper.getInstance().setAppOptOut(false);
    }
}
