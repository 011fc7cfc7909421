/*
 * Tests the Map16517 activity, which loads the asset map.html into a WebView and exposes a
 * MapJavaScriptInterface to the page as "andromomap". The shadow WebView never runs the page, so
 * the tests call the WebViewClient callbacks and the bridge methods by hand in the order the page
 * would. They check the page and bridge wiring, which location fixes are kept and what the page is
 * told about them, and the refresh menu item's spinner.
 */
package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.view.menu.MenuBuilder;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private Map16517 map;
    private WebView webView;
    private ShadowWebView shadowWebView;

    @Before
    public void openMap() {
        // Location permissions are granted before the activity is built, so it can ask the
        // LocationManager for updates when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        map = Robolectric.buildActivity(Map16517.class).setup().get();
        webView = (WebView) map.findViewById(R.id.webViewMap);
        shadowWebView = shadowOf(webView);
    }

    private static Location fix(String provider, double latitude, double longitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void loadsThePageWithTheBridge() throws Exception {
        assertEquals("file:///android_asset/Map16517/map.html", shadowWebView.getLastLoadedUrl());
        assertTrue(shadowWebView.getJavascriptInterface("andromomap") instanceof MapJavaScriptInterface);
        try (InputStream page = map.getAssets().open("Map16517/map.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // Checks that the page uses the names the two sides call each other by: the bridge
            // name, bridge methods it calls, and page functions the activity calls through
            // javascript: URLs.
            for (String name : new String[] { "andromomap", "isLocationAvailable()", "refreshCurrentLocation()",
                    "function closeActiveInfoWindow", "function refreshCurrentLocationMarker", "isNavigationAppAvailable(" })
                assertTrue(name, html.contains(name));
        }
    }

    @Test
    public void firstFixAfterLoadingThenOnlyMoreAccurateFixes() {
        LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager locations = shadowOf(manager);
        // With GPS off and the network provider on, only the network fixes simulated below can
        // arrive.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MapJavaScriptInterface bridge = (MapJavaScriptInterface) shadowWebView.getJavascriptInterface("andromomap");
        assertTrue(!bridge.isLocationAvailable());

        WebViewClient client = shadowWebView.getWebViewClient();
        // The first fix is simulated only after the page reports it has finished loading.
        client.onPageFinished(webView, "file:///android_asset/Map16517/map.html");
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 48.85, 2.35, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridge.isLocationAvailable());
        assertEquals(48.85, bridge.getLatitude(), 1e-9);
        assertEquals(2.35, bridge.getLongitude(), 1e-9);

        // The page asks again: a less accurate fix is kept out, a more accurate one replaces it.
        bridge.refreshCurrentLocation();
        // A 200 m fix is less accurate than the 50 m one held, so the position stays and the page
        // is told false. The 10 m fix below replaces it and the page is told true.
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 40.0, 3.0, 200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.85, bridge.getLatitude(), 1e-9);
        assertEquals("javascript:refreshCurrentLocationMarker(false)", shadowWebView.getLastLoadedUrl());
        bridge.refreshCurrentLocation();
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 48.86, 2.36, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.86, bridge.getLatitude(), 1e-9);
        assertEquals("javascript:refreshCurrentLocationMarker(true)", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsThePageWithASpinnerWhileLoading() {
        // MenuBuilder gives a real Menu that the activity's own onCreateOptionsMenu can inflate
        // into, outside any action bar.
        MenuBuilder menu = new MenuBuilder(map);
        map.onCreateOptionsMenu((Menu) menu);
        android.view.MenuItem refresh = menu.findItem(R.id.refresh);
        assertNotNull(menu.findItem(R.id.menu_home));

        assertTrue(map.onOptionsItemSelected(refresh));
        assertEquals(1, shadowWebView.getReloadInvocations());
        WebViewClient client = shadowWebView.getWebViewClient();
        // The refresh item is expected to carry an action view, the spinner, from page start until
        // page finish.
        client.onPageStarted(webView, "file:///android_asset/Map16517/map.html", null);
        assertNotNull(refresh.getActionView());
        client.onPageFinished(webView, "file:///android_asset/Map16517/map.html");
        assertNull(refresh.getActionView());
    }
}
