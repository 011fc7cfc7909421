/*
 * Applies a loaded drawable to an ImageView only while the view still exists and still carries the
 * position tag it had when the load was requested. This way a recycled grid cell does not show
 * another item's icon.
 */
package com.mivorio.dev25188.app24854;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewDrawableCallback implements DrawableCallback
{
    private final SoftReference viewRef;
    private final int position;

    public ImageViewDrawableCallback(ImageView view, int position) {
        // A soft reference lets the grid release views that are no longer needed while a load is
        // still pending.
        viewRef = new SoftReference(view);
        this.position = position;
    }

    @Override
    public final void onDrawableLoaded(Drawable paramDrawable) {
        ImageView localImageView = (ImageView)viewRef.get();
        if (localImageView != null) {
            Object tag = localImageView.getTag();
            // The type check ignores tags that are not positions; once the drawable is applied the
            // tag is cleared, so a repeat delivery for this position changes nothing.
            if ((tag != null) && ((tag instanceof Integer)) && (((Integer)tag).intValue() == position))
            {
                localImageView.setImageDrawable(paramDrawable);

                localImageView.setTag(null);
            }
        }
    }
}
