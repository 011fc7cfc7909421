package com.mivorio.dev25188.app24854;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds entry cursor rows into the plain or the media layout, and keeps the first visible entry in
 * place when data changes.
 */
public final class EntryListAdapter extends CursorAdapter {
	/** 
	 *  Used in an {@link Html.ImageGetter} to provide a blank placeholder image for
	 *  HTML content text views.
	 */
	static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);
	
	/**
	 * Soft-referenced cache of thumbnail bitmaps, keyed by entry uri.
	 */
	final static ConcurrentHashMap bitmapCache = new ConcurrentHashMap(15);
	
	/** 
	 *  Image getter that returns the placeholder for every image in the title HTML.
	 */
	static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

	Context context;
    private final LayoutInflater inflater;
    
    /** The resource id of the layout for each row */
    private int itemLayout;
    
    /** The indices of the various columns used by this adapter */
    private int idColumn, titleColumn, summaryColumn, linkColumn, contentColumn, pubdateColumn, thumbColumn;
    
    private int titleViewId;
    private int descriptionViewId;
    private int dateViewId;
    
    /** Is thumbnail support enabled */
    private boolean showThumbnails = false;    
    private int thumbViewId;
    
    /** List view.  */
    private ListView listView;
    
    /** Has header */
    private boolean hasHeader;
    
    /**
     * Creates an adapter for plain entry rows.
     */
    public EntryListAdapter(Context context, Cursor cursor, ListView listView) {
    	// autoRequery is true, so a data change reaches onContentChanged below and requeries.
    	super(context, cursor, true);
    	
    	this.context = context;
    	
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = R.layout.rss_entry_row;
        
		// Every column must exist or the constructor throws; the cursor cannot be null here.
		this.idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");

		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId = R.id.entry_date;
		
		this.listView = listView;
		
		this.hasHeader = false;
    }

    /**
     * Creates an adapter for media entry rows with thumbnails.
     */
    public EntryListAdapter(Context context, Cursor cursor, ListView listView, byte mediaRow) {
    	super(context, cursor, true);
    	
    	this.context = context;
    	
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = R.layout.rss_media_entry_row;
        
		this.idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");

		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId = R.id.entry_date;
		
		this.thumbViewId = R.id.thumbnail;
		this.showThumbnails = true;
		
		this.listView = listView;
		
		this.hasHeader = false;
    }
    
    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
    	String html;
    	
    	// Views without an EntryViewHolder tag were not made by newView and are left untouched.
    	if (view == null || cursor == null)
    		return;

    	EntryViewHolder holder = (EntryViewHolder)view.getTag();
    	if (holder == null)
    		return;
    	
    	// Update the id
    	holder.entryId = cursor.getInt(idColumn);
    	
    	// Load thumb if we need to
    	if (showThumbnails && holder.thumbView != null) {
    		// Clear any existing loader cancelling it
    		holder.thumbView.setTag(null);
    		
			// Clearing the tag above detaches any loader still running for a recycled row, since a
			// loader only applies its result while it is the tag. Exceptions here are swallowed
			// and the image stays as set so far.
			try {
	    		// The cache key and the loader input are both the entry uri, not the thumb column
	    		// value.
	    		Uri uri = ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, cursor.getInt(idColumn));
	    		if (uri != null) {
		    		// Check cache
		    		Bitmap bitmap = null;
		    		{
			    		String uriString = uri.toString();
				    	SoftReference ref = (SoftReference) bitmapCache.get(uriString);
				    	if (ref != null) {
				    		bitmap = (Bitmap) ref.get();	    		
				    		
				    		// A soft reference cleared by the collector is dropped so the entry
				    		// loads again.
				    		if (bitmap == null)
					    		bitmapCache.remove( uriString );
				    	}
		    		}
					
		    		if (bitmap != null) {
            			holder.thumbView.setImageBitmap(bitmap);
            			holder.thumbView.setTag(null);	    				
		    		}
		    		else {
		    			// Check if there is a thumbnail uri
		    			String thumbUriString = cursor.getString(thumbColumn);
		    			// A null or empty thumb column shows the default feed icon and starts no
		    			// loader.
		    			if (thumbUriString != null && !thumbUriString.equals("")) {
		    				// Set place holder - this will be initially blank for the first time
		    				// but will stay when we are re-binding views
		    		        holder.thumbView.setImageBitmap(null);
		    		        
		    		        // Set up new loader
	    		        	ThumbnailLoader loader = new ThumbnailLoader(this, holder.thumbView);
	    		        	// The tag marks this loader as the view's current owner; see
	    		        	// ThumbnailLoader.onPostExecute.
	    		        	holder.thumbView.setTag(loader);
	    		        	
	    		        	// Start loading the thumb async
	    		        	loader.execute(new Uri[]{uri});
	    				}
		    			else {
	    					holder.thumbView.setImageResource(R.drawable.rss_feed_default);
	    				}
		    		}
	    		}
			} catch (Exception e) {
			
			}
    	}
    	
    	// Bind title
    	if (holder.titleView != null) {
			String title = cursor.getString(titleColumn); 
			if (title != null) {
		    	html = title;
		    	
				// Images in the title HTML resolve to the shared transparent placeholder, so none
				// are fetched.
				CharSequence sequence = Html.fromHtml(html, imageGetter, null);
				
				holder.titleView.setText(sequence);
			}
			else
				holder.titleView.setText("");
    	}
    	
    	// Bind summary, check we have it and it differs from the title
    	if (holder.summaryView != null) {
			String summary = cursor.getString(summaryColumn);
			// The summary row is hidden when the summary is null, empty, or equal to the title.
			if (summary != null && (!summary.equals(cursor.getString(titleColumn))) && !summary.equals("")) {
		    	// remove any leading whitespace
		    	html = summary.replaceAll("^\\s+", "");
		    	
				holder.summaryView.setText(html);
	
		    	if (holder.summaryView.getVisibility() != View.VISIBLE) {
		    		holder.summaryView.setVisibility(View.VISIBLE);
		    	}
			}
			else {
		    	if (holder.summaryView.getVisibility() != View.GONE) {
		    		holder.summaryView.setVisibility(View.GONE);
		    	}
			}   
    	}
    	
    	// Bind date
    	if (holder.dateView != null) {
    		String pubdateString = cursor.getString(pubdateColumn);
    		if (pubdateString != null && !pubdateString.equals("")) {
    	    	// Parse the date
    	    	Date pubDate = DateParser.parse( pubdateString );
    	    	Date now = new Date();
    	    	// A null result from the parser leaves the date view empty.
    	    	if (pubDate != null) {
    	    		String dateString = getDateString( now, pubDate );
    	    		holder.dateView.setText(dateString);
    	    	}
    	    	else
    	    		holder.dateView.setText("");   	    		
    		}
    		else
    			holder.dateView.setText("");   		
    	}    	
    }
    

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
    	// Each inflated row gets a holder as its tag; thumbView stays null for plain rows, so
    	// bindView skips thumbnail work.
    	View view = inflater.inflate(itemLayout, parent, false);
    	if (view != null) {
    		EntryViewHolder holder = new EntryViewHolder();
    		
			holder.titleView = (TextView) view.findViewById(titleViewId);
			holder.summaryView = (TextView) view.findViewById(descriptionViewId);
			holder.dateView = (TextView) view.findViewById(dateViewId);
			
	    	// Rest
			if (showThumbnails) {
		    	holder.thumbView = (ImageView) view.findViewById(thumbViewId);
			}
			else {
		    	holder.thumbView = null;
			}
			
			view.setTag(holder);
    	}   	
    	return view;
	}
	
    /**
     * Formats the publication date relative to now, falling back to the full date
     * when there is no context, the date lies in the future or is three days old or more.
     */
    private String getDateString(Date now, Date past) {
    	// Bands: 45 s gives seconds, 90 s gives 1 minute, 25 h gives 1 day plus the time; 72 h or
    	// more and any future date give the medium date and short time.
    	long delta = now.getTime()-past.getTime();
    	
    	if (context == null || delta < 0) {
    		return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format( past ) + " - " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format( past );
    	}
    	else if (delta < 60*1000) {
        	long seconds = delta/1000;
        	// The count both picks the plural form and fills its format argument.
        	String dateSeconds = context.getResources().getQuantityString(R.plurals.seconds_ago, (int)seconds, seconds);
        	return dateSeconds;
    	}
    	else if (delta < 60*60*1000) {
        	long minutes = delta/(60*1000);
        	
        	if (minutes < 0)
        		return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format( past ) + " - " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format( past );
        	
        	String dateMinutes = context.getResources().getQuantityString(R.plurals.minutes_ago, (int)minutes, minutes);
        	return dateMinutes;
    	}
    	else if (delta < 24*60*60*1000) {
        	long hours = delta/(60*60*1000);
        	
        	if (hours < 0)
        		return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format( past ) + " - " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format( past );
        	
        	String dateHours = context.getResources().getQuantityString(R.plurals.hours_ago, (int)hours, hours);
        	return dateHours;
    	}
    	else if (delta < 3*24*60*60*1000) {
        	// 259,200,000 ms is three days and still fits in an int, so the bound does not
        	// overflow.
        	long days = delta/(24*60*60*1000);
        	
        	if (days < 0)
        		return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format( past ) + " - " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format( past );
        	
        	String dateDays = context.getResources().getQuantityString(R.plurals.days_ago, (int)days, days) + " - " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format( past );
        	return dateDays;
    	}
    	else
    		return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format( past ) + " - " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format( past );
    }
    
    
	@Override
	protected final void onContentChanged() {
		// Remembers the id of the first visible entry, lets the base class requery, then scrolls
		// so that entry keeps its place and pixel offset.
		int firstId = -1;
		int firstPosition = 0;
		
		// Save the current id of the first visible view
		int pos = 0;
		if (listView != null) {
			pos = listView.getFirstVisiblePosition();
			// We don't count the header view
			if (hasHeader)
				pos--;
			// A negative position means the header itself is first visible; no id is saved and
			// nothing is restored.
			if (pos >= 0) {
				if (listView.getChildCount() > 0) {
					EntryViewHolder holder;
					View view;
					
					view = listView.getChildAt(0);
					if (view != null) {
						holder = (EntryViewHolder)view.getTag();
						if (holder != null)
							firstId = holder.entryId;
					}
				}
			}
			
			firstPosition = pos;
		}
		
		// Perform the update
		super.onContentChanged();
		
		// Now restore the position of the saved entry
		if (firstId != -1 && listView != null) {
			int idx = -1;
			int i;
			int idColIdx = idColumn;
			Cursor cursor;
			
			cursor = getCursor();
			// Linear scan of the new cursor for the saved id; its index is the entry's new
			// position.
			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()){
				for (i=0; true; ++i) {
					int id = cursor.getInt( idColIdx );
					if (id == firstId) {
						idx = i;
						break;
					}
					
					if (!cursor.moveToNext())
						break;
				}
				
				// No scroll when the entry vanished or kept its position. Example: entry at 0,
				// three entries inserted above, idx 3, so the list moves three rows down.
				if (idx != -1 && idx != firstPosition) {
					pos = listView.getFirstVisiblePosition() + (idx-firstPosition);
					int offset = 0;
					// The first child's top offset is reused so a partly scrolled row stays partly
					// scrolled.
					View view = listView.getChildAt(0);
					// Do we have a view
					if (view != null) {
						// We do so set the offset distance
						offset = view.getTop();
					}
					
					listView.setSelectionFromTop(pos, offset);
				}
			}
		}
	}
}
