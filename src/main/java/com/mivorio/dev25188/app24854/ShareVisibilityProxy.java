/*
 * Answers isShareEnabled from the provider's enabledCheck and reports false when none is set, so
 * callers need no null check of their own.
 */
package com.mivorio.dev25188.app24854;

final class ShareVisibilityProxy
    implements ShareVisibilityListener
{

    final ShareActionProvider provider;

    ShareVisibilityProxy(ShareActionProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public final boolean isShareEnabled()
    {
        if(provider.enabledCheck == null)
            return false;
        else
            return provider.enabledCheck.isEnabled();
    }
}
