/*
 * Shows the stored entries of one feed address in a pull-to-refresh list and keeps that list in
 * step with RssService. onCreate finds or creates the feed's channel row and queries that
 * channel's entries into EntryListAdapter. It also registers a local receiver for
 * RssService.ACTION_DONE, and it calls refresh itself when the channel has no last_update. refresh
 * starts the service, and the receiver ends the header's refreshing state when the service
 * broadcasts that it is finished. A tap opens the entry as linkAction says, a long press shares it
 * through a chooser, and onDestroy unregisters the receiver and lets go of the entries cursor.
 */
package com.mivorio.dev25188.app24854;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The feed's entries, newest first, with pull-to-refresh. The address comes in the intent.
 */
public final class RssListActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
    private String feedUrl;
    private PullToRefreshListView pullList;
    private EntryListAdapter adapter;
    /** What a tap on an entry does, from the app's settings. */
    LinkAction linkAction;

    /**
     * The feed URL extra is not checked, so any ACTION_DONE ends the refreshing state. RssService
     * also sends it after a caught failure, so a failed fetch still clears the header.
     */
    private final BroadcastReceiver doneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pullList.onRefreshComplete();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_list);
        AnalyticsTracker.init(this);

        feedUrl = getIntent().getStringExtra(RssService.EXTRA_FEED_URL);
        // The integer resource is used as an ordinal in LinkAction's declaration order. A value
        // outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException here, during
        // onCreate.
        linkAction = LinkAction.values()[getResources().getInteger(R.integer.rss_link_action)];
        ContentResolver resolver = getContentResolver();
        // The row is created here so that the entries query below has a channel id to filter on
        // before any fetch has run.
        long channelId = RssService.findOrInsertChannel(resolver, feedUrl);

        pullList = (PullToRefreshListView) findViewById(R.id.pull_list);
        pullList.setEmptyView(findViewById(android.R.id.empty));
        pullList.setOnRefreshListener(new RefreshCallback(this));
        ListView list = pullList.getRefreshableView();
        Cursor cursor = resolver.query(EntryColumns.ENTRIES_LIST_URI, null, "channel_id=?",
                new String[] { Long.toString(channelId) }, null);
        // The extra (byte) 0 argument only picks the EntryListAdapter constructor used when
        // rss_thumbnails is true.
        if (getResources().getBoolean(R.bool.rss_thumbnails))
            adapter = new EntryListAdapter(this, cursor, list, (byte) 0);
        else
            adapter = new EntryListAdapter(this, cursor, list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(new ItemLongClickListener(this));
        // The receiver is registered before the possible automatic refresh below, so the
        // completion broadcast of that first refresh has a receiver waiting for it.
        LocalBroadcastManager.getInstance(this).registerReceiver(doneReceiver, new IntentFilter(RssService.ACTION_DONE));

        Cursor channel = resolver.query(ContentUris.withAppendedId(ChannelColumns.CHANNELS_URI, channelId),
                new String[] { "last_update" }, null, null, null);
        // RssService writes last_update only after a whole response has been read without an
        // exception. So a missing row or a null value means no fetch of this feed has succeeded
        // yet.
        boolean neverFetched = !channel.moveToFirst() || channel.isNull(0);
        channel.close();
        if (neverFetched)
            refresh(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.onActivityStart(this, "News");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(doneReceiver);
        // Hands a null cursor to the adapter so it no longer holds the entries cursor once the
        // activity is gone.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    /**
     * Starts RssService for the feed. A pull has put the header in its refreshing state already;
     * any other refresh shows it here.
     */
    final void refresh(boolean fromPull) {
        if (!fromPull)
            pullList.setRefreshing();
        // Every call starts the service. RssService ignores a start that arrives while its worker
        // thread is still alive.
        startService(new Intent(this, RssService.class).putExtra(RssService.EXTRA_FEED_URL, feedUrl));
    }

    private String entryField(int position, String column) {
        // The adapter returns its cursor moved to the row at position. Reading the column by name
        // throws IllegalArgumentException if that column is missing.
        Cursor cursor = (Cursor) adapter.getItem(position);
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the browser action reads the link column. The other two actions pass the entry URI
        // built from the row id, and EXTRA_OPEN_LINK is true only for OPEN_LINK_IN_APP.
        if (linkAction == LinkAction.OPEN_LINK_IN_BROWSER) {
            EmailHelper.openUrl(this, entryField(position, "link"));
        } else {
            Intent intent = new Intent(this, RSSContentActivity.class);
            intent.setData(ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, id));
            intent.putExtra(RSSContentActivity.EXTRA_OPEN_LINK, linkAction == LinkAction.OPEN_LINK_IN_APP);
            startActivity(intent);
        }
    }

    /** Shares the entry through a chooser. */
    final void onItemLongClicked(int position) {
        // The title and the link are read from the same row, so the shared text matches the entry
        // that was pressed.
        Intent share = RSSContentActivity.shareIntent(entryField(position, "title"), entryField(position, "link"));
        startActivity(Intent.createChooser(share, getString(R.string.share_chooser_title)));
    }
}
