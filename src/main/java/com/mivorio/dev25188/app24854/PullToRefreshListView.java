/*
 * Pull-to-refresh list whose refreshable view is an EmptyViewListView; a pull may start only while
 * the list's first row sits at or below the list's top padding.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh over an EmptyViewListView.
 */
public final class PullToRefreshListView extends PullToRefreshBase<EmptyViewListView> {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final EmptyViewListView createRefreshableView(Context context, AttributeSet attrs) {
        EmptyViewListView listView = new EmptyViewListView(this, context, attrs);
        // android.R.id.list is the id ListActivity and ListFragment look up, so a host that looks
        // up that id finds this list.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected final boolean isReadyForPull() {
        ListView listView = refreshableView;
        if (listView.getFirstVisiblePosition() != 0)
            return false;
        View first = listView.getChildAt(0);
        // An empty list has no child and counts as ready, so a pull still works when nothing is
        // loaded.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    public final void setEmptyView(View emptyView) {
        refreshableView.applyToView(emptyView);
    }
}
