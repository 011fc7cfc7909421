/*
 * Shows the about layout with three tappable links, each listener built with this screen and the
 * url string it opens, and reports the screen's start to analytics. openLink is the path a tap
 * takes: it hands the url to EmailHelper.openUrl, which starts a view intent.
 */
package com.mivorio.dev25188.app24854;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The about text and its links; a tap on a link opens it.
 */
public final class About18851 extends SherlockActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about18851);
        // Applies the stored analytics opt-in again before onStart tracks the screen view.
        AnalyticsTracker.init(this);

        findViewById(R.id.about_website).setOnClickListener(new AboutLinkClickListener(this, getString(R.string.about_website)));
        findViewById(R.id.about_feed).setOnClickListener(new AboutLinkListener(this, getString(R.string.about_feed)));
        findViewById(R.id.about_privacy).setOnClickListener(new AboutLinkClickListener2(this, getString(R.string.about_privacy)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.onActivityStart(this, "About");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.onActivityStop(this);
    }

    final void openLink(String url) {
        EmailHelper.openUrl(this, url);
    }
}
