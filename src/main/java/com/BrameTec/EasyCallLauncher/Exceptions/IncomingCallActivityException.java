/*
 * Subclass of LauncherException that adds no behaviour, kept so this case can be thrown and caught
 * separately.
 */
package com.BrameTec.EasyCallLauncher.Exceptions;

public class IncomingCallActivityException extends LauncherException {

    public IncomingCallActivityException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public IncomingCallActivityException(String detailMessage) {
        super(detailMessage);
    }

}
