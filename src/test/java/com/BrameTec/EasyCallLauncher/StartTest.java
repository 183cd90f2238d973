/*
 * Start-up checks for the whole app, plus a check that logging and activity tracking reach the
 * device log. The first test verifies the fresh-install state, then paints the screen, with the
 * open dialog laid over it, into a PNG. The second drives Logger, ModelException and
 * DialerActivity, then looks for their lines under the Crashlytics and EasyTracker tags.
 */
package com.BrameTec.EasyCallLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Activities.DialerActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.Exceptions.ModelException;
import com.BrameTec.EasyCallLauncher.Logs.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the phone creates the application from the manifest, has its sticky battery
 * broadcast, and starts the activity the manifest gives for MAIN/LAUNCHER. Writes a picture of
 * the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsTheLockScreen() throws Exception {
        LauncherApplication app = Device.app();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        TextView text = activity.findViewById(R.id.lockScreenActivity_unlockHintText);
        assertEquals(app.getString(R.string.noContactsText), text.getText().toString());
        // getBoolean falls back to true, so false proves that start-up stored false for the
        // incoming-call preference.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(app.getString(R.string.incomingCallReplacePreferenceKey), true));
        assertTrue(app.isBillingChecked());
        assertFalse(app.isAppPayed());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Device.wait(100);
        View decor = activity.getWindow().getDecorView().getRootView();
        // The bitmap is the window's size, and the dialog's decor is drawn from its top-left
        // corner over the screen. FileOutputStream throws FileNotFoundException if the target
        // directory does not exist.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void crashLogAndAnalyticsReachTheStandIns() {
        Device.app();
        Logger.log("Test", "hello");
        new ModelException("broken").logHandled();
        // Running setup and then stop gives both an activityStart and an activityStop line.
        Robolectric.buildActivity(DialerActivity.class).setup().stop();
        // "Test: hello" matches the "tag: message" form that Crashlytics.log writes for
        // Logger.log("Test", "hello").
        assertTrue(logged("Crashlytics", "Test: hello"));
        assertTrue(logged("Crashlytics", "handled exception"));
        assertTrue(logged("EasyTracker", "activityStart DialerActivity"));
        assertTrue(logged("EasyTracker", "activityStop DialerActivity"));
    }

    /**
     * Looks for an exact, case-sensitive match among the lines logged under tag; one match is
     * enough.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
