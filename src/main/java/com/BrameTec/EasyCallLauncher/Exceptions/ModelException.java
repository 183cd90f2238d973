/*
 * Subclass of LauncherException with no added behaviour; carries a message and an optional cause.
 */
package com.BrameTec.EasyCallLauncher.Exceptions;

public class ModelException extends LauncherException {

    public ModelException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ModelException(String detailMessage) {
        super(detailMessage);
    }

}
