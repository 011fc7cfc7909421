/*
 * Supplies the dashboard grid's cells from three parallel resource arrays of icons, titles and
 * subtitles. Each cell is inflated once and its child views are cached in a GridViewHolder on the
 * view's tag, then rebound when the view is reused. Icons are shown straight from the TypedArray
 * and also requested from an IconLoader. A cached result replaces the icon at once; otherwise the
 * loader later reaches the cell through an ImageViewDrawableCallback that checks the position tag.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

public final class IconGridAdapter extends BaseAdapter
{
    private String[] subtitles;
    private String[] titles;
    private TypedArray icons;
    private IconLoader loader = null;
    private int secondaryColor;
    protected int layoutRes;
    private Bitmap placeholder = null;
    protected final LayoutInflater inflater;
    private Context context;
    private static final ConcurrentHashMap drawableCache = new ConcurrentHashMap(15);
    protected int thumbnailId;
    protected int titleId;
    protected int subtitleId;

    /**
     * Reads the arrays and creates the loader from the same context, so the adapter's icons and
     * the loader's icons come from the same activity_icons array.
     */
    public IconGridAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutRes = R.layout.mivorio_dashboard_buttongrid_row;
        thumbnailId = R.id.dashboard_thumbnail;
        titleId = R.id.dashboard_title;
        subtitleId = R.id.dashboard_subtitle;
        Resources localResources = context.getResources();
        if (localResources != null) {
            icons = localResources.obtainTypedArray(R.array.activity_icons);
            titles = localResources.getStringArray(R.array.activity_titles);
            subtitles = localResources.getStringArray(R.array.activity_subtitles);
            loader = IconLoader.create(context);
            try {
                secondaryColor = localResources.getColor(R.color.secondary_color);
            } catch (Resources.NotFoundException localNotFoundException) {
                // A missing colour resource, or no Resources at all, falls back to a fixed colour
                // int.
                secondaryColor = -16743231;
            }
        } else {
            secondaryColor = -16743231;
        }
    }

    @Override
    public final int getCount()
    {
        // The count comes from titles; subtitles and icons are indexed by the same position, so
        // both must be at least this long.
        return titles.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int id)
    {
        // The position doubles as the id, which together with hasStableIds true relies on the
        // resource arrays keeping their order while the adapter lives.
        return id;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View localView = convertView;
        // Only a fresh view gets a new holder; a recycled convertView already carries one on its
        // tag.
        if (localView == null) {
            localView = inflater.inflate(layoutRes, parent, false);
            if (localView != null) {
                GridViewHolder newViewHolder = new GridViewHolder();
                newViewHolder.titleView = ((TextView)localView.findViewById(titleId));
                newViewHolder.subtitleView = ((TextView)localView.findViewById(subtitleId));
                newViewHolder.thumbnailView = ((ImageView)localView.findViewById(thumbnailId));
                localView.setTag(newViewHolder);
            }
        }
        if (localView != null) {
            GridViewHolder localViewHolder = (GridViewHolder)localView.getTag();
            if (localViewHolder != null) {
                if (localViewHolder.thumbnailView != null) {
                    // The icon is drawn straight from the TypedArray at once, so a recycled cell
                    // never keeps showing the previous item's image while the loader works.
                    localViewHolder.thumbnailView.setImageDrawable(icons.getDrawable(position));
                    DrawableCallback localDrawableCallback = new ImageViewDrawableCallback(localViewHolder.thumbnailView, position);
                    // Tagging the ImageView with its position lets the callback ignore a late
                    // result if the view has since been rebound to another position.
                    localViewHolder.thumbnailView.setTag(Integer.valueOf(position));
                    // Returns a cached drawable synchronously, or null after queueing a background
                    // load that later calls the callback.
                    Drawable localDrawable = loader.loadIcon(position, localDrawableCallback);
                    if (localDrawable != null) {
                        localViewHolder.thumbnailView.setImageDrawable(localDrawable);
                        // Clearing the tag voids any pending callback for this view, since a
                        // callback applies only while the tag still equals its position.
                        localViewHolder.thumbnailView.setTag(null);
                    }
                }
                if (localViewHolder.subtitleView != null) {
                    String subtitle = subtitles[position];
                    localViewHolder.subtitleView.setText(subtitle);
                    // An empty subtitle is set to GONE so the row collapses instead of keeping a
                    // blank line.
                    if (subtitle.equals(""))
                        localViewHolder.subtitleView.setVisibility(View.GONE);
                    else
                        localViewHolder.subtitleView.setVisibility(View.VISIBLE);
                }
                if (localViewHolder.titleView != null) {
                    localViewHolder.titleView.setText(titles[position]);
                }
            }
        }
        return localView;
    }
}
