/*
 * Holds a grid cell's child views on the cell's tag so rebinding skips repeated findViewById
 * lookups.
 */
package com.mivorio.dev25188.app24854;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder
{
    TextView titleView = null;
    TextView subtitleView = null;
    int flags = 0;
    ImageView thumbnailView = null;
}
