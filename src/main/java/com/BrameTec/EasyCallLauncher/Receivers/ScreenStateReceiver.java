/*
 * Relocks the launcher through the application on every screen-off broadcast, and skips this while
 * the application reports a call in process.
 */
package com.BrameTec.EasyCallLauncher.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;

/**
 * Locks the launcher again when the screen goes off, unless a call is in process.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    private LauncherApplication mApplication;

    /**
     * The constructor argument rules out a manifest declaration, so the receiver is registered at
     * run time, which is the only way screen-off is delivered.
     */
    public ScreenStateReceiver(LauncherApplication application) {
        mApplication = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !mApplication.isCallInProcess()) {
            mApplication.lockScreen();
        }
    }
}
