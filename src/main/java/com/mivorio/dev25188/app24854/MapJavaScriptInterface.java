/*
 * Methods marked @JavascriptInterface, which the map page's JavaScript can call, read and change
 * location state kept on the Map16517 screen: locationEnabled, lastLocation, firstFix and
 * locationManager. Every method does nothing, or returns 0 or false, while locationEnabled is
 * false. requestLocation asks for a single fix with the screen as listener, and
 * stopLocationRequest ends the updates through the screen's stopLocationUpdates.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.util.List;

public class MapJavaScriptInterface {
    /**
     * The screen whose location fields every method reads and writes; it is also the listener
     * passed to requestLocationUpdates.
     */
    final Map16517 activity;

    public MapJavaScriptInterface(final Map16517 activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public double getLatitude() {
        // 0 is returned when there is no fix, but 0 is also a real coordinate. Check
        // isLocationAvailable first.
        return !activity.locationEnabled || activity.lastLocation == null ? 0 : activity.lastLocation.getLatitude();
    }

    @JavascriptInterface
    public double getLongitude() {
        return !activity.locationEnabled || activity.lastLocation == null ? 0 : activity.lastLocation.getLongitude();
    }

    @JavascriptInterface
    public boolean isLocationAvailable() {
        return activity.locationEnabled && activity.lastLocation != null;
    }

    @JavascriptInterface
    public boolean isNavigationAppAvailable(final double latitude, final double longitude) {
        if (activity.locationEnabled) {
            // For 52.5 and 13.4 the uri is google.navigation:q=52.5,13.4, which only an app
            // registered for that scheme can open.
            final Intent navigationIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + latitude + "," + longitude));
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which
            // are the same ones startActivity can reach with this implicit intent.
            final List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(navigationIntent, PackageManager.MATCH_DEFAULT_ONLY);
            return resolveInfoList.size() > 0;
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public void navigateToLocation(final double latitude, final double longitude) {
        if (activity.locationEnabled) {
            final Intent navigationIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + latitude + "," + longitude));
            // Throws ActivityNotFoundException when no app handles the uri; calling
            // isNavigationAppAvailable with the same coordinates lets the page find out
            // beforehand.
            activity.startActivity(navigationIntent);
        }
    }

    @JavascriptInterface
    public void refreshCurrentLocation() {
        if (activity.locationEnabled) {
            // Clearing firstFix sends every later fix through the accuracy comparison in
            // onLocationChanged.
            activity.firstFix = false;
            requestLocation();
        }
    }

    /**
     * Asks the best enabled provider for one fix: a coarse one while firstFix is true, as on
     * the page's first load, else a fine one.
     */
    final void requestLocation() {
            // Lacks @JavascriptInterface, so the page can reach it only through
            // refreshCurrentLocation.
            if (activity.locationEnabled) {
                // The manager is fetched on every request and stored on the screen, replacing any
                // earlier reference.
                activity.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                if (activity.locationManager != null) {
                    // Obtain geographic location from provider
                    Criteria criteria = new Criteria();
                    if (activity.firstFix) {
                        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                    } else {
                        criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    }

                    // Only enabled providers are considered. If none matches, nothing is requested
                    // and lastLocation is left unchanged.
                    String provider = activity.locationManager.getBestProvider(criteria, true);
                    if (provider != null) {
                        // A zero interval and zero distance deliver the next fix at once.
                        // onLocationChanged then stops the updates.
                        activity.locationManager.requestLocationUpdates(provider, 0L, 0.0F, activity);
                        // This seeds the value the page reads right away. It may be null until a
                        // fix arrives, and in that case isLocationAvailable reports false.
                        activity.lastLocation = activity.locationManager.getLastKnownLocation(provider);
                    }
                }
            }
    }

    @JavascriptInterface
    public void stopLocationRequest() {
        if (activity.locationEnabled) {
            // Updates end only through the screen's stopLocationUpdates; this method only adds the
            // locationEnabled check.
            activity.stopLocationUpdates();
        }
    }

}
