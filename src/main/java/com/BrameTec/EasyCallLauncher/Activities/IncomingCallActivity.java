/*
 * Full-screen incoming-call screen that shows over the lock screen. It displays the caller's name
 * and photo when the number matches a contact, and otherwise the raw number from the "phoneNumber"
 * extra. Answering broadcasts an emulated headset plug, then a headset-hook key release, asks the
 * application to close and finishes. Declining reaches the ITelephony interface by calling
 * TelephonyManager's non-public getITelephony method through reflection, then calls endCall on it.
 */
package com.BrameTec.EasyCallLauncher.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.BrameTec.EasyCallLauncher.Contacts.ContactDescription;
import com.BrameTec.EasyCallLauncher.Controls.AutofitTextView;
import com.BrameTec.EasyCallLauncher.Exceptions.IncomingCallActivityException;
import com.BrameTec.EasyCallLauncher.Logs.Logger;
import com.BrameTec.EasyCallLauncher.R;
import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IncomingCallActivity extends LauncherActivity {

    /**
     * Tag passed to Logger for this screen's messages.
     */
    private static final String LOG_TAG = "IncomingCallActivity";

    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.incoming_call_activity);

        String phoneNumber = getIntent().getStringExtra("phoneNumber");               // Fetch information of calling number

        ImageButton answerButton = (ImageButton) findViewById(R.id.incomingCallActivity_answerButton);
        answerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                acceptCall();
            }
        });
        ImageButton declineButton = (ImageButton) findViewById(R.id.incomingCallActivity_declineButton);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rejectCall();
            }
        });

        // Get contact info from phone number
        ContactDescription contactDescription = ContactDescription.getContactDescriptionByNumber(this, phoneNumber);

        AutofitTextView contactText = (AutofitTextView) findViewById(R.id.incomingCallActivity_contactFrameAndText);

        // Check if we find something and display all prettily
        if (contactDescription != null) {
            contactText.setText(contactDescription.getName());

            // The photo is set only when the contact has one; otherwise the image view keeps
            // whatever the layout gives it.
            if (contactDescription.getPhotoUri() != null) {
                ImageView contactImageView = (ImageView) findViewById(R.id.incomingCallActivity_contactImage);
                contactImageView.setImageURI(contactDescription.getPhotoUri());
            }
        } else {
            contactText.setText(phoneNumber);
        }

        Typeface unlockTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        contactText.setTypeface(unlockTypeface);

        // These flags let the window appear over the lock screen and dismiss a non-secure
        // keyguard, so the call can be answered without unlocking first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    // Answer call button clicked
    private void acceptCall() {
        // The plug broadcast goes out first, so a headset is reported as connected before the
        // hook-button event below is sent.
        setHeadSetConnectEmulated();
        // Emulate headset button release
        Intent buttonUP = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // Only the key release is sent. The ordered broadcast reaches only receivers that hold
        // CALL_PRIVILEGED.
        KeyEvent buttonUPEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        buttonUP.putExtra(Intent.EXTRA_KEY_EVENT, buttonUPEvent);
        getApplicationContext().sendOrderedBroadcast(buttonUP, "android.permission.CALL_PRIVILEGED");

        // After answering, the application is asked to close and this screen finishes as well.
        getLauncherApplication().closeApplication();
        finish();
    }

    // Make system think that headset is inserted
    private void setHeadSetConnectEmulated() {
        Intent headSetPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
        // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime and
        // skips manifest receivers. A state of 1 reports the headset as plugged in.
        headSetPluggedIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        headSetPluggedIntent.putExtra("state", 1);
        headSetPluggedIntent.putExtra("name", "Headset");

        // A failure here is only logged through logHandled, and acceptCall still goes on to send
        // the key event.
        try {
            sendOrderedBroadcast(headSetPluggedIntent, null);
        } catch (Exception e) {
            IncomingCallActivityException ex = new IncomingCallActivityException("Can't emulate plugging headset", e);
            ex.logHandled();
        }
    }

    // Decline call button clicked
    private void rejectCall() {
        // Reaches the hidden call-control interface step by step through reflection. Each lookup
        // has its own catch that wraps the failure in IncomingCallActivityException and calls
        // finish before returning.
        Logger.log(LOG_TAG, "Rejecting call....");
        // Get the getITelephony() method
        TelephonyManager telephonyManager =  (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        Class classTelephony;
        try {
            // This resolves the runtime class of the manager instance. getDeclaredMethod below
            // searches only that class, not its superclasses.
            classTelephony = Class.forName(telephonyManager.getClass().getName());
        } catch (ClassNotFoundException e) {
            // can't do anything here. Package should exists
            IncomingCallActivityException ex = new IncomingCallActivityException("Can't find system class fro telephony", e);
            ex.throwAsRuntime();
            finish();
            return;
        }

        Method methodGetITelephony;
        try {
            methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony");
        } catch (NoSuchMethodException e) {
            // can't do anything. Method should exists in used SDK revision
            IncomingCallActivityException ex = new IncomingCallActivityException("Can't find method in system class fro telephony", e);
            ex.throwAsRuntime();
            finish();
            return;
        }

        // Ignore that the method is supposed to be private
        methodGetITelephony.setAccessible(true);

        // Invoke getITelephony() to get the ITelephony interface
        ITelephony telephonyService;
        try {
            // Invoked with no arguments on the TelephonyManager instance; the result is cast to
            // the ITelephony binder interface.
            telephonyService = (ITelephony)methodGetITelephony.invoke(telephonyManager);
        } catch (IllegalAccessException e) {
            // can't do anything. This method shouldbe accessible
            IncomingCallActivityException ex = new IncomingCallActivityException("Can't access method in system class fro telephony", e);
            ex.throwAsRuntime();
            finish();
            return;
        } catch (InvocationTargetException e) {
            // can't do anything. This method shouldbe accessible
            IncomingCallActivityException ex = new IncomingCallActivityException("Can't invoke method in system class fro telephony", e);
            ex.throwAsRuntime();
            finish();
            return;
        }

        try {
            // endCall is a binder call into another process, which is why it can raise
            // RemoteException.
            telephonyService.endCall();
        } catch (RemoteException e) {
            // can't do anything here
            IncomingCallActivityException ex = new IncomingCallActivityException("Can't end call", e);
            ex.throwAsRuntime();
        }

        finish();
    }


}
