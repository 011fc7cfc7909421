/*
 * Tests the entry list screen under Robolectric without any network. Each test inserts entries for
 * one channel through the ContentResolver, opens RssListActivity for that channel's feed address,
 * and reads the rows of its ListView. The tests cover row text, relative dates, the order of
 * entries and the arrival of new ones, stored and default thumbnails, and the empty view. The last
 * test shows that pulling the list down starts RssService and that the header goes back to rest
 * afterwards.
 */
package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedListTest {
    private ContentResolver resolver;
    private String feedUrl;
    private long channelId;

    /**
     * EntryListAdapter.bitmapCache is static, so it outlives each test and each activity; clearing
     * it first keeps a thumbnail decoded in one test from being shown in another.
     */
    @Before
    public void fetchedChannel() throws Exception {
        EntryListAdapter.bitmapCache.clear();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there, so the feed address is unique and any fetch of it reaches no server.
        try (ServerSocket socket = new ServerSocket(0)) {
            feedUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/feed.xml";
        }
        channelId = RssService.findOrInsertChannel(resolver, feedUrl);
        ContentValues values = new ContentValues();
        // Stamps last_update with the current date, so the channel counts as already fetched
        // before any test opens the list.
        values.put("last_update", DateParser.currentDate());
        resolver.update(ContentUris.withAppendedId(ChannelColumns.CHANNELS_URI, channelId), values, null, null);
    }

    private Uri addEntry(String title, String summary, long ageMillis, String thumb) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("title", title);
        values.put("link", "http://example.org/" + title);
        values.put("summary", summary);
        // The pubdate is written in the same "yyyy-MM-dd HH:mm:ss" text form that
        // DateParser.normalize produces, placed ageMillis before now, so the list's relative dates
        // and its newest-first order can be set exactly.
        values.put("pubdate", DateFormatCache.getFormat("yyyy-MM-dd HH:mm:ss", false).format(new Date(System.currentTimeMillis() - ageMillis)));
        values.put("thumb", thumb);
        return resolver.insert(EntryColumns.ENTRIES_URI, values);
    }

    private RssListActivity open() {
        // The activity finds its channel through RssService.EXTRA_FEED_URL; idling the main looper
        // after setup lets queued work, such as the list's query results, reach the views before
        // the test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssListActivity.class).putExtra(RssService.EXTRA_FEED_URL, feedUrl);
        RssListActivity activity = Robolectric.buildActivity(RssListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(RssListActivity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Measuring and laying out at a fixed 480 x 800 makes the ListView create its row views,
        // so getChildAt returns real rows; that height holds the two or three rows these tests
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEntriesNewestFirstAndShowsNewOnesAsTheyArrive() {
        // The ages carry a small margin past the unit boundary, 2 h + 1 min and 5 min + 1 s, so
        // the row still reads "2 hours ago" and "5 minutes ago" despite the time the test takes to
        // run.
        addEntry("Older", "Older summary", 2 * 3600000L + 60000, "");
        addEntry("Recent", "Recent", 5 * 60000L + 1000, "");
        ListView list = list(open());
        assertEquals(2, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("Recent", text(first, R.id.entry_title));
        // The summary of "Recent" repeats its title, and the row is expected to hide the
        // description in that case; "Older summary" differs from its title and is shown.
        assertEquals(View.GONE, first.findViewById(R.id.entry_description).getVisibility());
        assertEquals("5 minutes ago", text(first, R.id.entry_date));
        View second = list.getChildAt(1);
        assertEquals("Older summary", text(second, R.id.entry_description));
        assertEquals(View.VISIBLE, second.findViewById(R.id.entry_description).getVisibility());
        assertEquals("2 hours ago", text(second, R.id.entry_date));

        // An entry inserted after the list is open must appear once the main looper has run the
        // requery. It is 3 s old, so it sorts first.
        addEntry("Newest", "Just in", 3000, "");
        shadowOf(Looper.getMainLooper()).idle();
        // The list is measured and laid out again, because the rows made before the insert do not
        // show the new entry.
        list = list((RssListActivity) list.getContext());
        assertEquals(3, list.getCount());
        assertEquals("Newest", text(list.getChildAt(0), R.id.entry_title));
    }

    @Test
    public void mediaRowsShowTheStoredThumbnailOrTheDefaultIcon() throws Exception {
        Uri stored = addEntry("Pictured", "", 60000, "http://example.org/picture.png");
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The thumbnail is written through the entry's own URI, so the list has to read it back
        // from the provider rather than fetch the thumb address.
        try (OutputStream out = resolver.openOutputStream(stored, "w")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addEntry("Plain", "", 120000, "");
        ListView list = list(open());
        ImageView pictured = (ImageView) list.getChildAt(0).findViewById(R.id.thumbnail);
        // Polls until the row's thumbnail tag is cleared, which the test takes as the end of the
        // load. It waits at most 300 x 10 ms = 3 s of real time and idles the looper each round,
        // so posted results reach the ImageView.
        for (int wait = 0; pictured.getTag() != null && wait < 300; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.BLUE, ((BitmapDrawable) pictured.getDrawable()).getBitmap().getPixel(10, 10));
        ImageView plain = (ImageView) list.getChildAt(1).findViewById(R.id.thumbnail);
        assertEquals(Color.rgb(127, 140, 141), ((BitmapDrawable) plain.getDrawable()).getBitmap().getPixel(10, 10));
    }

    @Test
    public void emptyFeedShowsEmptyViewAndAPullRefreshesIt() throws Exception {
        RssListActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(android.R.id.list).getVisibility());

        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_list);
        TextView label = (TextView) pull.findViewById(R.id.pull_to_refresh_text);
        long down = SystemClock.uptimeMillis();
        // The finger goes down at y = 50 and moves through 100 and 300 to 600, a 550 px pull. That
        // is expected to scroll the header into view (negative scrollY) and switch it to the
        // release label.
        float[] ys = { 50, 100, 300, 600 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE };
        for (int i = 0; i < ys.length; i++)
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, actions[i], 100, ys[i], 0));
        assertTrue(pull.getScrollY() < 0);
        assertEquals(activity.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RssService.class.getName(), started.getComponent().getClassName());
        assertEquals(feedUrl, started.getStringExtra(RssService.EXTRA_FEED_URL));
        // Robolectric only records the started service. The test builds and runs it by hand and
        // then joins its worker thread, waiting at most 30 s, so the refresh has finished before
        // the label is checked.
        RssService service = Robolectric.buildService(RssService.class, started).create().startCommand(0, 1).get();
        service.worker.join(30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
        // HeaderScroller moves the header back over 190 ms of wall-clock time.
        for (int frame = 0; pull.getScrollY() != 0 && frame < 100; frame++) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(0, pull.getScrollY());
    }
}
