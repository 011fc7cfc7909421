/*
 * Holds static references to a TaskQueue, MapListActivity, SettingsStore, ConcreteBase and
 * MainActivity, together with integer indexes and flags, all shared process-wide through static
 * fields. The three static methods have the same body: each checks every reference for null and
 * copies a non-null one into a local variable, and none of them assigns a field.
 */
package com.mivorio.dev25188.app24854;

public final class ComponentCache
{

    private static TaskQueue adapterCache;
    private static MapListActivity listCache;
    private static SettingsStore loaderCache;
    private static ConcreteBase viewCache;
    private static MainActivity screenCache;
    /**
     * Both flags are compile-time false, so any expression that tests them takes its false branch.
     */
    private static final boolean useSdkFlag = false;
    private static final boolean useLegacyFlag = false;
    private static int colorIndex = -1;
    private static int sizeIndex = -1;
    private static int styleIndex = -1;
    private static int themeIndex = -1;
    private static int fontIndex = -1;
    private static int layoutIndex = -1;
    private static int iconIndex = -1;
    private static int menuIndex = -1;
    private static int tabIndex = -1;
    private static int pageIndex = -1;
    private static boolean dirtyFlag = false;
    /**
     * With useSdkFlag false this is Math.max(0, 4) = 4; with the flag true it would be Math.max(1,
     * 4) = 4, so the value is 4 either way.
     */
    private static final int minThreads = Math.max(useSdkFlag ? 1 : 0, 4);

    public ComponentCache()
    {
    }

    /**
     * References are checked in a fixed order: adapter, list, loader, view, screen; a null
     * reference is passed over without error.
     */
    static void releaseCaches()
    {
        if(adapterCache != null)
        {
            TaskQueue taskqueue = adapterCache;
        }
        if(listCache != null)
        {
            MapListActivity maplistactivity = listCache;
        }
        if(loaderCache != null)
        {
            SettingsStore settingsstore = loaderCache;
        }
        if(viewCache != null)
        {
            ConcreteBase concretebase = viewCache;
        }
        if(screenCache != null)
        {
            MainActivity mainactivity = screenCache;
        }
    }

    static void resetCaches()
    {
        if(adapterCache != null)
        {
            TaskQueue taskqueue = adapterCache;
        }
        if(listCache != null)
        {
            MapListActivity maplistactivity = listCache;
        }
        if(loaderCache != null)
        {
            SettingsStore settingsstore = loaderCache;
        }
        if(viewCache != null)
        {
            ConcreteBase concretebase = viewCache;
        }
        if(screenCache != null)
        {
            MainActivity mainactivity = screenCache;
        }
    }

    static void flushCaches()
    {
        if(adapterCache != null)
        {
            TaskQueue taskqueue = adapterCache;
        }
        if(listCache != null)
        {
            MapListActivity maplistactivity = listCache;
        }
        if(loaderCache != null)
        {
            SettingsStore settingsstore = loaderCache;
        }
        if(viewCache != null)
        {
            ConcreteBase concretebase = viewCache;
        }
        if(screenCache != null)
        {
            MainActivity mainactivity = screenCache;
        }
    }

}
