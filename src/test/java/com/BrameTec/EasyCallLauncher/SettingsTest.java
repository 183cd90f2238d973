/*
 * Robolectric tests for the lock screen's hidden path to settings and for the settings screen.
 * startLockScreen fills controller, lock and button, which touch, count and visibility read, so it
 * must run first. touch sends the settings button events at points of the lock-screen content;
 * dragging it once round the top, right and bottom edges counts down from 3 and opens
 * SettingsActivity at 0. Other tests cover the preference list, the default-launcher button and
 * the dialog offered when the lock screen starts.
 */
package com.BrameTec.EasyCallLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Activities.ContactsSelectingActivity;
import com.BrameTec.EasyCallLauncher.Activities.FakeHome;
import com.BrameTec.EasyCallLauncher.Activities.LockScreenActivity;
import com.BrameTec.EasyCallLauncher.Activities.SettingsActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private LauncherApplication app;
    private ActivityController<LockScreenActivity> controller;
    private LockScreenActivity lock;
    private View button;

    @Before
    public void setUp() {
        app = Device.app();
    }

    private void startLockScreen() {
        controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        lock = controller.get();
        // touch subtracts the button's left and top, and the first test reads the content's size,
        // so the views must already be placed before the tests go on.
        Device.wait(100);
        button = lock.findViewById(R.id.lockScreenActivity_settingButton);
    }

    /** A finger at (x, y) of the lock screen's content. */
    private void touch(int action, int x, int y) {
        // A MotionEvent given to a view uses that view's own coordinates, so the button's left and
        // top are subtracted. As the dragged button moves, one content point gives changing local
        // coordinates.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x - button.getLeft(), y - button.getTop(), 0));
        Device.wait(50);
    }

    private String count() {
        return ((TextView) lock.findViewById(R.id.lockScreenActivity_settingButtonText)).getText().toString();
    }

    private int visibility(int id) {
        return lock.findViewById(id).getVisibility();
    }



    @Test
    public void draggingRoundTheEdgesOpensSettingsAndComingBackLocks() {
        startLockScreen();
        View content = lock.findViewById(R.id.lockScreenActivity_lockScreenContentLayout);
        int width = content.getWidth();
        int height = content.getHeight();

        // Each leg covers one edge: right by the width along the top, down by the height, then
        // left along the bottom. Each leg lowers the count and hides that edge's track; at 0
        // settings opens and the app is no longer locked.
        touch(MotionEvent.ACTION_DOWN, 40, 40);
        assertEquals(View.INVISIBLE, visibility(R.id.lockScreenActivity_fingerImage));
        assertNull(lock.findViewById(R.id.lockScreenActivity_fingerImage).getAnimation());
        touch(MotionEvent.ACTION_MOVE, 40 + width, 40);
        assertEquals("2", count());
        assertEquals(View.INVISIBLE, visibility(R.id.lockScreenActivity_topTrack));
        touch(MotionEvent.ACTION_MOVE, 40 + width, 40 + height);
        assertEquals("1", count());
        assertEquals(View.INVISIBLE, visibility(R.id.lockScreenActivity_rightTrack));
        touch(MotionEvent.ACTION_MOVE, 40, 40 + height);
        assertEquals("0", count());
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.isInSettings());
        assertFalse(app.isLocked());

        // Pausing and resuming locks the app again, resets the count to 3 and shows all three
        // tracks.
        controller.pause().resume();
        assertTrue(app.isLocked());
        assertEquals("3", count());
        assertEquals(View.VISIBLE, visibility(R.id.lockScreenActivity_topTrack));
        assertEquals(View.VISIBLE, visibility(R.id.lockScreenActivity_rightTrack));
        assertEquals(View.VISIBLE, visibility(R.id.lockScreenActivity_bottomTrack));
    }

    @Test
    public void aMoveShortOfTheCornerKeepsTheCountAndReleaseReturnsTheButton() {
        startLockScreen();
        touch(MotionEvent.ACTION_DOWN, 40, 40);
        // Moving 100 pixels along the top stops short of the corner, so the count stays 3 while
        // the button follows the finger: its margin is 140 - 40 = 100. Release returns it to
        // margin 0 against the parent's left edge.
        touch(MotionEvent.ACTION_MOVE, 140, 40);
        assertEquals("3", count());
        assertEquals(100, ((RelativeLayout.LayoutParams) button.getLayoutParams()).leftMargin);
        touch(MotionEvent.ACTION_UP, 140, 40);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        assertEquals(0, params.leftMargin);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals("3", count());
    }

    @Test
    public void settingsListsThePreferencesAndKeepsTicks() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Device.wait(100);
        ListView list = settings.findViewById(android.R.id.list);
        // There are eight rows, and the dialpad starts on. The loop clicks the select-contacts
        // row, which opens ContactsSelectingActivity, and the dialpad row, which turns it off;
        // getView builds a row only so performItemClick has a view to pass.
        assertEquals(8, list.getAdapter().getCount());
        assertTrue(app.isDialpadEnabled());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CharSequence title = ((Preference) list.getAdapter().getItem(i)).getTitle();
            if (title.equals(app.getString(R.string.selectContactsPreferenceTitle))
                    || title.equals(app.getString(R.string.dialpadPreferenceTitle))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertEquals(ContactsSelectingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.isDialpadEnabled());

        settings.findViewById(R.id.settingsActivity_exitButton).performClick();
        // Exit starts a chooser around a HOME intent, so a home screen can be picked.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void settingMakesTheAppTheHomeScreenThroughFakeHome() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Button change = settings.findViewById(R.id.settingsActivity_changeDefaultsButton);
        // While the app is not yet the default, the button offers to set it. The hint dialog's
        // positive button starts a HOME intent and leaves FakeHome disabled.
        assertEquals(app.getString(R.string.setDefaultButtonText), change.getText().toString());
        change.performClick();
        assertEquals(app.getString(R.string.preferredAppHintDialogTitle), Device.latestDialogTitle());
        Device.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, FakeHome.class)));
    }

    @Test
    public void whileTheDefaultTheButtonClearsTheDefaults() {
        Device.makeDefaultLauncher();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Button change = settings.findViewById(R.id.settingsActivity_changeDefaultsButton);
        // When the app is the default, the same button clears the defaults and starts a HOME
        // intent.
        assertEquals(app.getString(R.string.clearDefaultsButtonText), change.getText().toString());
        change.performClick();
        assertFalse(app.isLauncherDefault());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theLockScreensOfferLeadsToTheHintOrJustCloses() {
        startLockScreen();
        assertEquals(app.getString(R.string.makeDefaultQuestionTitle), Device.latestDialogTitle());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Declining closes the offer and opens nothing else: the latest dialog is still the offer.
        Device.clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(offer.isShowing());
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());

        startLockScreen();
        // The second lock screen must make the offer again; accepting leads to the preferred-app
        // hint dialog.
        Device.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.preferredAppHintDialogTitle), Device.latestDialogTitle());
    }
}
