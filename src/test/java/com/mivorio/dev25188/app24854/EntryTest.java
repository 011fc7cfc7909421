/*
 * Robolectric tests for the entry list, the content screen, sharing and the content web view's
 * link handling. addEntry writes an entry into FEED's channel through the content provider, so
 * that entry is what RssListActivity lists. openList opens that list and consumes the service
 * start its automatic first refresh makes. openContent starts RSSContentActivity directly on an
 * entry URI. shareSubMenu drives the share item's sub-menu preparation the way the action bar
 * does.
 */
package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private static final String FEED = "http://127.0.0.1/feed.xml";

    private static Uri addEntry(String link) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // Using findOrInsertChannel gives the entry the same channel id that RssListActivity
        // filters on.
        values.put("channel_id", RssService.findOrInsertChannel(resolver, FEED));
        values.put("title", "Entry title");
        values.put("link", link);
        values.put("content", "<p>Entry body</p>");
        values.put("pubdate", DateParser.currentDate());
        return resolver.insert(EntryColumns.ENTRIES_URI, values);
    }

    private static RssListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssListActivity.class).putExtra(RssService.EXTRA_FEED_URL, FEED);
        RssListActivity activity = Robolectric.buildActivity(RssListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first open of a never-fetched feed refreshes it; the refresh is not run here.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The started service is only recorded, never run, so no network access takes place.
        assertEquals(FEED, refresh.getStringExtra(RssService.EXTRA_FEED_URL));
        return activity;
    }

    private static RSSContentActivity openContent(Uri entry, boolean openLink) {
        Intent intent = new Intent().setData(entry).putExtra(RSSContentActivity.EXTRA_OPEN_LINK, openLink);
        return Robolectric.buildActivity(RSSContentActivity.class, intent).setup().get();
    }

    /** The share item's sub-menu, built as the action bar builds it when the item is opened. */
    private static SubMenu shareSubMenu(RSSContentActivity activity) {
        // onCreateOptionsMenu fills an internal MenuBuilder, so that the share item and its action
        // provider are real.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu((Menu) menu);
        MenuItem share = menu.findItem(R.id.share);
        menu.performItemAction(share, 0);
        return share.getSubMenu();
    }

    @Test
    public void aTapActsByTheLinkAction() {
        Uri entry = addEntry("http://example.org/post");
        RssListActivity activity = openList();
        // android.R.id.list is the id of the refreshable ListView inside the pull-to-refresh view.
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        for (LinkAction action : LinkAction.values()) {
            // The field is overwritten on every pass, so each branch of onItemClick is driven
            // without changing the resource.
            activity.linkAction = action;
            // Position 0 is the one entry inserted above, and the null view is accepted because
            // onItemClick does not read it.
            list.performItemClick(null, 0, list.getItemIdAtPosition(0));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (action == LinkAction.OPEN_LINK_IN_BROWSER) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(Uri.parse("http://example.org/post"), started.getData());
            } else {
                assertEquals(RSSContentActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(entry, started.getData());
                assertEquals(action == LinkAction.OPEN_LINK_IN_APP, started.getBooleanExtra(RSSContentActivity.EXTRA_OPEN_LINK, false));
            }
        }
        // A fresh open reads the resource again, so this checks that the resource's default is
        // SHOW_RSS_CONTENT.
        assertEquals(LinkAction.SHOW_RSS_CONTENT, openList().linkAction);
    }

    @Test
    public void contentShowsTheEntryOrItsLink() {
        Uri entry = addEntry("http://example.org/post");
        ShadowWebView content = shadowOf((WebView) openContent(entry, false).findViewById(R.id.content_webview));
        assertEquals("http://example.org/post", content.getLastLoadDataWithBaseURL().baseUrl);
        // With openLink false, the page is the title as an h2 heading followed by the entry's
        // content, with the link as its base URL.
        assertEquals("<h2>Entry title</h2><p>Entry body</p>", content.getLastLoadDataWithBaseURL().data);
        ShadowWebView link = shadowOf((WebView) openContent(entry, true).findViewById(R.id.content_webview));
        // With openLink true, the link itself is loaded instead.
        assertEquals("http://example.org/post", link.getLastLoadedUrl());
    }

    @Test
    public void shareListsResolvedTargetsAndStartsThePickedOne() {
        ComponentName target = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // The filter makes the registered activity match ACTION_SEND for text/plain in the default
        // category, so it is the only target that resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);

        RSSContentActivity activity = openContent(addEntry("http://example.org/post"), false);
        SubMenu targets = shareSubMenu(activity);
        assertEquals(1, targets.size());
        // Clicking item 0 must start the share intent aimed explicitly at that target, carrying
        // the title as the subject and the link as the text.
        assertTrue(targets.performIdentifierAction(targets.getItem(0).getItemId(), 0));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(target, shared.getComponent());
        assertEquals("Entry title", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://example.org/post", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Without a link, sharing is off and no target is listed.
        assertEquals(0, shareSubMenu(openContent(addEntry(""), false)).size());
    }

    @Test
    public void aLongPressSharesTheEntryThroughAChooser() {
        addEntry("http://example.org/post");
        RssListActivity activity = openList();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Calls the listener directly and expects true, meaning the long press is consumed.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("http://example.org/post", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappedLinksInContentGoToTheirIntents() {
        RSSContentActivity activity = openContent(addEntry("http://example.org/post"), false);
        WebView view = (WebView) activity.findViewById(R.id.content_webview);
        ShadowWebView shadow = shadowOf(view);
        ContentWebViewClient client = (ContentWebViewClient) shadow.getWebViewClient();

        // A tel link must start ACTION_DIAL, and a mailto link must keep its full address as the
        // data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:a@example.org"));
        assertEquals(Uri.parse("mailto:a@example.org"), shadowOf(activity).getNextStartedActivity().getData());

        // A link the reader tapped opens outside; navigation the page made itself stays in it.
        WebView.HitTestResult tap = new WebView.HitTestResult();
        // An anchor hit marks the load as a tapped link, which must open as ACTION_VIEW through
        // the application context.
        tap.setType(WebView.HitTestResult.SRC_ANCHOR_TYPE);
        shadow.setHitTestResult(tap);
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.org/other"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://example.org/other"), opened.getData());
        // A default HitTestResult counts as navigation the page made itself, so it is loaded in
        // the view and nothing is started.
        shadow.setHitTestResult(new WebView.HitTestResult());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.org/redirect"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("http://example.org/redirect", shadow.getLastLoadedUrl());

        // onPageStarted and onPageFinished set and clear the activity's loading flag.
        client.onPageStarted(view, "http://example.org/redirect", null);
        assertTrue(activity.loading);
        client.onPageFinished(view, "http://example.org/redirect");
        assertEquals(false, activity.loading);
    }
}
