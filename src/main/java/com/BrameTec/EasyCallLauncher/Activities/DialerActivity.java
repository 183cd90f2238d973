/*
 * Lets the user type a phone number on an on-screen keypad, shows it in a large text field and
 * dials it, and also offers a way to step over to the contact screens. onCreate builds the keypad
 * as rows of three buttons from DialGridAdapter. Each button calls onDigitClicked, which appends
 * to mNumber, refreshes the display through showCurrentNumber and, if the preference is on, voices
 * the digit. mNumber is the only state the click handlers share: null means nothing has been
 * typed, and the clear button sets it back to null. Dialing hands mNumber to
 * ContactDescription.dialUndefinedNumber.
 */
package com.BrameTec.EasyCallLauncher.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Adapters.DialGridAdapter;
import com.BrameTec.EasyCallLauncher.Contacts.ContactDescription;
import com.BrameTec.EasyCallLauncher.Contacts.ContactSelector;
import com.BrameTec.EasyCallLauncher.Controls.AutofitTextView;
import com.BrameTec.EasyCallLauncher.R;

import java.util.Locale;

public class DialerActivity extends LauncherActivity {

    /**
     * Digits typed so far, or null when nothing is typed; null hides the dial and clear buttons in
     * showCurrentNumber and makes dialNumber do nothing.
     */
    private String mNumber;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialer_activity);

        // Populate digit table
        LinearLayout digitTable = (LinearLayout) findViewById(R.id.dialerActivity_digitTable);
        // The order of this array sets the position index passed to every click. speak_digit
        // reuses that same position to index the Russian sound array, so both arrays must list the
        // keys in the same order.
        String digits[] = getResources().getStringArray(R.array.digits_array);

        final DialGridAdapter adapter = new DialGridAdapter(this, digits);
        final int count = adapter.getCount();
        // Integer division gives whole rows only: 12 entries give 4 rows of 3, while 13 entries
        // would also give 4 rows and the 13th entry would never be placed.
        for (int i = 0; i < count / 3; i++) {
            int rowPadding = getResources().getDimensionPixelSize(
                    R.dimen.halfLayoutPadding);
            LinearLayout row = new LinearLayout(this);

            // Width fills the table and height is 0 with weight 1, so every row takes an equal
            // share of the table's height.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
            row.setLayoutParams(llp);

            for (int j = 0; j < 3; j++) {
                // Row-major index into the adapter: row 2, column 1 gives 2*3+1 = 7.
                final int position = i * 3 + j;
                // The cast assumes the adapter returns a TextView for every position.
                TextView button = (TextView) adapter.getView(position, null,
                        row);

                // position is a final copy taken in each loop pass, so each listener reports its
                // own index rather than the loop's last value.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDigitClicked(adapter.getItem(position), position);
                    }
                });

                row.addView(button);
            }

            digitTable.addView(row);
        }

        ImageButton deleteButton = (ImageButton) findViewById(R.id.dialerActivity_clearNumberButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteNumberClicked();
            }
        });

        ImageButton previousContactButton = (ImageButton) findViewById(R.id.dialerActivity_previousButton);
        ImageButton nextContactButton = (ImageButton) findViewById(R.id.dialerActivity_nextButton);

        // Determine if we must display next/previous contact buttons
        if (getLauncherApplication().getModel().getEnabledContactArray().size() > 0) {
            previousContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToPreviousContact();
                }
            });
            nextContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToNextContact();
                }
            });
        } else {
            previousContactButton.setVisibility(View.INVISIBLE);
            nextContactButton.setVisibility(View.INVISIBLE);
        }

        ImageButton dialNumberButton = (ImageButton) findViewById(R.id.dialerActivity_dialButton);
        dialNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialNumber();
            }
        });

        AutofitTextView numberText = (AutofitTextView) findViewById(R.id.dialerActivity_numberText);

        Typeface unlockTypeface = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Bold.ttf");
        numberText.setTypeface(unlockTypeface);
        numberText.setIncludeFontPadding(false);  // hacking to center text

        // Runs once at creation while mNumber is still null, so the dial and clear buttons start
        // hidden.
        showCurrentNumber();
    }

    /**
     * Only delegates; LauncherActivity.onPause is what unregisters the battery and signal
     * receivers.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    // Method is called when digit is clicked
    private void onDigitClicked(String digit, int position) {
        // The first digit replaces null instead of being appended to it, because null + "5" in
        // Java would give the string "null5".
        if (mNumber != null) {
            mNumber += digit;
        } else {
            mNumber = digit;
        }
        showCurrentNumber();

        // The preference is read on every press, so a change made in settings takes effect without
        // recreating this screen. Boolean.valueOf turns any default string other than "true"
        // (case-insensitive) into false.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean useTextToSpeech = sharedPref.getBoolean(getString(R.string.ttsInDialPadPreferenceKey),
                Boolean.valueOf(getString(R.string.ttsInDialPadPreferenceDefaultValue)));

        if (useTextToSpeech) {
            speak_digit(digit, position);
        }
    }

    /**
     * For a Russian locale a recorded clip is played, chosen by key position from raw resources.
     * Any other locale sends the text to the application's shared TextToSpeech with QUEUE_ADD, so
     * quick presses are spoken one after another instead of cutting each other off.
     */
    private void speak_digit(String digit, int position) {
        Locale currentLocale = getResources().getConfiguration().locale;

        if (currentLocale.getLanguage().equals("ru")) {
            String[] digit_resources = getResources().getStringArray(R.array.digit_resources_rus);
            // The array holds resource names, which getIdentifier resolves to raw resource ids at
            // runtime; it returns 0 when no resource has that name.
            int digit_resource_id = getResources().getIdentifier(digit_resources[position],
                    "raw", getPackageName());

            MediaPlayer mp = MediaPlayer.create(this, digit_resource_id);
            // Each press makes its own player, released once its sound has played.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            mp.start();
        } else {
            String speakString = digit;
            // The symbols are replaced by localized key names from string resources before being
            // spoken.
            if (digit.equals("#")) {
                speakString = getString(R.string.hashKeyName);
            } else if (digit.equals("*")) {
                speakString = getString(R.string.starKeyName);
            }
            getLauncherApplication().speak(speakString, TextToSpeech.QUEUE_ADD);
        }
    }

    /**
     * Clearing goes back to null rather than "", so showCurrentNumber and dialNumber both see it
     * as no number.
     */
    private void onDeleteNumberClicked() {
        mNumber = null;
        showCurrentNumber();
    }

    /**
     * Keeps the text field and the dial and clear buttons in step with mNumber; it is called after
     * every change to mNumber and once from onCreate.
     */
    private void showCurrentNumber() {
        TextView numberText = (TextView) findViewById(R.id.dialerActivity_numberText);
        if (mNumber == null) {
            numberText.setText("");
        } else {
            numberText.setText(mNumber);
        }

        ImageButton dialButton = (ImageButton) findViewById(R.id.dialerActivity_dialButton);
        ImageButton clearButton = (ImageButton) findViewById(R.id.dialerActivity_clearNumberButton);

        if (mNumber == null) {
            dialButton.setVisibility(View.INVISIBLE);
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            if (mNumber.trim() == null) {
                dialButton.setVisibility(View.INVISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            }
            else {
                dialButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    // Open previous contact
    private void goToPreviousContact() {
        // Previous opens ContactActivity with ContactSelector.Last, while goToNextContact uses
        // First; ContactActivity reads the choice from the CONTACT_SELECTOR_KEY extra.
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra(ContactActivity.CONTACT_SELECTOR_KEY, ContactSelector.Last);
        startActivity(intent);
    }

    // Open next contact
    private void goToNextContact() {
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra(ContactActivity.CONTACT_SELECTOR_KEY, ContactSelector.First);
        startActivity(intent);
    }

    // Perform dialing
    private void dialNumber() {
        // The dial button is hidden while mNumber is null, and this check also keeps null from
        // ever being passed to dialUndefinedNumber.
        if (mNumber != null) {
            ContactDescription.dialUndefinedNumber(this, mNumber);
        }
    }
}
