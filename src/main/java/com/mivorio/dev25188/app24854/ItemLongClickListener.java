/*
 * Forwards a long press on a list row to RssListActivity.onItemLongClicked with the row position,
 * and returns true to mark the long click as consumed.
 */
package com.mivorio.dev25188.app24854;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final RssListActivity activity;

    ItemLongClickListener(RssListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.onItemLongClicked(position);
        return true;
    }
}
