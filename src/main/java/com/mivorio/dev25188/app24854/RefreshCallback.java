/*
 * Refresh listener that calls RssListActivity.refresh with true each time a refresh is requested.
 */
package com.mivorio.dev25188.app24854;

final class RefreshCallback
    implements OnRefreshListener
{

    final RssListActivity activity;

    RefreshCallback(RssListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        activity.refresh(true);
    }
}
