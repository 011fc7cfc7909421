/*
 * Shows one entry whose row is read once in onCreate from the uri in the intent; the title and
 * link are kept for the share intent and for isEnabled. The web view shows either the link's page
 * or an HTML body built from the title and content, and the refresh item reloads it. Progress is
 * shown on the refresh item while loading. loading is also checked when the menu is built, because
 * the menu may be created after a load has begun.
 */
package com.mivorio.dev25188.app24854;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * One entry, given as its ENTRIES_URI/id: its title and content, or its link when
 * EXTRA_OPEN_LINK is set, with a share item that shares title and link.
 */
public final class RSSContentActivity extends SherlockActivity implements ShareEnabledCheck {
    static final String EXTRA_OPEN_LINK = "open_link";

    /**
     * Read when the menu is built; showProgress and hideProgress do nothing until refreshItem
     * exists.
     */
    boolean loading = false;
    private MenuItem refreshItem;
    private WebView webView;
    /**
     * Both start as empty strings, so the share intent and isEnabled still work when the row is
     * missing or its columns are null.
     */
    private String title = "";
    private String link = "";

    /** The text/plain share of an entry: its title as subject, its link as text. */
    static Intent shareIntent(String title, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        return intent;
    }

    private static String text(Cursor cursor, int column) {
        String value = cursor.getString(column);
        // Null columns become empty strings, so the length checks below never see null.
        return value == null ? "" : value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);
        AnalyticsTracker.init(this);

        String content = "";
        Cursor cursor = getContentResolver().query(getIntent().getData(),
                new String[] { "title", "link", "content", "description" }, null, null, null);
        if (cursor.moveToFirst()) {
            title = text(cursor, 0);
            link = text(cursor, 1);
            // Indices follow the projection, and an empty content column falls back to the
            // description.
            content = text(cursor, 2).length() > 0 ? text(cursor, 2) : text(cursor, 3);
        }
        cursor.close();
        // fromHtml turns markup and entities in the title into styled text for the title bar.
        setTitle(Html.fromHtml(title));

        webView = (WebView) findViewById(R.id.content_webview);
        webView.setWebViewClient(new ContentWebViewClient(this));
        if (getIntent().getBooleanExtra(EXTRA_OPEN_LINK, false))
            webView.loadUrl(link);
        else
            webView.loadDataWithBaseURL(link.length() > 0 ? link : null, "<h2>" + title + "</h2>" + content,
                    "text/html", "utf-8", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.onActivityStart(this, "Entry");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.onActivityStop(this);
    }

    /** Sharing needs the entry's link. */
    @Override
    public final boolean isEnabled() {
        return link.length() > 0;
    }

    final void showProgress() {
        if (refreshItem != null)
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    final void hideProgress() {
        if (refreshItem != null)
            refreshItem.setActionView(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.rss_content_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (loading)
            showProgress();
        ShareActionProvider provider = new ShareActionProvider(this);
        // Hands this activity to the provider as its enabledCheck.
        provider.enabledCheck = this;
        provider.setShareIntent(shareIntent(title, link));
        menu.findItem(R.id.share).setActionProvider(provider);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh)
            return super.onOptionsItemSelected(item);
        webView.reload();
        return true;
    }
}
