/*
 * Subclass of LauncherException that adds no behaviour; carries a message and an optional cause.
 */
package com.BrameTec.EasyCallLauncher.Exceptions;

public class BillingException extends LauncherException {

    public BillingException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BillingException(String detailMessage) {
        super(detailMessage);
    }
}
