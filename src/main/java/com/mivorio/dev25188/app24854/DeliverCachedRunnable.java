/*
 * Posted to the loader's handler to hand an already cached drawable to a request's callback,
 * reading the cache again when it runs rather than carrying the drawable.
 */
package com.mivorio.dev25188.app24854;

import android.graphics.drawable.Drawable;

final class DeliverCachedRunnable
        implements Runnable
{
    final LoadQueueRunner runner;
    final LoadRequest request;

    DeliverCachedRunnable(LoadQueueRunner runner, LoadRequest request)
    {
        this.runner = runner;
        this.request = request;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            Drawable drawable = runner.loader.cache.getDrawable(request.iconIndex);
            // The soft cache entry may be cleared between posting and running, in which case the
            // callback is skipped.
            if (drawable != null)
                request.callback.onDrawableLoaded(drawable);
        }
    }
}
