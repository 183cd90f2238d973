package com.BrameTec.EasyCallLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
        // The lock screen's hint animation loops for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        TextView text = activity.findViewById(R.id.lockScreenActivity_unlockHintText);
        assertEquals(app.getString(R.string.noContactsText), text.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(app.getString(R.string.incomingCallReplacePreferenceKey), true));
        assertTrue(app.isBillingChecked());
        assertFalse(app.isAppPayed());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
