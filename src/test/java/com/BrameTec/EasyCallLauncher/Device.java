/*
 * Test fixtures standing in for the phone. They provide a content provider registered under the
 * contacts authority, the application with a paused frame clock and a sticky battery broadcast,
 * the default-home choice, and helpers that read and click the latest dialog. Each helper that
 * changes something ends by moving the main looper's clock, so posted work and frames run before a
 * test asserts.
 */
package com.BrameTec.EasyCallLauncher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.ContactsContract;

import com.BrameTec.EasyCallLauncher.Activities.LockScreenActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The test's part of the phone: its contacts provider, its battery broadcast, its clock.
 */
public class Device {

    /**
     * Stands in for the phone's contacts provider: answers the phone list and the phone lookup
     * from the rows a test gives (id, name, number, photo uri or null).
     */
    public static class Contacts extends ContentProvider {
        /**
         * Rows are kept in insertion order, and query returns them in that order.
         */
        final List<String[]> rows = new ArrayList<String[]>();

        public Contacts add(String id, String name, String number, String photo) {
            rows.add(new String[]{id, name, number, photo});
            if (photo != null) {
                // Opening the photo uri through the resolver then yields the launcher icon from
                // the source tree, read relative to the working directory.
                shadowOf(app().getContentResolver()).registerInputStreamSupplier(Uri.parse(photo), () -> {
                    try {
                        return new FileInputStream("src/main/res/drawable/ic_launcher.png");
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
            return this;
        }

        public void remove(String id) {
            rows.removeIf(row -> row[0].equals(id));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The phone lookup's path begins with phone_lookup; any other uri, such as the phone
            // list, returns every row and ignores selection and order.
            boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // Numbers are compared by their digits only: 555-0101 and 5550101 both become
                // 5550101 and match. The last segment is the number the lookup encoded, already
                // decoded by getLastPathSegment.
                if (lookup && !row[2].replaceAll("\\D", "").equals(uri.getLastPathSegment().replaceAll("\\D", ""))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns are filled by name: Phone.CONTACT_ID and PhoneLookup._ID map to the
                    // id, and Phone's data1 and PhoneLookup's number map to the number; a column
                    // not named here stays null.
                    switch (projection[i]) {
                        case "_id": case "contact_id": values[i] = row[0]; break;
                        case "display_name": values[i] = row[1]; break;
                        case "data1": case "number": values[i] = row[2]; break;
                        case "photo_uri": values[i] = row[3]; break;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The application, with the phone's sticky battery broadcast already sent. */
    public static LauncherApplication app() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // The paused flag also marks that this setup already ran, so later calls only return the
        // application.
        if (!ShadowChoreographer.isPaused()) {
            // The lock screen's hint animation loops for ever: frames run only as the clock moves.
            ShadowChoreographer.setPaused(true);
            battery(80, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        }
        return app;
    }

    public static Contacts contacts() {
        // This registers a new provider under the contacts authority, so resolver queries for
        // contacts uris reach it; rows must be added to the returned instance.
        return Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Enables the contacts as the choose-contacts screen does. */
    public static void enable(String... ids) {
        LauncherApplication app = app();
        // The model must know the contacts before their ids can be enabled.
        app.getModel().refillContacts(app);
        for (String id : ids) {
            app.getModel().enableContactAndSave(id, app);
        }
    }

    public static void battery(int level, int scale, int status) {
        // The broadcast is sticky, so a receiver registered after this call still gets the last
        // battery state when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        wait(50);
    }

    /** Makes this app the phone's preferred home screen, as the user's choice would. */
    public static void makeDefaultLauncher() {
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ComponentName launcher = new ComponentName(app(), LockScreenActivity.class);
        // Without this the app is not the default launcher, and IncomingCallTest shows that calls
        // are then ignored.
        app().getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[]{launcher}, launcher);
    }

    public static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown in this test.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    public static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // The wait lets the click's posted work run, such as dismissing the dialog or starting a
        // flow.
        wait(50);
    }

    /** Lets the clock move, so that frames are drawn and what waits for them runs. */
    public static void wait(int millis) {
        // Advances the main looper's clock by the given time and runs every task and, with the
        // choreographer paused, every frame that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
