/*
 * Sets the dashboard grid's column count once, on the first global layout pass in which the grid
 * view is found, choosing from its measured width.
 */
package com.mivorio.dev25188.app24854;

import android.view.ViewTreeObserver;
import android.widget.GridView;

final class GridColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final MivorioDashboardActivity activity;

    GridColumnLayoutListener(MivorioDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        GridView gridview = (GridView) activity.findViewById(R.id.gridview);
        if (gridview != null) {
            // Removed first so the listener runs only once; later layout passes, including any
            // caused by setNumColumns, do not re-enter it.
            gridview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // Width is in pixels: 1080 gives three columns, while 720 or exactly 1000 gives two.
            if (gridview.getWidth() > 1000)
                gridview.setNumColumns(3);
            else
                gridview.setNumColumns(2);
        }
    }
}
