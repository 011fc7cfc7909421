/*
 * Tests the storage layer directly, with no service or activity. It checks that FeedItem keeps
 * absolute links under an xml:base, and that DateParser writes every feed date form as UTC
 * "yyyy-MM-dd HH:mm:ss" text and reads it back. It also checks that opening DatabaseHelper trims
 * overfull channels and deletes their thumbnail files, and that it upgrades a version 1 database
 * without losing rows.
 */
package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedStorageTest {
    @Test
    public void absoluteLinksAreKeptUnderAnXmlBase() {
        FeedItem item = new FeedItem(null, 1, false);
        item.setField("xmlbase", "http://example.org/blog/");
        item.setField("link", "https://example.org/a.html");
        item.setField("media_link", "https://example.org/a.mp4");
        assertEquals("https://example.org/a.html", item.link);
        assertEquals("https://example.org/a.mp4", item.mediaLink);
    }

    @Test
    public void feedDatesAreStoredInOneFormThatSortsAsText() {
        // Each form is moved to UTC. EST is -5 h, so 10:15 becomes 15:15. Missing seconds become
        // ":00", and the fractional ".250" is dropped.
        assertEquals("2026-12-01 10:15:00", DateParser.normalize("Tue, 01 Dec 2026 10:15:00 GMT"));
        assertEquals("2026-12-01 08:15:00", DateParser.normalize(" Tue, 01 Dec 2026 10:15:00 +0200 "));
        assertEquals("2026-12-01 15:15:00", DateParser.normalize("01 Dec 2026 10:15:00 EST"));
        assertEquals("2026-12-01 10:15:00", DateParser.normalize("Tue, 01 Dec 2026 10:15 GMT"));
        assertEquals("2026-12-01 10:15:00", DateParser.normalize("2026-12-01T10:15:00Z"));
        assertEquals("2026-12-01 09:15:00", DateParser.normalize("2026-12-01T10:15:00.250+01:00"));
        // Because the stored form is fixed-width from year down to second, comparing it as text
        // gives time order: 9 January sorts before 10 January even when the inputs used different
        // forms.
        assertTrue(DateParser.normalize("2026-01-09T00:00:00Z").compareTo(DateParser.normalize("Sat, 10 Jan 2026 00:00:00 GMT")) < 0);

        // A date no feed form reads stays as it came, and reads back as no date.
        assertEquals("yesterday", DateParser.normalize("yesterday"));
        assertNull(DateParser.parse("yesterday"));
        assertNull(DateParser.parse("2026-12-01 10:15:00 trailing"));

        Date now = DateParser.parse(DateParser.currentDate());
        assertTrue(Math.abs(now.getTime() - System.currentTimeMillis()) < 2000);
        // The stored text is read as UTC: 2025-12-01 00:00 UTC is 1764547200 s, and adding 10 h 15
        // min (36900 s) gives 1764584100 s, or 1764584100000 ms.
        assertEquals(1764584100000L, DateParser.parse("2025-12-01 10:15:00").getTime());
    }

    @Test
    public void openingTrimsChannelsAboveTwoHundredEntriesToTheirNewestHundred() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        File thumbnail = new File(context.getCacheDir(), "old.jpg");
        assertTrue(thumbnail.createNewFile());
        int[] sizes = { 250, 180 };
        for (int channel = 1; channel <= sizes.length; channel++) {
            db.execSQL("INSERT INTO rssfeed_channel (_id, link) VALUES (?, ?)", new Object[] { channel, "feed" + channel });
            for (int i = 0; i < sizes[channel - 1]; i++) {
                ContentValues values = new ContentValues();
                values.put("channel_id", channel);
                // Entry i gets the time 00:(i/60):(i%60), so pubdates rise with i; entry 0, the
                // oldest, points at a real thumbnail file.
                values.put("pubdate", String.format("2026-01-01 00:%02d:%02d", i / 60, i % 60));
                if (i == 0)
                    values.put("_data", thumbnail.getPath());
                db.insert("rssfeed_entry", null, values);
            }
        }

        // Opening the database with a new helper is what is expected to trim it. Channel 1 has 250
        // entries, more than 200, so only its newest 100 remain, i = 150 to 249. The oldest kept
        // is i = 150, which is 00:02:30. Channel 2 has 180 entries and stays whole, and the file
        // of the trimmed entry 0 is deleted.
        db = new DatabaseHelper(context).getWritableDatabase();
        Cursor kept = db.rawQuery("SELECT COUNT(*), MIN(pubdate) FROM rssfeed_entry WHERE channel_id=1", null);
        kept.moveToFirst();
        assertEquals(100, kept.getInt(0));
        assertEquals("2026-01-01 00:02:30", kept.getString(1));
        kept.close();
        Cursor untouched = db.rawQuery("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=2", null);
        untouched.moveToFirst();
        assertEquals(180, untouched.getInt(0));
        untouched.close();
        assertFalse(thumbnail.exists());
    }

    @Test
    public void upgradesVersionOneKeepingItsEntries() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a version 1 database under the name the helper opens, "rssfeed.db", with an entry
        // table that has no media_link column, so the helper must upgrade rather than create.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rssfeed.db"), null);
        old.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT)");
        old.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, pubdate TEXT, _data TEXT)");
        old.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'kept')");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // After the upgrade to version 2, the old row survives and the new media_link column reads
        // null for it.
        assertEquals(2, db.getVersion());
        Cursor cursor = db.rawQuery("SELECT title, media_link FROM rssfeed_entry", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("kept", cursor.getString(0));
        assertTrue(cursor.isNull(1));
        cursor.close();
    }
}
