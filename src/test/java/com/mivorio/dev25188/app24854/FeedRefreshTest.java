/*
 * Runs RssService against a local com.sun.net.httpserver server that serves RSS, Atom, HTML and a
 * PNG image, and then checks what the service wrote through the ContentResolver. The checks cover
 * entries with their links, summaries, content, dates in UTC and downscaled thumbnails. They also
 * cover the channel's last_update, a repeat refresh that adds no duplicates, and a toast for each
 * kind of failure. refresh runs the service the way Android would and waits for its worker, so
 * each assertion sees the finished result.
 */
package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedRefreshTest {
    private HttpServer server;
    private String base;
    private ContentResolver resolver;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port it chose, so
        // tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A red 400 x 300 PNG is served for every thumbnail reference; the query strings in the
        // feeds only tell the three sources apart, since the server matches on the path alone.
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The JVM's URLConnection.getContent turns image types into AWT producers, where Android
        // gives the stream that FeedItemSaver reads; a type it has no handler for gives the stream.
        serve("/image.png", "application/octet-stream", png.toByteArray());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            // The response is sent with a fixed length equal to the body size, so the client reads
            // exactly the bytes given.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Runs RssService for the address as Android would start it, and waits for its worker. */
    private void refresh(String url) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RssService.class).putExtra(RssService.EXTRA_FEED_URL, url);
        RssService service = Robolectric.buildService(RssService.class, start).create().startCommand(0, 1).get();
        service.worker.join(30000);
        shadowOf(Looper.getMainLooper()).idle();
        // Every run, including a failed one, is expected to end with the service calling stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private Cursor entries() {
        // Sorting by _id gives insertion order, which is what lets the expected rows below be
        // matched by cursor position.
        return resolver.query(EntryColumns.ENTRIES_URI, null, null, null, "_id");
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void rssItemsBecomeEntriesWithThumbnails() throws Exception {
        String image = base + "/image.png";
        // The three items reach a thumbnail three ways: a media:thumbnail, an image enclosure, and
        // (for the third, which has neither) the channel's image. The first item's escaped HTML
        // description is expected to end up as plain text.
        String rss = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\""
                + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>News</title>"
                + "<image><url>" + image + "?channel</url></image>"
                + "<item><title>First</title><link>http://example.org/1</link>"
                + "<description>&lt;p&gt;Hello &lt;b&gt;world&lt;/b&gt;&lt;/p&gt;</description>"
                + "<pubDate>Tue, 01 Dec 2026 10:15:00 GMT</pubDate><media:thumbnail url=\"" + image + "?media\"/></item>"
                + "<item><title>Second</title><link>http://example.org/2</link>"
                + "<content:encoded><![CDATA[<p>Encoded body</p>]]></content:encoded>"
                + "<pubDate>Wed, 02 Dec 2026 12:00:00 +0200</pubDate>"
                + "<enclosure type=\"image/png\" url=\"" + image + "?enclosure\"/></item>"
                + "<item><title>Third</title><link>http://example.org/3</link><description>Plain</description></item>"
                + "</channel></rss>";
        serve("/feed.xml", "application/rss+xml", rss.getBytes(StandardCharsets.UTF_8));
        refresh(base + "/feed.xml");

        // Dates are stored in UTC: "12:00:00 +0200" becomes "10:00:00". The third item has no
        // pubDate, so its pubdate is not checked.
        String[][] expected = {
            { "First", "http://example.org/1", "Hello world", "2026-12-01 10:15:00", image + "?media" },
            { "Second", "http://example.org/2", "Encoded body", "2026-12-02 10:00:00", image + "?enclosure" },
            { "Third", "http://example.org/3", "Plain", null, image + "?channel" },
        };
        Cursor cursor = entries();
        assertEquals(expected.length, cursor.getCount());
        while (cursor.moveToNext()) {
            String[] row = expected[cursor.getPosition()];
            assertEquals(row[0], text(cursor, "title"));
            assertEquals(row[1], text(cursor, "link"));
            assertEquals(row[2], text(cursor, "summary"));
            if (row[3] != null)
                assertEquals(row[3], text(cursor, "pubdate"));
            assertEquals(row[4], text(cursor, "thumb"));
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            // Opening an entry's URI returns its stored thumbnail file, which is decoded here to
            // check its size.
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, id))) {
                Bitmap thumbnail = BitmapFactory.decodeStream(in);
                // 400 x 300 is sampled down by 4 towards 100 px, and stored as JPEG.
                assertEquals(100, thumbnail.getWidth());
            }
        }
        cursor.close();

        // A channel is looked up by its link, which is the feed address that was refreshed.
        Cursor channel = resolver.query(ChannelColumns.CHANNELS_URI, null, "link=?", new String[] { base + "/feed.xml" }, null);
        assertTrue(channel.moveToFirst());
        assertFalse(channel.isNull(channel.getColumnIndexOrThrow("last_update")));
        channel.close();

        // A second refresh of the same feed adds no entry twice.
        refresh(base + "/feed.xml");
        Cursor again = entries();
        assertEquals(expected.length, again.getCount());
        again.close();
    }

    @Test
    public void atomEntryTakesItsHtmlLinkUnderXmlBase() throws Exception {
        // The feed's xml:base ".../blog/feed.atom" and the entry's "2026/" combine to give
        // ".../blog/2026/". Of the three links, only the text/html alternate may become the entry
        // link, not self or enclosure, which gives ".../blog/2026/post.html".
        String atom = "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"" + base + "/blog/feed.atom\">"
                + "<title>Blog</title><entry xml:base=\"2026/\"><title>Post</title>"
                + "<link rel=\"self\" type=\"application/atom+xml\" href=\"self.atom\"/>"
                + "<link rel=\"alternate\" type=\"text/html\" href=\"post.html\"/>"
                + "<link rel=\"enclosure\" type=\"text/html\" href=\"other.html\"/>"
                + "<summary>Short</summary><content type=\"html\">&lt;p&gt;Long&lt;/p&gt;</content>"
                + "<published>2026-12-03T08:30:00+01:00</published><updated>2026-12-04T00:00:00Z</updated>"
                + "</entry></feed>";
        serve("/blog/feed.atom", "application/atom+xml", atom.getBytes(StandardCharsets.UTF_8));
        refresh(base + "/blog/feed.atom");

        Cursor cursor = entries();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Post", text(cursor, "title"));
        assertEquals(base + "/blog/2026/post.html", text(cursor, "link"));
        assertEquals("Short", text(cursor, "summary"));
        assertEquals("<p>Long</p>", text(cursor, "content"));
        // 08:30 at +01:00 is 07:30 UTC. The summary and the HTML content go to separate columns,
        // and the content is kept as unescaped HTML.
        assertEquals("2026-12-03 07:30:00", text(cursor, "pubdate"));
        assertEquals("2026-12-04 00:00:00", text(cursor, "updated"));
        cursor.close();
    }

    @Test
    public void failuresAreToldWithAToast() throws Exception {
        String message = RuntimeEnvironment.getApplication().getString(R.string.feed_error);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        serve("/page.html", "text/html", "<html><p>not a feed".getBytes(StandardCharsets.UTF_8));
        // Covers three kinds of failure: an address that does not parse, a port where nothing
        // listens (free once its socket closed), and an HTML page that is not a feed.
        String[] failing = { "not an address", "http://127.0.0.1:" + closedPort + "/feed.xml", base + "/page.html" };
        for (String url : failing) {
            // Resetting the toasts before each run makes the latest toast belong to this address;
            // the address is also the assertion message, so a failure names the case.
            ShadowToast.reset();
            refresh(url);
            assertEquals(url, message, ShadowToast.getTextOfLatestToast());
        }
        Cursor cursor = entries();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
