/*
 * Keeps one process-wide entry per share key, and the context passed to get is not used. setIntent
 * replaces both the stored intent and its target list, and intentForItem copies the intent and
 * aims the copy at one target by index.
 */
package com.mivorio.dev25188.app24854;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One per share key, whatever the context asking: the share intent and the activities that
 * resolve it, in menu order.
 */
final class ShareIntentFactory {
    /**
     * The map is read and filled only inside the synchronized get, and no code here ever removes
     * an entry.
     */
    private static final HashMap<String, ShareIntentFactory> factories = new HashMap<String, ShareIntentFactory>();

    private Intent intent;
    private List<ResolveInfo> targets = new ArrayList<ResolveInfo>();

    static synchronized ShareIntentFactory get(Context context, String key) {
        ShareIntentFactory factory = factories.get(key);
        if (factory == null) {
            factory = new ShareIntentFactory();
            factories.put(key, factory);
        }
        return factory;
    }

    /** Holds the intent and looks up the activities that take it. */
    final void setIntent(Intent intent, PackageManager packageManager) {
        this.intent = intent;
        targets = packageManager.queryIntentActivities(intent, 0);
    }

    final List<ResolveInfo> getTargets() {
        return targets;
    }

    /** The share intent aimed at the target at itemId, or null when there is none. */
    final Intent intentForItem(int itemId) {
        // With 2 targets, ids 0 and 1 give intents, while 2 or -1 give null, as does any id before
        // setIntent has been called.
        if (intent == null || itemId < 0 || itemId >= targets.size())
            return null;
        ActivityInfo target = targets.get(itemId).activityInfo;
        // The stored intent is copied so that it never gets a component and can still be aimed at
        // any other target.
        Intent aimed = new Intent(intent);
        aimed.setComponent(new ComponentName(target.packageName, target.name));
        return aimed;
    }
}
