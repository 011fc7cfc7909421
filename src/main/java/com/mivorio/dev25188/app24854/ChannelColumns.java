/*
 * Content uri for channel rows of the RSSFeed provider, with BaseColumns' standard column names.
 */
package com.mivorio.dev25188.app24854;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {
	public static final Uri CHANNELS_URI = Uri.parse("content://com.mivorio.dev25188.app24854.provider.RSSFeed/channels");
}
