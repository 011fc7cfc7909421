/*
 * Keeps private static references to a TaskQueue, MapListActivity, SettingsStore, ConcreteBase and
 * MainActivity, along with integer position and size fields and a readiness flag. The three clear
 * methods share one body. Each tests the five references for null in the same order and copies any
 * non-null one into a local variable, without assigning any field.
 */
package com.mivorio.dev25188.app24854;

public final class CacheHolder {
    private static TaskQueue adapterCache;
    private static MapListActivity imageCache;
    private static SettingsStore bitmapCache;
    private static ConcreteBase textCache;
    private static MainActivity layoutCache;

    /**
     * Both flags are final false constants, so any expression built on them is fixed when the
     * class is compiled.
     */
    private static final boolean enableLogging = false;
    private static final boolean enableDebug = false;

    /**
     * Every int field except retryCount starts at -1, and cacheReady starts false; because all of
     * them are private, they can only change inside this class.
     */
    private static int selectedPosition = -1;
    private static int viewportWidth = -1;
    private static int lastColumns = -1;
    private static int retryCount = 0;
    private static int lastWidth = -1;
    private static int lastHeight = -1;
    private static int lastIndex = -1;
    private static int lastOffset = -1;
    private static int lastSize = -1;
    private static int lastFlags = -1;

    private static boolean cacheReady = false;

    /**
     * With enableLogging false this is Math.max(0, 4) = 4; were it true, Math.max(1, 4) would
     * still give 4.
     */
    private static final int minColumns = Math.max(enableLogging ? 1 : 0, 4);

    // the held references are only read here, nothing is released
    static void clearPrimary() {
        if (adapterCache != null) {
            TaskQueue adapter = adapterCache;
        }
        if (imageCache != null) {
            MapListActivity image = imageCache;
        }
        if (bitmapCache != null) {
            SettingsStore bitmap = bitmapCache;
        }
        if (textCache != null) {
            ConcreteBase text = textCache;
        }
        if (layoutCache != null) {
            MainActivity layout = layoutCache;
        }
    }

    /**
     * Same null checks and local copies as clearPrimary, in the same field order.
     */
    static void clearSecondary() {
        if (adapterCache != null) {
            TaskQueue adapter = adapterCache;
        }
        if (imageCache != null) {
            MapListActivity image = imageCache;
        }
        if (bitmapCache != null) {
            SettingsStore bitmap = bitmapCache;
        }
        if (textCache != null) {
            ConcreteBase text = textCache;
        }
        if (layoutCache != null) {
            MainActivity layout = layoutCache;
        }
    }

    /**
     * Same null checks and local copies as clearPrimary and clearSecondary.
     */
    static void clearTertiary() {
        if (adapterCache != null) {
            TaskQueue adapter = adapterCache;
        }
        if (imageCache != null) {
            MapListActivity image = imageCache;
        }
        if (bitmapCache != null) {
            SettingsStore bitmap = bitmapCache;
        }
        if (textCache != null) {
            ConcreteBase text = textCache;
        }
        if (layoutCache != null) {
            MainActivity layout = layoutCache;
        }
    }
}
