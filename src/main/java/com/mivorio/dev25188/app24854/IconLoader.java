package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads entries of activity_icons on a worker thread. Results are posted through a Handler bound
 * to the looper of the constructing thread, so callbacks run there.
 */
public class IconLoader {
    final Handler handler;
    final DrawableCache cache;
    static final String TAG = IconLoader.class.getName();
    final List pendingRequests;
    private final LoadQueueRunner queueRunner;
    private Thread workerThread;
    /**
     * Weak references: once the context is collected, queued loads finish without any callback.
     * The TypedArray is also held by icons, so it lasts as long as the loader.
     */
    WeakReference contextRef;
    WeakReference iconsRef;
    private TypedArray icons;

    private IconLoader(DrawableCache paramDrawableCache, Context paramContext)
    {
        queueRunner = new LoadQueueRunner(this);
        iconsRef = null;
        contextRef = null;
        handler = new Handler();
        workerThread = new Thread(queueRunner);
        cache = paramDrawableCache;
        pendingRequests = Collections.synchronizedList(new ArrayList());
        contextRef = new WeakReference(paramContext);
        Resources localResources = paramContext.getResources();
        // With null resources, iconsRef stays null and no load ever delivers.
        if (localResources != null) {
            icons = localResources.obtainTypedArray(R.array.activity_icons);
            iconsRef = new WeakReference(icons);
        }
    }

    public static IconLoader create(Context paramContext)
    {
        return new IconLoader(new SoftDrawableCache(), paramContext);
    }

    /**
     * Returns a cached drawable at once. Otherwise it queues the request and returns null, and the
     * callback follows later on the handler thread. A soft-cleared entry counts as a miss.
     */
    public final Drawable loadIcon(int iconIndex, DrawableCallback callback)
    {
        if (cache.containsDrawable(iconIndex)) {
            Drawable localDrawable = cache.getDrawable(iconIndex);
            if (localDrawable != null)
                return localDrawable;
        }
        LoadRequest localLoadRequest = new LoadRequest(this);
        localLoadRequest.iconIndex = iconIndex;
        localLoadRequest.callback = callback;
        pendingRequests.add(localLoadRequest);
        // A Thread can be started only once, so a finished worker is replaced by a new thread over
        // the same runner. A request that is alone in the queue also starts one, since a worker
        // that is still alive may already have seen the queue empty and be leaving; the runner's
        // lock lets only one thread drain at a time.
        if (workerThread.getState() == Thread.State.NEW) {
            workerThread.start();
        } else if (workerThread.getState() == Thread.State.TERMINATED || pendingRequests.size() == 1) {
            workerThread = new Thread(queueRunner);
            workerThread.start();
        }
        return null;
    }
}
