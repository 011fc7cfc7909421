package com.mivorio.dev25188.app24854;

import android.graphics.drawable.Drawable;

/**
 * Invoked through the loader's Handler once an icon is available.
 */
public interface DrawableCallback
{
    public void onDrawableLoaded(Drawable drawable);
}
