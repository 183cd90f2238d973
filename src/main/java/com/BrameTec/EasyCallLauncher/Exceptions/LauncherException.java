/*
 * Base checked exception for the launcher. Callbacks that cannot declare checked exceptions can
 * rethrow it wrapped in a RuntimeException, or report it to Crashlytics as a handled, non-fatal
 * error.
 */
package com.BrameTec.EasyCallLauncher.Exceptions;

import com.crashlytics.android.Crashlytics;

public class LauncherException extends Exception{

    public LauncherException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public LauncherException(String detailMessage) {
        super(detailMessage);
    }

    public void throwAsRuntime() {
        throw new RuntimeException(this);
    }

    public void logHandled() {
        Crashlytics.logException(this);
    }
}
