package com.mivorio.dev25188.app24854;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener
    implements MenuItem.OnMenuItemClickListener
{

    final ShareActionProvider provider;

    private ShareMenuItemClickListener(ShareActionProvider shareactionprovider)
    {
        provider = shareactionprovider;
    }

    /**
     * The byte argument is unused and only distinguishes this constructor from the private one.
     */
    ShareMenuItemClickListener(ShareActionProvider shareactionprovider, byte byte0)
    {
        this(shareactionprovider);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        Intent intent = ShareIntentFactory.get(provider.context, provider.shareKey).intentForItem(menuitem.getItemId());
        // Items that have no intent do nothing, but the click is still reported as handled.
        if(intent != null)
            provider.context.startActivity(intent);
        return true;
    }
}
