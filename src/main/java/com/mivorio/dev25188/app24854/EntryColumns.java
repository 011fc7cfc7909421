/*
 * Content uris of the RSSFeed provider for entries and for the entries list, with BaseColumns'
 * standard column names.
 */
package com.mivorio.dev25188.app24854;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {
	public static final Uri ENTRIES_URI = Uri.parse("content://com.mivorio.dev25188.app24854.provider.RSSFeed/entries");
	public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev25188.app24854.provider.RSSFeed/entrieslist");    
}
