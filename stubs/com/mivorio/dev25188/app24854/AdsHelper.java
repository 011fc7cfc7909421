/*
 * Plain stand-in for the ad service, which is not rebuilt here: the app shows no ads, so each
 * lifecycle call only notes that it was made.
 */
package com.mivorio.dev25188.app24854;

import android.util.Log;

final class AdsHelper {
    private static final String TAG = "Ads";

    private AdsHelper() {
    }

    static void setUp() {
        Log.d(TAG, "setUp: no ads");
    }

    static void onStart() {
        Log.d(TAG, "onStart");
    }

    static void onResume() {
        Log.d(TAG, "onResume");
    }

    static void onPause() {
        Log.d(TAG, "onPause");
    }

    static void stopRefresh() {
        Log.d(TAG, "stopRefresh");
    }

    static void onStop() {
        Log.d(TAG, "onStop");
    }
}
