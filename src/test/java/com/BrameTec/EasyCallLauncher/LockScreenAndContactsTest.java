/*
 * Robolectric tests that drive LockScreenActivity and ContactActivity through their views. They
 * check what is shown or spoken, and which intents the application's shadow records as started.
 * Every test shares three stored contacts but enables only the ones it needs, and that set, with
 * the dialpad preference, chooses the behaviour under test. ContactActivity always takes its
 * starting contact from the "contactSelector" extra, whether the test builds the intent itself or
 * takes the one the lock screen started.
 */
package com.BrameTec.EasyCallLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Activities.ContactActivity;
import com.BrameTec.EasyCallLauncher.Activities.DialerActivity;
import com.BrameTec.EasyCallLauncher.Activities.LockScreenActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.Contacts.ContactSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAndContactsTest {

    private LauncherApplication app;

    @Before
    public void setUp() {
        app = Device.app();
        // Contacts are added in id order but shown by name, so the screens order them Alice, Bob,
        // Carol. Only Alice has a photo, and the third argument is the number dialled. Adding does
        // not enable a contact: with none enabled, the lock screen reports no contacts.
        Device.contacts().add("1", "Bob", "555-0101", null).add("2", "Alice", "555-0102", "content://photos/2")
                .add("3", "Carol", "555-0103", null);
    }

    /**
     * setup() runs create, start and resume, so the returned activity already shows the selected
     * contact.
     */
    private ContactActivity contactActivity(ContactSelector selector) {
        Intent intent = new Intent(app, ContactActivity.class).putExtra("contactSelector", selector);
        return Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
    }

    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.contactActivity_contactFrameAndText)).getText().toString();
    }

    private static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * commit() stores the value synchronously, so it is in place before the activity built next
     * reads it.
     */
    private void setDialpad(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.dialpadPreferenceKey), on).commit();
    }

    @Test
    public void unlockOpensTheFirstContactAndSpeaksItsName() {
        // Bob and Carol are enabled, so Bob is first by name.
        Device.enable("1", "3");
        // An activity matching ACTION_CHECK_TTS_DATA with the default category, which implicit
        // activity intents must carry, gives the lock screen's voice-data check a target; the
        // package and class names are arbitrary.
        ComponentName checker = new ComponentName("com.example.tts", "com.example.tts.Check");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(checker);
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(checker, filter);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // The check is started for a result; replying CHECK_VOICE_DATA_PASS reports the voice data
        // as present, after which the unlock button must be visible.
        Intent check = shadowOf(lock).getNextStartedActivityForResult().intent;
        shadowOf(lock).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lockScreenActivity_unlockButton).getVisibility());
        press(lock, R.id.lockScreenActivity_unlockButton);

        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // launch.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ContactSelector.First, next.getSerializableExtra("contactSelector"));
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, next).setup().get();
        assertEquals("Bob", shown(contact));
        // The last TextToSpeech instance created must have spoken the name that is shown.
        assertEquals("Bob", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void withoutContactsTheLockScreenHintsAndRaisesTheVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Both streams start at 1, so the asserts below pass only if the lock screen raised them
        // to their maximum.
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // None of the contacts is enabled in this test, so there is no one to unlock to and the
        // button is gone.
        assertEquals(View.GONE, lock.findViewById(R.id.lockScreenActivity_unlockButton).getVisibility());
        assertEquals(app.getString(R.string.noContactsText),
                ((TextView) lock.findViewById(R.id.lockScreenActivity_unlockHintText)).getText().toString());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lockScreenActivity_noContactsHintText).getVisibility());
        assertNotNull(lock.findViewById(R.id.lockScreenActivity_fingerImage).getAnimation());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void browsingWrapsRoundInNameOrderWithoutTheDialPad() {
        // With the dialpad off, the ends wrap: First shows Alice, next gives Bob, two more presses
        // pass Carol and wrap to Alice, and previous wraps back to Carol.
        Device.enable("1", "2", "3");
        setDialpad(false);
        ContactActivity contact = contactActivity(ContactSelector.First);
        assertEquals("Alice", shown(contact));
        press(contact, R.id.contactActivity_nextButton);
        assertEquals("Bob", shown(contact));
        ImageView photo = contact.findViewById(R.id.contactsActivity_contactImage);
        // Bob was added without a photo, so the placeholder drawable is shown.
        assertEquals(R.drawable.no_contact_image, shadowOf(photo.getDrawable()).getCreatedFromResId());
        press(contact, R.id.contactActivity_nextButton);
        press(contact, R.id.contactActivity_nextButton);
        assertEquals("Alice", shown(contact));
        press(contact, R.id.contactActivity_previousButton);
        assertEquals("Carol", shown(contact));
        // Null means wrapping never launched the dialer or any other activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void browsingOpensTheDialPadAtTheEndsWhenItIsOn() {
        Device.enable("1", "2");
        setDialpad(true);
        // Alice and Bob are enabled, so Last opens on Bob. With the dialpad on, both ends open
        // DialerActivity instead of wrapping: next from Bob, then previous to Alice and previous
        // again past the first.
        ContactActivity contact = contactActivity(ContactSelector.Last);
        assertEquals("Bob", shown(contact));
        press(contact, R.id.contactActivity_nextButton);
        assertEquals(DialerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        press(contact, R.id.contactActivity_previousButton);
        press(contact, R.id.contactActivity_previousButton);
        assertEquals(DialerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneContactWithoutTheDialPadHidesBothButtons() {
        Device.enable("3");
        setDialpad(false);
        ContactActivity contact = contactActivity(ContactSelector.First);
        // One contact and no dialpad leave nowhere to go; INVISIBLE rather than GONE keeps the
        // buttons' space in the layout.
        assertEquals(View.INVISIBLE, contact.findViewById(R.id.contactActivity_previousButton).getVisibility());
        assertEquals(View.INVISIBLE, contact.findViewById(R.id.contactActivity_nextButton).getVisibility());
    }

    @Test
    public void contactsChangedWhilePausedAreFollowedOnResume() {
        Device.enable("3");
        setDialpad(false);
        Intent intent = new Intent(app, ContactActivity.class).putExtra("contactSelector", ContactSelector.First);
        ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class, intent).setup();
        ContactActivity contact = controller.get();
        // The stored list is changed while the activity is paused, so it must be picked up on
        // resume rather than kept from create.
        controller.pause();
        app.getModel().enableContactAndSave("1", app);
        app.getModel().enableContactAndSave("2", app);
        controller.resume();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contactActivity_previousButton).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contactActivity_nextButton).getVisibility());
        press(contact, R.id.contactActivity_nextButton);
        // Alice, Bob and Carol are now enabled. Had Carol stayed on screen, next would wrap to
        // Alice, so Bob shows the resumed screen was on Alice.
        assertEquals("Bob", shown(contact));

        controller.pause();
        app.getModel().disableContactAndSave("1", app);
        app.getModel().disableContactAndSave("3", app);
        controller.resume();
        // Only Alice is left, so the screen moves from Bob to her, and tapping dials her number,
        // 555-0102.
        assertEquals("Alice", shown(contact));
        press(contact, R.id.contactActivity_contactFrameAndText);
        assertEquals("tel:555-0102", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void tappingTheContactCallsItsNumber() {
        // The dialpad preference is left untouched; the call intent carries the stored number
        // unchanged as a tel: URI.
        Device.enable("1");
        ContactActivity contact = contactActivity(ContactSelector.First);
        press(contact, R.id.contactActivity_contactFrameAndText);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0101", call.getData().toString());
    }

    @Test
    public void statusBarShowsBatteryAndSignal() {
        // Level 45 of scale 50 is 90 percent, which becomes the battery drawable's level; the
        // later 10 of 100 gives 10. That second reading arrives after the screen is up, so the
        // status bar must follow battery changes.
        Device.battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ImageView battery = lock.findViewById(R.id.statusBar_batteryLevel);
        assertEquals(90, battery.getDrawable().getLevel());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.statusBar_batteryCharging).getVisibility());
        Device.battery(10, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(10, battery.getDrawable().getLevel());
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.statusBar_batteryCharging).getVisibility());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ImageView signal = lock.findViewById(R.id.statusBar_signalLevel);
        // -51 dBm, the top of the GSM range, must give level 100, and -113, the bottom, must give
        // level 0.
        shadowOf(telephony).setSignalStrength(gsm(-51));
        assertEquals(100, signal.getDrawable().getLevel());
        shadowOf(telephony).setSignalStrength(gsm(-113));
        assertEquals(0, signal.getDrawable().getLevel());
    }

    /**
     * Only the GSM part holds a reading: bit error rate 0 and timing advance Integer.MAX_VALUE,
     * the platform's value for unavailable. The other technologies are default-built.
     */
    private static SignalStrength gsm(int rssi) {
        return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(rssi, 0, Integer.MAX_VALUE),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
                new CellSignalStrengthNr());
    }

    @Test
    public void contactActivityWithoutASelectorFails() {
        // An exception from the activity's creation reaches the test wrapped in a
        // RuntimeException, so the test checks its cause's message. The AssertionError is an
        // Error, so the catch lets it through and the test fails.
        try {
            Robolectric.buildActivity(ContactActivity.class, new Intent(app, ContactActivity.class)).setup();
            throw new AssertionError("started without a selector");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() != null
                    && "There is no contact selector in intent".equals(e.getCause().getMessage()));
        }
    }
}
