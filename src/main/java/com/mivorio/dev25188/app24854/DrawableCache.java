package com.mivorio.dev25188.app24854;

import android.graphics.drawable.Drawable;

/**
 * Int-keyed drawable store; IconLoader uses the SoftDrawableCache implementation.
 */
public interface DrawableCache
{
    public Drawable getDrawable(int drawableId);

    public void putDrawable(int drawableId, Drawable drawable);

    public boolean containsDrawable(int drawableId);
}
