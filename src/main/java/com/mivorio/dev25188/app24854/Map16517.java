/*
 * Shows a map page bundled in the app's assets inside a WebView and keeps it in step with device
 * location. The page calls back into native code through a JavaScript interface, and the activity
 * pushes changes into the page by loading javascript: URLs. As the location listener, it keeps the
 * most accurate fix in lastLocation and removes updates after each fix it handles. The firstFix,
 * locationEnabled and loading flags are shared between the location callback and the menu code.
 * onCreate must assign webView, and onCreateOptionsMenu must assign refreshItem, before the page
 * and progress methods have any effect.
 */
package com.mivorio.dev25188.app24854;

import android.app.Dialog;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Map16517 extends SherlockActivity implements LocationListener {

    /**
     * The value -1 means the style has not been resolved yet; onCreate looks it up only in that
     * case.
     */
    int actionBarStyle = -1;
    private MenuItem refreshItem;
    private int savedPosition = -1;
    private WebView webView = null;
    Location lastLocation = null;
    LocationManager locationManager = null;
    /**
     * Guards both onLocationChanged and stopLocationUpdates, so clearing it makes incoming fixes
     * be ignored and skips removeUpdates.
     */
    boolean locationEnabled = true;
    /**
     * While true, the next fix is stored without notifying the page.
     */
    boolean firstFix = true;
    /**
     * Read when the menu is built, so a spinner started before the menu existed is still shown.
     */
    boolean loading = false;

    /**
     * Looks up a public no-argument WebView method by name and calls it. Missing methods and call
     * failures are silently ignored, so on a platform without the method this does nothing.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(name);
                if (m != null) {
                    m.invoke(webView);
                }
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Called when the page has loaded, with firstFix set: takes the first location fix.
     */
    final void requestFirstLocation() {
        new MapJavaScriptInterface(this).requestLocation();
    }

    /**
     * Does nothing when location is disabled or no manager has been set.
     */
    final void stopLocationUpdates() {
        if (locationEnabled && locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    protected final void showProgress() {
        // refreshItem stays null until onCreateOptionsMenu runs, so calls made before then have no
        // effect.
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }

    }

    protected final void hideProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // close any open info window
        if (webView != null) {
            webView.loadUrl("javascript:closeActiveInfoWindow()");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_map16517);

        AnalyticsTracker.init(this);

        // Keeps any style value that is already set and looks it up only while the field still
        // holds -1.
        if (actionBarStyle == -1) {
            actionBarStyle = ActionBarHelper.getActionBarStyle(this);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ActionBarHelper.setHomeButtonEnabled(ab, false);
            ActionBarHelper.applyStyle(ab, actionBarStyle);
        }

        webView = (WebView) findViewById(R.id.webViewMap);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // The page reaches MapJavaScriptInterface through the global name "andromomap",
            // which must match the script in map.html.
            webView.addJavascriptInterface(new MapJavaScriptInterface(this), "andromomap");
            // The client is installed before loadUrl, so events from the first page load reach it.
            webView.setWebViewClient(new MapWebViewClient(this));
            webView.loadUrl("file:///android_asset/Map16517/map.html");
        }

        findViewById(R.id.contentLayout);
        AdsHelper.setUp();
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog;
        switch (id) {
            case 0:
                dialog = DialogHelper.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getSupportMenuInflater();
        menuInflater.inflate(R.menu.map_options_menu, menu);
        ActionBarHelper.inflateDefaultMenu(menuInflater, menu);

        // If loading is already true, the spinner is swapped in as soon as the item is found.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix, or one that arrives while location is disabled, leaves all state unchanged.
        if (!locationEnabled || location == null) {
            return;
        } else if (firstFix) {
            lastLocation = location;
            stopLocationUpdates();
            firstFix = false;
        } else if (webView != null) {
            // The difference is truncated to an int. For example, new 25 m against old 20 m gives
            // 5, which is not more accurate, while 12 m against 20 m gives -8, which is adopted.
            // 19.5 m against 20 m truncates to 0 and is rejected. If either fix lacks accuracy,
            // the new one is adopted.
            if (lastLocation != null && location.hasAccuracy() && lastLocation.hasAccuracy()
                    && (int) (location.getAccuracy() - lastLocation.getAccuracy()) >= 0) {
                // new location is not more accurate, don't change it
                webView.loadUrl("javascript:refreshCurrentLocationMarker(false)");
            } else {
                lastLocation = location;
                webView.loadUrl("javascript:refreshCurrentLocationMarker(true)");
            }
            // Updates are removed after every fix that is handled, whether or not it was adopted.
            stopLocationUpdates();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.refresh:
                // Reloading the page rebuilds the map from the bundled HTML.
                webView.reload();
                break;
            default:
                // ActionBarHelper gets the first chance; the superclass is asked only if the
                // helper declines.
                if (!ActionBarHelper.handleOptionsItem(this, item)) {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pause webview
        invokeWebViewMethod("onPause");
        // Location updates are dropped while the activity is paused.
        stopLocationUpdates();

        AdsHelper.onPause();
        AdsHelper.stopRefresh();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                DialogHelper.prepareDialog(dialog);
                break;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdsHelper.onResume();

        // resume webview
        invokeWebViewMethod("onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();

        AdsHelper.onStart();

        // The stored style is applied again on every start, not only in onCreate.
        ActionBarHelper.refreshStyle(getSupportActionBar(), actionBarStyle);
        AnalyticsTracker.onActivityStart(this, "Map");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    protected void onStop() {
        super.onStop();

        AdsHelper.onStop();

        AnalyticsTracker.onActivityStop(this);
    }

}
