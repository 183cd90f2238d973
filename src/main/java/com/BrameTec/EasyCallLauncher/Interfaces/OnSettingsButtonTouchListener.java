/*
 * Implemented by the activity that hosts the settings button; called on each touch-down.
 */
package com.BrameTec.EasyCallLauncher.Interfaces;

public interface OnSettingsButtonTouchListener {
    void onSettingsButtonTouched();
}
