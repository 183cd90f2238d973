/*
 * Subclass of LauncherException with no added behaviour; built from a message and an optional
 * cause.
 */
package com.BrameTec.EasyCallLauncher.Exceptions;

public class DialerActivityException extends LauncherException {

    public DialerActivityException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DialerActivityException(String detailMessage) {
        super(detailMessage);
    }

}
