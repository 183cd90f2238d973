/*
 * Robolectric tests for the dial pad: typing, clearing and dialing; browsing to contacts; speaking
 * digits through the app's TextToSpeech or, under a Russian locale, playing recorded sounds;
 * shrinking the number text; and the grid's row heights. Keys are pressed by position in the digit
 * table, so the tests depend on its layout of 4 rows of 3.
 */
package com.BrameTec.EasyCallLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Activities.ContactActivity;
import com.BrameTec.EasyCallLauncher.Activities.DialerActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.Contacts.ContactSelector;
import com.BrameTec.EasyCallLauncher.Controls.FillParentGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialerTest {

    private LauncherApplication app;

    @Before
    public void setUp() {
        app = Device.app();
        // Every test has one contact, but only tests that enable it have contacts to browse.
        Device.contacts().add("1", "Bob", "555-0101", null);
    }

    private static void press(DialerActivity dialer, String digits) {
        ViewGroup table = dialer.findViewById(R.id.dialerActivity_digitTable);
        for (char digit : digits.toCharArray()) {
            // The string lists the pad in reading order, so index / 3 is the row and index % 3 the
            // column: # is index 11, row 3, column 2, and 0 is index 10, row 3, column 1.
            int position = "123456789*0#".indexOf(digit);
            ((ViewGroup) table.getChildAt(position / 3)).getChildAt(position % 3).performClick();
        }
    }

    private static String number(DialerActivity dialer) {
        return ((TextView) dialer.findViewById(R.id.dialerActivity_numberText)).getText().toString();
    }

    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Produces, for example, ".Activities.ContactActivity Last": the short class name followed
        // by the contactSelector extra.
        return intent.getComponent().getShortClassName() + " " + intent.getSerializableExtra("contactSelector");
    }

    @Test
    public void dialPadTypesClearsDialsAndBrowses() {
        Device.enable("1");
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        ViewGroup table = dialer.findViewById(R.id.dialerActivity_digitTable);
        assertEquals(4, table.getChildCount());
        assertEquals(3, ((ViewGroup) table.getChildAt(3)).getChildCount());
        // The dial button is hidden while the number is empty.
        assertEquals(View.INVISIBLE, dialer.findViewById(R.id.dialerActivity_dialButton).getVisibility());

        press(dialer, "1#*0");
        assertEquals("1#*0", number(dialer));
        assertEquals(View.VISIBLE, dialer.findViewById(R.id.dialerActivity_clearNumberButton).getVisibility());
        dialer.findViewById(R.id.dialerActivity_dialButton).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // # is sent as %23 while * stays as typed, matching the encoding in dialUndefinedNumber.
        assertEquals("tel:1%23*0", call.getData().toString());

        dialer.findViewById(R.id.dialerActivity_clearNumberButton).performClick();
        assertEquals("", number(dialer));
        assertEquals(View.INVISIBLE, dialer.findViewById(R.id.dialerActivity_dialButton).getVisibility());

        dialer.findViewById(R.id.dialerActivity_previousButton).performClick();
        // Previous opens ContactActivity at the last enabled contact, and next at the first.
        assertEquals(".Activities.ContactActivity " + ContactSelector.Last, started());
        dialer.findViewById(R.id.dialerActivity_nextButton).performClick();
        assertEquals(".Activities.ContactActivity " + ContactSelector.First, started());
    }

    @Test
    public void withoutContactsPreviousAndNextAreHidden() {
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        assertEquals(View.INVISIBLE, dialer.findViewById(R.id.dialerActivity_previousButton).getVisibility());
        assertEquals(View.INVISIBLE, dialer.findViewById(R.id.dialerActivity_nextButton).getVisibility());
    }

    @Test
    public void digitsAreSpokenByTheAppsTextToSpeech() {
        // The app serves as its own init listener; the dialer speaks through whatever engine the
        // app holds.
        app.setTextToSpeech(new TextToSpeech(app, app));
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        press(dialer, "5#*");
        // # and * are spoken as words, not symbols.
        assertEquals(List.of("5", "hash", "star"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }

    @Test
    @Config(qualifiers = "ru")
    public void digitsPlayRecordedSoundsUnderARussianLocale() {
        // The phone has the recorded sound; Robolectric's player is told what it holds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.hash_key_rus), new ShadowMediaPlayer.MediaInfo(250, 0));
        // Collects the shadow of every MediaPlayer created, so the test can count them and follow
        // their states.
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        press(dialer, "#");
        // One key press creates exactly one player, which starts at once.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        Device.wait(300);
        // The sound lasts 250 ms, so after a 300 ms wait it has finished and the player has been
        // released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongNumberGetsASmallerTextSize() {
        // Native graphics mode measures text with real font metrics, which the fitting loop
        // depends on.
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        TextView text = dialer.findViewById(R.id.dialerActivity_numberText);
        float layoutSize = text.getTextSize();
        press(dialer, "1");
        Device.wait(100);
        // A one-digit number fits, so the size stays at the layout's size and never grows above
        // it.
        assertEquals(layoutSize, text.getTextSize(), 0.01);
        press(dialer, "2345678901234567890");
        Device.wait(100);
        assertTrue(text.getTextSize() < layoutSize);
        // Twenty digits shrink the text until it fits the view's width.
        assertTrue(text.getPaint().measureText(number(dialer)) <= text.getWidth());
    }

    @Test
    public void fillParentGridGivesEachRowAnEqualShareOfTheHeight() {
        // Seven items in three columns make three rows, the last one only partly filled.
        FillParentGridView grid = new FillParentGridView(app);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1,
                new String[]{"1", "2", "3", "4", "5", "6", "7"}));
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        grid.measure(width, height);
        grid.layout(0, 0, 300, 1000);
        // A GridView adds its children during layout, so the measure after layout is the first one
        // that has children in place to check.
        grid.requestLayout();
        grid.measure(width, height);
        int padding = app.getResources().getDimensionPixelSize(R.dimen.layoutPadding);
        assertTrue(grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each row gets a third of the height less one padding, then loses another padding;
            // with integer division, a padding of 10 px would give (1000 - 10) / 3 - 10 = 320.
            assertEquals((1000 - padding) / 3 - padding, grid.getChildAt(i).getMinimumHeight());
        }
    }
}
