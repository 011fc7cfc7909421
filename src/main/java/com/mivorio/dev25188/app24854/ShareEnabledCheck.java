/*
 * Single boolean query that ShareVisibilityProxy consults through the provider's enabledCheck.
 */
package com.mivorio.dev25188.app24854;

public interface ShareEnabledCheck
{

    public abstract boolean isEnabled();
}
