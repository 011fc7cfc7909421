/*
 * Static helpers the screens call to give their ActionBar the display options from a resource, to
 * add the shared default menu and to handle that menu's home item.
 */
package com.mivorio.dev25188.app24854;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar look every screen shares, and the default menu with its items.
 */
final class ActionBarHelper {
    private ActionBarHelper() {
    }

    /** The ActionBar display options from the app's settings. */
    static int getActionBarStyle(Context context) {
        // The value is a set of flag bits for setDisplayOptions, so changing the resource changes
        // every screen that applies it.
        return context.getResources().getInteger(R.integer.action_bar_style);
    }

    static void setHomeButtonEnabled(ActionBar actionBar, boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    static void applyStyle(ActionBar actionBar, int style) {
        // setDisplayOptions replaces all display option bits with style, so any flag not set in
        // style is turned off.
        actionBar.setDisplayOptions(style);
    }

    /** Applies the style again when the screen comes back; a screen without a bar is skipped. */
    static void refreshStyle(ActionBar actionBar, int style) {
        if (actionBar != null)
            applyStyle(actionBar, style);
    }

    static void inflateDefaultMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.default_menu, menu);
    }

    /**
     * The home item goes back to the dashboard. Returns false for any other item.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.menu_home)
            return false;
        Intent intent = new Intent(activity, MivorioDashboardActivity.class);
        // With CLEAR_TOP, a dashboard already in the task is brought forward and the screens above
        // it are finished, instead of a second dashboard being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }
}
