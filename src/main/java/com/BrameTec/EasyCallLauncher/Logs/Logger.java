package com.BrameTec.EasyCallLauncher.Logs;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * A class to duplicate the logs to Crashlytics
 */
public class Logger {

    /**
     * Writes the text under the tag to the Crashlytics log at debug priority.
     */
    public static void log(String logTag, String text){
        Crashlytics.log(Log.DEBUG, logTag, text);
    }
}
