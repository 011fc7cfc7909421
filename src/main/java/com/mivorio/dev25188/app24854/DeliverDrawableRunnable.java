/*
 * Posted to the loader's handler with a freshly loaded drawable. It holds a strong reference to
 * that drawable, so the value cannot be collected before delivery.
 */
package com.mivorio.dev25188.app24854;

import android.graphics.drawable.Drawable;

final class DeliverDrawableRunnable
        implements Runnable
{
    final Drawable drawable;
    final LoadRequest request;
    final LoadQueueRunner runner;

    DeliverDrawableRunnable(LoadQueueRunner runner, LoadRequest request, Drawable drawable) {
        this.runner = runner;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // A request without a callback is dropped with nothing delivered.
        if (request.callback != null)
            request.callback.onDrawableLoaded(drawable);
    }
}
