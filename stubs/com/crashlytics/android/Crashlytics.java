package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crashlytics crash-report service, which is not rebuilt here: every call is
 * written to the device log under the tag "Crashlytics".
 */
public class Crashlytics {

    private static final String LOG_TAG = "Crashlytics";

    public static void start(Context context) {
        Log.i(LOG_TAG, "start " + context.getPackageName());
    }

    /**
     * Logs under the Crashlytics tag with tag in the text; the library logs under tag itself.
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, LOG_TAG, tag + ": " + message);
    }

    public static void logException(Throwable throwable) {
        Log.e(LOG_TAG, "handled exception", throwable);
    }

    public static void setBool(String key, boolean value) {
        Log.d(LOG_TAG, key + " = " + value);
    }

    public static void setInt(String key, int value) {
        Log.d(LOG_TAG, key + " = " + value);
    }
}
