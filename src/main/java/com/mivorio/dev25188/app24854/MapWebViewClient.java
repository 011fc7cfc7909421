/*
 * Tracks page loads for Map16517. A page start sets loading and shows progress. A page finish
 * clears loading, sets firstFix and requests the first location before hiding progress.
 */
package com.mivorio.dev25188.app24854;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MapWebViewClient extends WebViewClient {
	final Map16517 map;
	
	MapWebViewClient(Map16517 map){
		this.map = map;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		map.firstFix = true;
		map.loading = false;
		map.requestFirstLocation();
		map.hideProgress();
	}
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		map.loading = true;
		map.showProgress();
	}
}
