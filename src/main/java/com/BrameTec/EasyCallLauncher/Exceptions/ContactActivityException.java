/*
 * Subclass of LauncherException that adds no behaviour, so callers can catch this case on its own.
 */
package com.BrameTec.EasyCallLauncher.Exceptions;

public class ContactActivityException extends LauncherException {

    public ContactActivityException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ContactActivityException(String detailMessage) {
        super(detailMessage);
    }

}
