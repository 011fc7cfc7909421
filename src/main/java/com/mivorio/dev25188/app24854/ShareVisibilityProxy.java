package com.mivorio.dev25188.app24854;

final class ShareVisibilityProxy
    implements ShareVisibilityListener
{

    final ShareActionProvider provider;

    private ShareVisibilityProxy(ShareActionProvider shareactionprovider)
    {
        provider = shareactionprovider;
    }

    /**
     * The byte argument is unused and only distinguishes this constructor from the private one.
     */
    ShareVisibilityProxy(ShareActionProvider shareactionprovider, byte byte0)
    {
        this(shareactionprovider);
    }

    @Override
    public final boolean isShareEnabled()
    {
        // With no check set, sharing stays off.
        if(provider.enabledCheck == null)
            return false;
        else
            return provider.enabledCheck.isEnabled();
    }
}
