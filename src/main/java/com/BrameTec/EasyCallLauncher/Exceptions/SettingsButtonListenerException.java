/*
 * Checked exception that SettingsButtonListener throws on an invalid button state or corner;
 * onTouch rethrows it unchecked.
 */
package com.BrameTec.EasyCallLauncher.Exceptions;

public class SettingsButtonListenerException extends LauncherException {

    public SettingsButtonListenerException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SettingsButtonListenerException(String detailMessage) {
        super(detailMessage);
    }
}
