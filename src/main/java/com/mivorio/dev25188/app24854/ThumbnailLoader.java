/*
 * Background loader for one entry thumbnail. doInBackground decodes a bitmap from the entry uri
 * through the adapter's content resolver. onPostExecute caches the bitmap in
 * EntryListAdapter.bitmapCache and shows it only if the ImageView's tag still names this loader.
 * EntryListAdapter sets that tag when binding a row and clears it when the row is bound again.
 */
package com.mivorio.dev25188.app24854;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoader extends AsyncTask {
	private final WeakReference imageRef;
	final EntryListAdapter adapter;
    private Uri uri;

    public ThumbnailLoader(EntryListAdapter adapter, ImageView iv) {
    	this.adapter = adapter;
    	
    	// Held weakly, so a pending load does not keep a recycled or discarded row view reachable.
    	imageRef = new WeakReference(iv);
    }

    private Bitmap loadBitmap(Uri... params){
		this.uri = params[0];
		
		Bitmap bitmap = null;
		try {
			// Any exception, such as a missing stream, is swallowed, and undecodable data also
			// leaves the result null.
			InputStream stream = adapter.context.getContentResolver().openInputStream( uri );
			BufferedInputStream bufferedStream = new BufferedInputStream(stream, 0x1000);
			
			// Create with defaults
			bitmap = BitmapFactory.decodeStream(bufferedStream);
		
			bufferedStream.close();
			stream.close();
		}
		catch (Exception e) {
		}	
		
		return bitmap;
    }    
    
    @Override
    protected final Object doInBackground(Object[] params) {
		return loadBitmap((Uri[]) params);
    }

    @Override
    protected final void onPostExecute(Object result){
    	Bitmap bitmap = (Bitmap) result;	
    	
    	// For future use add to cache
		if (bitmap != null)
			EntryListAdapter.bitmapCache.put(uri.toString(), new SoftReference(bitmap) );
	    	 
    	if(imageRef != null ){
        	ImageView imageView = (ImageView)imageRef.get();
        	// Only apply the result if the view still belongs to this loader,
        	// as list rows get recycled while loading
			if (imageView != null && this == (ThumbnailLoader) imageView.getTag()){
    			// A null bitmap falls back to the default feed icon, and clearing the tag
    			// afterwards marks the view as finished.
    			if (bitmap != null)
    				imageView.setImageBitmap(bitmap);
    			else 
    				imageView.setImageResource(R.drawable.rss_feed_default);
				imageView.setTag(null);			
			}
	   }
	}	 
}
