/*
 * A single boolean check that decides whether share targets may be listed.
 */
package com.mivorio.dev25188.app24854;

/**
 * Tells ShareActionProvider whether share targets may be listed.
 */
public interface ShareVisibilityListener {
    public boolean isShareEnabled();
}
