/*
 * A ContentProvider over two SQLite tables: channel uris map to rssfeed_channel and every other
 * match maps to rssfeed_entry. An id uri narrows the caller's selection to that row by putting an
 * _id test and its argument in front. Every change notifies the whole table's uri and every cursor
 * listens on it, so any change to a table refreshes all cursors open on it. insert skips entries
 * already stored, and openFile opens the file named in an entry's _data column.
 */
package com.mivorio.dev25188.app24854;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Channels and entries from DatabaseHelper's tables. An entry's uri also opens its thumbnail
 * file, which its _data column names.
 */
public final class RSSFeedProvider extends ContentProvider {
    private static final String AUTHORITY = "com.mivorio.dev25188.app24854.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    private static final int ENTRIES_LIST = 5;
    /**
     * Unmatched uris give NO_MATCH, which match turns into IllegalArgumentException; openFile
     * checks the match itself and throws FileNotFoundException instead.
     */
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(AUTHORITY, "channels", CHANNELS);
        matcher.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        matcher.addURI(AUTHORITY, "entries", ENTRIES);
        matcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        // entrieslist reads the same entry table as entries and differs only in its default sort.
        matcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    private DatabaseHelper helper;

    @Override
    public final boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static int match(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH)
            throw new IllegalArgumentException("Unknown uri " + uri);
        return match;
    }

    private static boolean isChannel(int match) {
        return match == CHANNELS || match == CHANNEL_ID;
    }

    private static String table(int match) {
        return isChannel(match) ? "rssfeed_channel" : "rssfeed_entry";
    }

    /** Observers of the table's uri hear of every change to its rows. */
    private static Uri tableUri(int match) {
        return isChannel(match) ? ChannelColumns.CHANNELS_URI : EntryColumns.ENTRIES_URI;
    }

    private static boolean isRow(int match) {
        return match == CHANNEL_ID || match == ENTRY_ID;
    }

    /** The selection, narrowed to one row for an id uri. */
    private static String where(int match, String selection) {
        if (!isRow(match))
            return selection;
        // The caller's selection goes in parentheses so an OR inside it can't widen the id test:
        // entries/42 with "a=1 OR b=2" gives "_id=? AND (a=1 OR b=2)".
        return selection == null || selection.length() == 0 ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
        if (!isRow(match))
            return selectionArgs;
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        // The row id goes first, to fill the _id=? placeholder ahead of the caller's arguments:
        // entries/42 with ["x"] gives ["42", "x"].
        args[0] = Long.toString(ContentUris.parseId(uri));
        if (count > 0)
            System.arraycopy(selectionArgs, 0, args, 1, count);
        return args;
    }

    /**
     * The entries list comes newest first unless the caller orders it.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        // Only a null sort order is replaced; an empty string is passed on as given.
        if (match == ENTRIES_LIST && sortOrder == null)
            sortOrder = "pubdate DESC";
        Cursor cursor = helper.getReadableDatabase().query(table(match), projection, where(match, selection),
                whereArgs(match, uri, selectionArgs), null, null, sortOrder);
        // Even a one-row cursor listens on the table uri, because every change notifies that uri.
        cursor.setNotificationUri(getContext().getContentResolver(), tableUri(match));
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        int match = match(uri);
        // For entries/5 this gives vnd.android.cursor.item/vnd.mivorio.rssfeed_entry.
        return (isRow(match) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + "vnd.mivorio." + table(match);
    }

    /** The entry of the same channel, title and link saved by an earlier refresh, or -1. */
    private static long findEntry(SQLiteDatabase db, ContentValues values) {
        String title = values.getAsString("title");
        String link = values.getAsString("link");
        // Without both a title and a link there is nothing to match on, so the row is inserted as
        // new.
        if (title == null || link == null)
            return -1;
        Cursor cursor = db.query("rssfeed_entry", new String[] { "_id" }, "channel_id=? AND title=? AND link=?",
                new String[] { values.getAsString("channel_id"), title, link }, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * A new entry gets its thumbnail file's path in _data; an entry saved before keeps its row,
     * whose uri is returned. Returns null when the row is refused, such as a channel repeating a
     * title or link.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!isChannel(match)) {
            long existing = findEntry(db, values);
            // A repeat returns before the insert and sends no change notification.
            if (existing != -1)
                return ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, existing);
        }
        // insert reports failure as -1 rather than throwing, and that becomes the null result.
        long id = db.insert(table(match), null, values);
        if (id == -1)
            return null;
        if (!isChannel(match)) {
            // The path is written after the insert because it is named by the new row id: id 17
            // gives 17.jpg in the cache directory, and mkdirs creates that directory if it is
            // missing.
            File dir = DatabaseHelper.cacheDir();
            dir.mkdirs();
            ContentValues data = new ContentValues();
            data.put("_data", new File(dir, id + ".jpg").getPath());
            db.update("rssfeed_entry", data, "_id=?", new String[] { Long.toString(id) });
        }
        // Notifies after the _data update, so observers read the row with its path already set.
        getContext().getContentResolver().notifyChange(tableUri(match), null);
        return ContentUris.withAppendedId(tableUri(match), id);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().update(table(match), values, where(match, selection),
                whereArgs(match, uri, selectionArgs));
        // Only changes that touched rows notify observers.
        if (count > 0)
            getContext().getContentResolver().notifyChange(tableUri(match), null);
        return count;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().delete(table(match), where(match, selection),
                whereArgs(match, uri, selectionArgs));
        if (count > 0)
            getContext().getContentResolver().notifyChange(tableUri(match), null);
        return count;
    }

    /** Opens an entry's thumbnail file, for reading or for writing ("w"). */
    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != ENTRY_ID)
            throw new FileNotFoundException("No file for " + uri);
        // openFileHelper queries this uri for its _data column and opens that file in the given
        // mode.
        return openFileHelper(uri, mode);
    }
}
