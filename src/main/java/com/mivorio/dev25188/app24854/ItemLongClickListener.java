package com.mivorio.dev25188.app24854;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final RssListActivity activity;

    ItemLongClickListener(RssListActivity rsslistactivity)
    {
        activity = rsslistactivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.onItemLongClicked(i);
        // Returning true consumes the long press so the list does not handle it further.
        return true;
    }
}
