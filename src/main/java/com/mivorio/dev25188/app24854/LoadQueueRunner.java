package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class LoadQueueRunner
implements Runnable
{
    LoadQueueRunner(IconLoader loader) {
        this.loader = loader;
    }

    final IconLoader loader;

    @Override
    public final void run() {
        // One runner instance serves every worker thread, so this lock keeps two workers from
        // draining the queue at once.
        synchronized(this) {
            // run this only until all pending requests have been served
            while (loader.pendingRequests.size() > 0) {
                // remove the item from the pending queue
                LoadRequest item = (LoadRequest)loader.pendingRequests.remove(0);
                Drawable draw;
                if ((item != null))
                {
                    // try to get the drawable from our cache
                    if (loader.cache.containsDrawable(item.iconIndex)) {
                        // A hit posts a runnable that reads the cache again on the handler thread,
                        // where the entry may already be cleared.
                        draw = loader.cache.getDrawable(item.iconIndex);
                        // dont attempt to deliver if the cache returns a null draw
                        if (draw != null)
                        {
                            // the image has been fetched before
                            // post back to the calling thread
                            loader.handler.post(new DeliverCachedRunnable(this, item));
                            // Skips the reload below, because the drawable is already cached.
                            continue;
                        }
                    }

                    Context context = null;
                    TypedArray icons = null;
                    if (loader.contextRef != null) {
                        context = (Context)loader.contextRef.get();
                    }
                    if (loader.iconsRef != null) {
                        icons = (TypedArray)loader.iconsRef.get();
                    }
                    if ((context != null) && (icons != null)) {
                        // An out-of-range index produces no callback. The view keeps the drawable
                        // it already shows.
                        if ((item.iconIndex >= 0) && (item.iconIndex < icons.length()))
                        {
                            // A null drawable is neither cached nor delivered.
                            draw = icons.getDrawable(item.iconIndex);
                            if (draw != null)
                            {
                                // add it to the cache
                                loader.cache.putDrawable(item.iconIndex, draw);
                                // Cached before posting, so later loadIcon calls for this index
                                // return directly.
                                loader.handler.post(new DeliverDrawableRunnable(this, item, draw));
                            }
                        }
                    }
                }
            }
        }
    }
}
