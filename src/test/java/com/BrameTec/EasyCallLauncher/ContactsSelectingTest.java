/*
 * Robolectric tests for the choose-contacts screen: loading in the background, tapping rows,
 * select all and select none, the five-contact limit without a purchase, the purchase dialogs, and
 * storing the choice in the default shared preferences. AsyncTasks are captured instead of run, so
 * each test decides when the contacts load; Device supplies the provider, the dialogs and the
 * clock.
 */
package com.BrameTec.EasyCallLauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Activities.ContactsSelectingActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.Contacts.ContactDescription;
import com.BrameTec.EasyCallLauncher.Model.Model;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsSelectingTest {

    private LauncherApplication app;
    private Device.Contacts contacts;
    /**
     * These are the Runnables the AsyncTask executor was given; open runs them by hand.
     */
    private final List<Runnable> background = new ArrayList<Runnable>();

    @Before
    public void setUp() {
        app = Device.app();
        contacts = Device.contacts();
        // Replaces the AsyncTask executor, so doInBackground waits until the test runs the queued
        // Runnable.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    private void addContacts(int count) {
        for (int i = 1; i <= count; i++) {
            // This gives ids 1 to count, names "Name 1" and up, and numbers 555-0101 to 555-0109
            // for counts up to nine.
            contacts.add(String.valueOf(i), "Name " + i, "555-010" + i, null);
        }
    }

    private ContactsSelectingActivity open() {
        ContactsSelectingActivity activity = Robolectric.buildActivity(ContactsSelectingActivity.class).setup().get();
        // The loop iterates over a copy, so a task that queues more work cannot change the list
        // mid-loop. This runs the queued load of every activity built so far, and the wait lets
        // onPostExecute run on the main looper.
        for (Runnable task : new ArrayList<Runnable>(background)) {
            task.run();
        }
        background.clear();
        Device.wait(50);
        return activity;
    }

    private static View tap(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.contactsSelectingActivity_contactList);
        // The adapter builds a fresh row rather than the test finding one on screen, so no layout
        // pass is needed; the returned row is read for its name, number and check state.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.contactListItem_contentLayout).performClick();
        Device.wait(50);
        return row;
    }

    private String[] enabledNames(Model model) {
        List<String> names = new ArrayList<String>();
        for (ContactDescription contact : model.getEnabledContactArray()) {
            names.add(contact.getName());
        }
        return names.toArray(new String[0]);
    }



    @Test
    public void contactsLoadInTheBackgroundAndTheChoiceIsKept() {
        contacts.add("1", "Bob", "555-0101", null).add("2", "Alice", "555-0102", null).add("3", "Carol", "555-0103", null);
        // The screen is built without running the queued load, so it is still in its loading
        // state.
        ContactsSelectingActivity activity = Robolectric.buildActivity(ContactsSelectingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contactsSelectingActivity_progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contactsSelectingActivity_contactList).getVisibility());
        assertFalse(activity.findViewById(R.id.contactsSelectingActivity_selectAllButton).isEnabled());

        // open builds a second screen and runs the queued loads of both.
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.contactsSelectingActivity_progressBar).getVisibility());
        ListView list = activity.findViewById(R.id.contactsSelectingActivity_contactList);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.contactsSelectingActivity_selectAllButton).isEnabled());
        // Row 0 is Alice although Bob was added first, so the list is ordered by name.
        View row = tap(activity, 0);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.contactListItem_contactName)).getText().toString());
        assertEquals("555-0102", ((TextView) row.findViewById(R.id.contactListItem_contactPhone)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.contactListItem_checkBox)).isChecked());

        // After a restart the model is read anew from the same preferences.
        Model restarted = new Model();
        restarted.fillContacts(app);
        assertArrayEquals(new String[]{"Alice"}, enabledNames(restarted));
        // The choice is stored as a JSON array of contact ids under enabledContactsList.
        assertArrayEquals(new String[]{"2"}, new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(app)
                .getString("enabledContactsList", null), String[].class));
        contacts.remove("2");
        restarted.refillContacts(app);
        // An enabled id whose contact has left the provider is dropped on refill.
        assertEquals(0, restarted.getEnabledContactArray().size());
    }

    @Test
    public void selectAllSelectNoneAndAddContact() {
        addContacts(5);
        ContactsSelectingActivity activity = open();
        activity.findViewById(R.id.contactsSelectingActivity_selectAllButton).performClick();
        assertEquals(5, app.getModel().getEnabledContactArray().size());
        // With exactly five contacts, select all enables them all without showing a dialog.
        assertNull(Device.latestDialogTitle());
        activity.findViewById(R.id.contactsSelectingActivity_selectNoneButton).performClick();
        assertEquals(0, app.getModel().getEnabledContactArray().size());

        activity.findViewById(R.id.contactListItem_newContactPanel).performClick();
        // The new-contact panel hands off to the system's insert-contact screen.
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
    }

    @Test
    public void aSixthContactNeedsAPurchaseAndTheStoreAnswersUnpaid() {
        addContacts(6);
        ContactsSelectingActivity activity = open();
        for (int i = 0; i < 6; i++) {
            tap(activity, i);
        }
        // The sixth tap is refused because five is the limit while unpaid, and the purchase offer
        // appears instead.
        assertEquals(5, app.getModel().getEnabledContactArray().size());
        assertEquals(app.getString(R.string.purchaseDialogTitle), Device.latestDialogTitle());
        Device.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // The positive button starts the store flow for a result rather than enabling anything.
        ShadowActivity.IntentForResult flow = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.vending.billing.PURCHASE", flow.intent.getAction());
        // An OK result with an empty Intent counts as not bought: the limited dialog shows and the
        // flag stays false.
        shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.limitedTitle), Device.latestDialogTitle());
        assertFalse(app.isAppPayed());

        // Setting the flag directly lifts the limit, so the refused sixth row can now be enabled.
        app.setIsPayed(true);
        tap(activity, 5);
        assertEquals(6, app.getModel().getEnabledContactArray().size());
        activity.purchaseApp();
        Device.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        // The result is as empty as before; only the stored flag differs, and now the thanks
        // dialog shows.
        assertEquals(app.getString(R.string.thanksDialogTitle), Device.latestDialogTitle());
    }

    @Test
    public void selectAllOverFiveAsksForAPurchaseAndCancelOnlyCloses() {
        addContacts(6);
        ContactsSelectingActivity activity = open();
        activity.findViewById(R.id.contactsSelectingActivity_selectAllButton).performClick();
        // With more than five contacts, select all enables none while unpaid.
        assertEquals(0, app.getModel().getEnabledContactArray().size());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.purchaseDialogTitle), Device.latestDialogTitle());
        Device.clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(offer.isShowing());
        // Cancel only closes the offer: no store flow starts and no other dialog replaces it.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }
}
