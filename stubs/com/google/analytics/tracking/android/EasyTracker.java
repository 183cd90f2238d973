package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics tracker, which is not rebuilt here: activity starts and stops
 * are written to the device log under the tag "EasyTracker".
 */
public class EasyTracker {

    private static final String LOG_TAG = "EasyTracker";
    private static EasyTracker sInstance;

    /**
     * context is ignored here; the library's EasyTracker reads its settings through it.
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void activityStart(Activity activity) {
        Log.i(LOG_TAG, "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i(LOG_TAG, "activityStop " + activity.getClass().getSimpleName());
    }
}
