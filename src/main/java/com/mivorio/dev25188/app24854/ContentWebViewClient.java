/*
 * Drives the WebView of an RSSContentActivity. Page start and finish set the activity's loading
 * flag and show or hide its progress indicator. Every navigation is intercepted: dial, mail, map
 * and market links go to other apps, and navigation with no tapped element stays in the WebView.
 */
package com.mivorio.dev25188.app24854;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {
	   final RSSContentActivity activity;

	   ContentWebViewClient(RSSContentActivity activity){
	      this.activity = activity;
	   }
	   
	   @Override
	   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		   activity.loading = true;
		   activity.showProgress();
	   }
	   
	   @Override
	   public final void onPageFinished(WebView view, String url) {
		   activity.loading = false;
		   activity.hideProgress();
	   }
	   
	   @Override
	   public final boolean shouldOverrideUrlLoading(WebView view, String url){
		   Intent intent;
		   boolean tapped;
		   WebView.HitTestResult hitTestResult;		   
		   // A tel: link opens the dialer; if starting it throws, the WebView loads the url
		   // itself.
		   if(url.startsWith("tel:"))	   
	    		try{
	    			intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
		   			activity.startActivity(intent);
	    		 } catch(Exception e)
	    		 {
	    			view.loadUrl(url);
	    		 }    		     		
	    	else if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://"))
			try
			{
				intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				activity.startActivity(intent);
			 } catch(Exception e)
			 {
				view.loadUrl(url);
			 }    		
	    	else 
	    	{    		  
	    		 // Navigation not tied to a tapped element stays in the WebView.
	    		 hitTestResult = view.getHitTestResult();
		    	 // A null result or UNKNOWN_TYPE means no element was hit, as with a redirect, so
		    	 // the page loads in place.
		    	 tapped = hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
    	 
	    	if(tapped)
	    	{
	    		try
	    		{
	    			// Asset urls load in the WebView; other urls go to EmailHelper.openUrl, and
	    			// the WebView takes them if no activity can handle them.
	    			if (!URLUtil.isAssetUrl(url))
	    			try {
	    				EmailHelper.openUrl(view.getContext(), url);
					} catch (ActivityNotFoundException e ) {
		    			view.loadUrl(url);
					}	
	    			else view.loadUrl(url);
	    		}
	    		catch(Exception e)
	    		{
	    			view.loadUrl(url);
	    			
	    		}	    		
	    	}
	    	else
	    	   view.loadUrl(url);
	    	}		   
	    	// Every branch returns true, so the WebView never navigates by itself; each branch
	    	// calls loadUrl when the page should stay here.
	    	return true;
	   }
}
