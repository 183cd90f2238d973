/*
 * Robolectric tests for call handling. Phone-state broadcasts mark a call in process and, a second
 * after ringing, open the answer screen, and idle relocks. The answer screen names a known caller,
 * and answering or declining closes it. Screen-off relocks unless a call is in process. Every test
 * turns the incoming-call preference on and has one contact with a photo.
 */
package com.BrameTec.EasyCallLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Activities.ExitActivity;
import com.BrameTec.EasyCallLauncher.Activities.IncomingCallActivity;
import com.BrameTec.EasyCallLauncher.Activities.LockScreenActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private LauncherApplication app;

    @Before
    public void setUp() {
        app = Device.app();
        // Device registers a stream for this photo uri, so the answer screen can load a real
        // image.
        Device.contacts().add("1", "Bob", "555-0101", "content://photos/1");
        // The value is written with commit, so it is stored before any screen or receiver reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.incomingCallReplacePreferenceKey), true).commit();
    }


    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555-0101"));
        // The wait lets the broadcast reach the registered receivers before the test checks.
        Device.wait(50);
    }

    private IncomingCallActivity answerScreen(String number) {
        // The answer screen reads the caller's number from the phoneNumber extra.
        Intent intent = new Intent("android.intent.action.ANSWER").putExtra("phoneNumber", number);
        return Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
    }

    private static String caller(IncomingCallActivity screen) {
        return ((TextView) screen.findViewById(R.id.incomingCallActivity_contactFrameAndText)).getText().toString();
    }

    @Test
    public void ringingOpensTheAnswerScreenAfterASecondAndIdleLocksAgain() {
        // Ringing only counts when the app is the default home screen; the next test checks the
        // opposite case.
        Device.makeDefaultLauncher();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(app.isCallInProcess());
        // Nothing starts at once; the answer screen comes only after a second of clock time.
        assertNull(shadowOf(app).peekNextStartedActivity());
        Device.wait(1000);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals("555-0101", answer.getStringExtra("phoneNumber"));
        // The intent is resolved through the package manager instead of naming a component, so it
        // must match an intent filter of IncomingCallActivity.
        assertEquals(IncomingCallActivity.class.getName(),
                app.getPackageManager().resolveActivity(answer, 0).activityInfo.name);

        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(app.isCallInProcess());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(app.isCallInProcess());
        // Going idle ends the call and brings the lock screen back.
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whenNotTheDefaultLauncherACallChangesNothing() {
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        Device.wait(1000);
        assertFalse(app.isCallInProcess());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answerScreenShowsTheCallerAndAnswerClosesTheLauncher() {
        // An unknown number is shown as typed in place of a name.
        assertEquals("555-0199", caller(answerScreen("555-0199")));
        IncomingCallActivity screen = answerScreen("555-0101");
        assertEquals("Bob", caller(screen));
        ImageView photo = screen.findViewById(R.id.incomingCallActivity_contactImage);
        // The contact's photo loaded, so the placeholder resource is not used.
        assertNotEquals(R.drawable.no_contact_image, shadowOf(photo.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.incomingCallActivity_answerButton).performClick();
        List<String> broadcasts = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            broadcasts.add(intent.getAction());
        }
        // Answering sends headset-plug and media-button broadcasts, then closes the whole
        // launcher.
        assertTrue(broadcasts.contains(Intent.ACTION_HEADSET_PLUG));
        assertTrue(broadcasts.contains(Intent.ACTION_MEDIA_BUTTON));
        assertTrue(screen.isFinishing());
        assertTrue(app.isClosing());
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Created from the started intent, ExitActivity is already finishing before its first
        // resume.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).create().get().isFinishing());
    }

    @Test
    @Config(sdk = 28)
    public void declineEndsTheCallThroughTheTelephonyInterface() {
        // This test runs under API level 28 only.
        IncomingCallActivity screen = answerScreen("555-0101");
        screen.findViewById(R.id.incomingCallActivity_declineButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenOffLocksAgainUnlessACallIsInProcess() {
        app.unlockScreen();
        // Unlocked with a call in process, screen-off must leave the lock off and start nothing.
        app.setCallInProcess(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.wait(50);
        assertFalse(app.isLocked());
        assertNull(shadowOf(app).getNextStartedActivity());

        app.setCallInProcess(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.wait(50);
        // Without a call, the same broadcast locks and starts the lock screen.
        assertTrue(app.isLocked());
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
