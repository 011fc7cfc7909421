/*
 * One queued icon load, giving the array index and the callback to notify.
 */
package com.mivorio.dev25188.app24854;

final class LoadRequest
{
    LoadRequest(IconLoader loader) {
        owner = loader;
    }

    public int iconIndex;
    public DrawableCallback callback;

    final IconLoader owner;
}
