/*
 * Base activity for the launcher's screens. It disables the back button and gives typed access to
 * LauncherApplication. It registers battery and signal receivers while resumed and unregisters
 * them on pause, and reports start and stop to EasyTracker. On create and resume it finishes
 * itself if the application is in its closing state.
 */
package com.BrameTec.EasyCallLauncher.Activities;

import android.app.Activity;
import android.os.Bundle;

import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.Receivers.BatteryStateReceiver;
import com.BrameTec.EasyCallLauncher.Receivers.SignalStrengthReceiver;
import com.google.analytics.tracking.android.EasyTracker;

public class LauncherActivity extends Activity {

    /**
     * These are created in onResume when null and set back to null in onPause, so each resume
     * registers a new pair.
     */
    private BatteryStateReceiver mBatteryStateReceiver;
    private SignalStrengthReceiver mSignalStrengthReceiver;

    /**
     * The cast assumes the manifest declares LauncherApplication as the application class.
     */
    protected LauncherApplication getLauncherApplication() {
        return (LauncherApplication) getApplication();
    }

    // Disable back button
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Null checks are needed because onResume returns early while closing, and then nothing
        // was registered.
        if (mBatteryStateReceiver != null) {
            mBatteryStateReceiver.unregister();
            mBatteryStateReceiver = null;
        }
        if (mSignalStrengthReceiver != null) {
            mSignalStrengthReceiver.unregister();
            mSignalStrengthReceiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is ignored here, so a subclass's onCreate keeps running its setup after super
        // even when the activity is finishing.
        checkForClosing();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the application is closing, no receivers are registered, so a finishing activity
        // leaves nothing registered.
        if (checkForClosing()) {
            return;
        }

        if (mBatteryStateReceiver == null) {
            mBatteryStateReceiver = new BatteryStateReceiver();
        }
        mBatteryStateReceiver.register(this);

        if (mSignalStrengthReceiver == null) {
            mSignalStrengthReceiver = new SignalStrengthReceiver();
        }
        mSignalStrengthReceiver.register(this);

    }

    private boolean checkForClosing(){
        boolean result = false;

        if (getLauncherApplication().isClosing()) {
            // Only the activity at the root of its task calls finishClosing; every other activity
            // just finishes.
            if (isTaskRoot()) {
                getLauncherApplication().finishClosing();
            }

            finish();
            result=true;
        }

        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics sees each visible period of every
        // launcher screen.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
