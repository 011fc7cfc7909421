/*
 * Fetches one feed on a background thread, stores its entries and then signals that it is
 * finished. onStartCommand runs at most one worker thread at a time, and the worker calls refresh
 * and then stopSelf. refresh finds or creates the channel row and builds one handler list that
 * reads both RSS and Atom. It streams the HTTP response into the parser call together with a
 * FeedItem bound to that channel, and it stamps last_update only when the read succeeds. A failure
 * posts a toast on the main looper, and ACTION_DONE is broadcast after either outcome.
 * RssListActivity calls findOrInsertChannel too, so both sides resolve the same channel id.
 */
package com.mivorio.dev25188.app24854;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the feed at the intent's address on a worker thread, saves its RSS 2.0 or Atom
 * entries through the content provider, then tells RssListActivity it is done and stops.
 */
public final class RssService extends Service {
    static final String EXTRA_FEED_URL = "feed_url";
    static final String ACTION_DONE = "com.mivorio.dev25188.app24854.RSS_DONE";
    private static final int TIMEOUT_MS = 20000;

    /**
     * The handler is bound to the main looper because the error toast must be posted to the UI
     * thread, while refresh runs on the worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only onStartCommand reads or replaces this field, and onStartCommand runs on the main
     * thread.
     */
    Thread worker;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** A start while a refresh runs is served by that refresh. */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null url, and any failure that causes inside refresh is caught
        // there and shown as the error toast.
        final String url = intent == null ? null : intent.getStringExtra(EXTRA_FEED_URL);
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    refresh(url);
                    // The service stops after a failed refresh as well, because refresh catches
                    // Exception itself.
                    stopSelf();
                }
            }, "RssService");
            worker.start();
        }
        // START_NOT_STICKY means that if the process is killed mid-fetch, the system does not
        // restart the service to redo the fetch.
        return START_NOT_STICKY;
    }

    /** The id of the feed's channel row, inserted when the feed is new. */
    static long findOrInsertChannel(ContentResolver resolver, String url) {
        // Looks the channel up by an exact match on link. If there is no match, the code inserts a
        // row holding only the link and parses the new id from the returned URI.
        Cursor cursor = resolver.query(ChannelColumns.CHANNELS_URI, new String[] { ChannelColumns._ID }, "link=?",
                new String[] { url }, null);
        try {
            if (cursor.moveToFirst())
                return cursor.getLong(0);
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("link", url);
        return ContentUris.parseId(resolver.insert(ChannelColumns.CHANNELS_URI, values));
    }

    /** Any failure (bad address, unreachable server, not a feed) is told with a toast. */
    private void refresh(String url) {
        ContentResolver resolver = getContentResolver();
        Resources resources = getResources();
        try {
            long channelId = findOrInsertChannel(resolver, url);
            // These three flags are read once per refresh and passed to both addFeedItems calls
            // and to FeedItem.
            boolean thumbnails = resources.getBoolean(R.bool.rss_thumbnails);
            boolean mediaGroups = resources.getBoolean(R.bool.rss_media_groups);
            boolean mediaContent = resources.getBoolean(R.bool.rss_media_content);
            // RSS and Atom paths don't overlap, so one handler list reads either format.
            ArrayList handlers = new ArrayList();
            FeedItemBuilder builder = new FeedItemBuilder();
            builder.addFeedItems(handlers, new RssItemSpec(mediaContent), thumbnails, mediaGroups, mediaContent);
            builder.addFeedItems(handlers, new AtomItemSpec(), thumbnails, mediaGroups, mediaContent);

            // Both the connect timeout and the read timeout are 20 seconds. A stall longer than
            // that throws an exception, which lands in the outer catch.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = new BufferedInputStream(connection.getInputStream());
            try {
                com.a.a.a.b.a(in, handlers, new FeedItem(resolver, channelId, thumbnails));
            } finally {
                in.close();
                connection.disconnect();
            }

            // This update runs only after the whole stream was read without an exception, and
            // RssListActivity uses it to decide on an automatic first refresh.
            ContentValues values = new ContentValues();
            values.put("last_update", DateParser.currentDate());
            resolver.update(ContentUris.withAppendedId(ChannelColumns.CHANNELS_URI, channelId), values, null, null);
        } catch (Exception e) {
            handler.post(new ToastRunnable(this, resources.getString(R.string.feed_error)));
        }
        // The broadcast sits outside the try, so it carries the url after a success and after a
        // caught failure alike.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_DONE).putExtra(EXTRA_FEED_URL, url));
    }
}
