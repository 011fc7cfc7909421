/*
 * Turns a tapped share menu item into an Intent from ShareIntentFactory, keyed by the provider's
 * context, its share key and the item id, and starts that Intent when one is returned; every path
 * returns true, so the click always counts as handled.
 */
package com.mivorio.dev25188.app24854;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener
    implements MenuItem.OnMenuItemClickListener
{

    final ShareActionProvider provider;

    ShareMenuItemClickListener(ShareActionProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        Intent intent = ShareIntentFactory.get(provider.context, provider.shareKey).intentForItem(item.getItemId());
        if(intent != null)
            provider.context.startActivity(intent);
        return true;
    }
}
