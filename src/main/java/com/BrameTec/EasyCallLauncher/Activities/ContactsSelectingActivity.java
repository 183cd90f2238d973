/*
 * Lets the user choose which contacts to show, and offers a paid upgrade. onCreate links the
 * add-contact panel to the system's new-contact screen and creates one BillingHelper, which
 * onDestroy disposes. On every resume the contact list is hidden behind a progress bar and a
 * ContactsLoadingAsyncTask is started with a Runnable. When that Runnable runs, it fills the list
 * from the model's full contact array and enables the select-all and select-none buttons if there
 * is at least one contact. purchaseApp asks for confirmation before starting the purchase flow,
 * onActivityResult shows a thanks or limited-version dialog, and onStart and onStop report the
 * activity to EasyTracker.
 */
package com.BrameTec.EasyCallLauncher.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.BrameTec.EasyCallLauncher.Adapters.ContactListAdapter;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.AsyncTasks.ContactsLoadingAsyncTask;
import com.BrameTec.EasyCallLauncher.Billing.BillingHelper;
import com.BrameTec.EasyCallLauncher.Interfaces.PurchasingActivity;
import com.BrameTec.EasyCallLauncher.R;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Активити которое позволяет пользователю выбрать контакты, для отображения на экране.
 */
public class ContactsSelectingActivity extends Activity implements PurchasingActivity {
    /**
     * Request code passed to the billing helper when the purchase flow starts; onActivityResult
     * gets the same code back.
     */
    private static final int PURCHASE_REQUEST_CODE = 42;
    private BillingHelper mBillingHelper;

    /**
     * Вызывается при первом запуске активити. Производит инициализацию и настраиваете интерфейс активити
     *
     * @param savedInstanceState Сохраненное состояние активити
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_selecting_activity);
        View addContactButton = findViewById(R.id.contactListItem_newContactPanel);
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_INSERT on the contacts URI opens the system editor for a new contact;
                // returning here runs onResume again, which reloads the list.
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                startActivity(intent);
            }
        });
        // One helper per activity instance, shared by purchaseApp and onActivityResult and
        // released in onDestroy.
        mBillingHelper = new BillingHelper(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        final LauncherApplication launcherApplication = (LauncherApplication) getApplication();
        final Button selectAllButton = (Button) findViewById(R.id.contactsSelectingActivity_selectAllButton);
        final Button selectNoneButton = (Button) findViewById(R.id.contactsSelectingActivity_selectNoneButton);
        final ListView contactList = ((ListView) findViewById(R.id.contactsSelectingActivity_contactList));
        // The loading state is reset on every resume, not only the first, because contacts may
        // have changed while the activity was paused; the buttons stay disabled until the Runnable
        // below runs.
        contactList.setVisibility(View.GONE);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.contactsSelectingActivity_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        selectAllButton.setEnabled(false);
        selectNoneButton.setEnabled(false);
        // Captures the views and the application as finals so the loading task can update the
        // screen when it invokes this Runnable.
        Runnable contactsUpdatedHandler = new Runnable() {
            @Override
            public void run() {
                // The adapter gets every contact, not only the enabled ones, so the user can
                // toggle each one.
                final ContactListAdapter contactListAdapter = new ContactListAdapter(ContactsSelectingActivity.this,
                        launcherApplication,
                        R.layout.contact_list_item,
                        launcherApplication.getModel().getAllContactArray());
                contactList.setAdapter(contactListAdapter);
                contactList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // With zero contacts the select buttons stay disabled, as set above, and get no
                // click listeners.
                if (launcherApplication.getModel().getAllContactArray().size() > 0) {
                    selectAllButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contactListAdapter.selectAllContacts();
                        }
                    });
                    selectNoneButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contactListAdapter.deselectAllContacts();
                        }
                    });
                    selectAllButton.setEnabled(true);
                    selectNoneButton.setEnabled(true);
                }
            }
        };
        // A new task is created on each resume, because an AsyncTask instance can execute only
        // once.
        ContactsLoadingAsyncTask contactsLoadingAsyncTask = new ContactsLoadingAsyncTask(this, launcherApplication.getModel(), contactsUpdatedHandler);
        contactsLoadingAsyncTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing helper made in onCreate.
        mBillingHelper.dispose();
    }

    @Override
    public void purchaseApp() {
        // create appropriate dialog box
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // The dialog only asks for confirmation; nothing is bought until the positive button is
        // pressed.
        dialogBuilder.setTitle(getString(R.string.purchaseDialogTitle));
        dialogBuilder.setMessage(getString(R.string.purchaseDialogText));
        dialogBuilder.setPositiveButton(getString(R.string.purchaseDialogOkTitle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // start purchase flow
                mBillingHelper.purchaseApp(ContactsSelectingActivity.this, PURCHASE_REQUEST_CODE);
            }
        });
        // The cancel listener is empty, so pressing it only closes the dialog.
        dialogBuilder.setNegativeButton(getString(R.string.purchaseDialogCancelTitle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        if (mBillingHelper.getIabHelper().handleActivityResult(requestCode, resultCode, data)) {
            LauncherApplication launcherApplication = (LauncherApplication) getApplication();
            // isAppPayed chooses between the thanks message and the limited-version message.
            if (launcherApplication.isAppPayed()) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(getString(R.string.thanksDialogTitle));
                dialogBuilder.setMessage(getString(R.string.thanksDialogText));
                dialogBuilder.setPositiveButton(getString(R.string.thanksDialogOkTitle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(getString(R.string.limitedTitle));
                dialogBuilder.setMessage(getString(R.string.limitedText));
                dialogBuilder.setPositiveButton(getString(R.string.okButtonTitle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // activityStart here and activityStop in onStop form a pair that marks the span in which
        // the activity is visible.
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.activityStop(this);
    }
}
