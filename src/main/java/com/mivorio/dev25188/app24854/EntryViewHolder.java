/*
 * Row view tag that holds an entry row's child views and the bound entry id.
 */
package com.mivorio.dev25188.app24854;

import android.widget.ImageView;
import android.widget.TextView;

final class EntryViewHolder {
   TextView titleView = null;
   TextView summaryView = null;
   TextView dateView = null;
   ImageView thumbView = null;
   int entryId = 0;
}
