/*
 * Maps icon indexes to drawables through SoftReferences, so the collector may clear a drawable
 * under memory pressure while its key stays in the map.
 */
package com.mivorio.dev25188.app24854;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class SoftDrawableCache implements DrawableCache {
    private final HashMap drawables = new HashMap();

    @Override
    public final Drawable getDrawable(int paramInt) {
        // A present key with a cleared reference gives null, while an absent key leaves nothing to
        // dereference, so callers test containsDrawable first.
        return (Drawable)((SoftReference)drawables.get(paramInt)).get();
    }

    @Override
    public final void putDrawable(int paramInt, Drawable paramDrawable) {
        drawables.put(paramInt, new SoftReference(paramDrawable));
    }

    @Override
    public final boolean containsDrawable(int paramInt) {
        // True even when the referenced drawable has been collected, so a true result does not
        // promise a non-null getDrawable.
        return drawables.containsKey(paramInt);
    }
}
