/*
 * Entry screen of the launcher: a lock with an unlock button that leads to ContactActivity on the
 * first contact, plus a settings button. onCreate sets fonts, starts a text-to-speech data check
 * if the application has no engine yet, lets the window show over the keyguard, creates the
 * billing helper, loads contacts into the model and offers to become the default launcher.
 * onResume locks again after a return from settings, moves on to the contact screen if not locked,
 * wires the settings button again and applies the volume and no-contacts settings. mNeedAnimation
 * is shared by the two animation listeners and stopSettingsHintAnimation to end the finger hint
 * loop.
 */
package com.BrameTec.EasyCallLauncher.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.Billing.BillingHelper;
import com.BrameTec.EasyCallLauncher.Contacts.ContactSelector;
import com.BrameTec.EasyCallLauncher.Interfaces.OnSettingsButtonTouchListener;
import com.BrameTec.EasyCallLauncher.Listeners.SettingsButtonListener;
import com.BrameTec.EasyCallLauncher.R;

public class LockScreenActivity extends LauncherActivity implements OnSettingsButtonTouchListener {
    private static final String LOG_TAG = "LockScreen";
    /**
     * Request code for the TTS data check; onActivityResult matches on it.
     */
    private final int TTS_CHECK_CODE = 0;

    /**
     * True while the finger hint should keep looping; each animation's end callback starts the
     * other only while it is true.
     */
    private boolean mNeedAnimation;
    private  BillingHelper mBillingHelper;
    private AlertDialog mMakeDefaultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen_activity);

        // Set fonts
        Typeface unlockTypeface = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Bold.ttf");
        TextView unlockTextView = (TextView) findViewById(R.id.lockScreenActivity_unlockHintText);
        unlockTextView.setTypeface(unlockTypeface);

        Typeface noContactsTypeface = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-LightItalic.ttf");
        TextView noContactsTextView = (TextView) findViewById(R.id.lockScreenActivity_noContactsHintText);
        noContactsTextView.setTypeface(noContactsTypeface);

         // Make unlock button work
        ImageButton unlockButton = (ImageButton) findViewById(R.id.lockScreenActivity_unlockButton);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                unlockScreen();
            }
        });

        // Init text to speech
        if (getLauncherApplication().getTextToSpeech() == null) {
            // resolveActivity returns null when no activity handles the TTS check intent; then no
            // check starts and the application keeps no engine.
            PackageManager pm = getPackageManager();
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            ResolveInfo info = pm.resolveActivity(checkIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null)
                startActivityForResult(checkIntent, TTS_CHECK_CODE);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        mBillingHelper = new BillingHelper(this);
        // Contacts are loaded here, before onResume's checkForContacts reads the enabled contact
        // list.
        getLauncherApplication().getModel().fillContacts(this);                           // Initialize everything we have to have for computations

        // Offer to make this launcher the default one
        if (!getLauncherApplication().isLauncherDefault()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.makeDefaultQuestionTitle));
            builder.setMessage(getString(R.string.makeDefaultQuestionMessage));
            builder.setNegativeButton(getString(R.string.noButtonTitle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // just exit yet
                }
            });
            builder.setPositiveButton(getString(R.string.yesButtonTitle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LauncherApplication.setAsDefaultLauncher(LockScreenActivity.this);
                }
            });
            // Kept in a field so onDestroy can dismiss it.
            mMakeDefaultDialog = builder.create();

            mMakeDefaultDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from settings puts the application back into the locked state, so the user
        // has to unlock again.
        if (getLauncherApplication().isInSettings()) {
            getLauncherApplication().setAsLocked();
        }

        // When already unlocked, this screen is skipped: openAppActivity starts the contact screen
        // and finishes this one. The rest of onResume still runs on the finishing activity.
        if (!getLauncherApplication().isLocked()) {
            // Finish unlocking, go to app activity
            openAppActivity();
        }

        View parentView = findViewById(R.id.lockScreenActivity_lockScreenContentLayout);
        SettingsButtonListener.restoreSettingButtonState(parentView);
        View settingsButton = findViewById(R.id.lockScreenActivity_settingButton);
        // A new listener is made on every resume and set as both click and touch listener; its
        // Runnable opens settings.
        SettingsButtonListener settingsButtonListener = new SettingsButtonListener(parentView, new Runnable() {
            @Override
            public void run() {
                openSettingsActivity();
            }
        });
        settingsButton.setOnClickListener(settingsButtonListener);
        settingsButton.setOnTouchListener(settingsButtonListener);

        adjustVolume();

        checkForContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing helper created in onCreate.
        mBillingHelper.dispose();
        // An unlocked app finishes this screen in onResume; the offer goes with it.
        if (mMakeDefaultDialog != null) {
            mMakeDefaultDialog.dismiss();
        }
    }

    // Activity result handler
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TTS_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // The engine is built with the application's base context and the application as
                // its init listener, then stored in the application so other screens can use it.
                TextToSpeech tts = new TextToSpeech(getLauncherApplication().getBaseContext(), getLauncherApplication());
                getLauncherApplication().setTextToSpeech(tts);
            } else {
                // If voice data is missing, the install screen opens, but only when some activity
                // can handle that intent.
                Intent installIntent = new Intent();
                PackageManager pm = getPackageManager();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                ResolveInfo info = pm.resolveActivity(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null)
                    startActivity(installIntent);
            }
        }
    }

    // Unlock screen
    private void unlockScreen() {
        // The application is marked unlocked before navigating, so a later onResume here skips the
        // lock.
        getLauncherApplication().unlockScreen();
        openAppActivity();
    }

    // Go to main application
    private void openAppActivity() {
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra(ContactActivity.CONTACT_SELECTOR_KEY, ContactSelector.First);                          // Open first contact
        startActivity(intent);
        // Finishing removes the lock screen from the back stack.
        finish();
    }

    // Go to settings screen
    private void openSettingsActivity() {
        getLauncherApplication().openSettings();
    }

    // Set maximal volume
    private void adjustVolume() {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(this);

        // The default is a string resource; Boolean.valueOf makes it false unless it reads "true".
        boolean maximizeVolume = sharedPref.getBoolean(
                getString(R.string.maxVolumePreferenceKey), Boolean
                        .valueOf(getString(R.string.maxVolumePreferenceDefaultValue)));
        if (maximizeVolume) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // The ring and music streams are set to their maximum, and flag 0 means no volume
            // panel or sound is shown.
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
            audio.setStreamVolume(AudioManager.STREAM_RING, maxVolume, 0);

            maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }
    }

    // Hide unlock button if no contacts exist
    private void checkForContacts() {
        ImageButton unlockButton = (ImageButton)findViewById(R.id.lockScreenActivity_unlockButton);
        TextView unlockText = (TextView)findViewById(R.id.lockScreenActivity_unlockHintText);
        TextView noContactsHintText = (TextView)findViewById(R.id.lockScreenActivity_noContactsHintText);
        ImageView view = (ImageView)findViewById(R.id.lockScreenActivity_settingButtonImage);

        // With no enabled contacts, unlocking would lead nowhere. The unlock button is removed
        // with GONE, the hint text changes and the finger animation points the user to settings.
        if (getLauncherApplication().getModel().getEnabledContactArray().size() == 0) {
            unlockButton.setVisibility(View.GONE);
            unlockText.setText(getString(R.string.noContactsText));
            noContactsHintText.setVisibility(View.VISIBLE);

            showSettingsHintAnimation();
        } else {
            unlockButton.setVisibility(View.VISIBLE);
            unlockText.setText(getString(R.string.unlockHintText));
            noContactsHintText.setVisibility(View.GONE);

            stopSettingsHintAnimation();
        }
    }

    // Show looping finger animation hinting at the settings button
    private void showSettingsHintAnimation() {
        final ImageView fingerImage = (ImageView)findViewById(R.id.lockScreenActivity_fingerImage);
        fingerImage.setVisibility(View.VISIBLE);

        // Two animations take turns: the end of the rightward move starts the leftward one and the
        // other way round, for as long as mNeedAnimation stays true.
        final Animation fingerStartAnimation = AnimationUtils.loadAnimation(this, R.anim.move_finger_right);
        final Animation fingerEndAnimation = AnimationUtils.loadAnimation(this, R.anim.move_finger_left);

        fingerStartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mNeedAnimation) {
                    fingerImage.startAnimation(fingerEndAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fingerEndAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mNeedAnimation) {
                    fingerImage.startAnimation(fingerStartAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fingerImage.startAnimation(fingerStartAnimation);
        // The flag is set after the first start, but the end callbacks run later on the UI thread,
        // so the first lap already sees true.
        mNeedAnimation=true;
    }

    // Hide the settings hint and stop its animation
    private void stopSettingsHintAnimation() {
        ImageView fingerImage = (ImageView)findViewById(R.id.lockScreenActivity_fingerImage);
        fingerImage.setVisibility(View.INVISIBLE);
        // clearAnimation stops the current lap, and clearing the flag keeps any end callback from
        // starting the next one.
        fingerImage.clearAnimation();

        mNeedAnimation=false;
    }

    @Override
    public void onSettingsButtonTouched() {
        stopSettingsHintAnimation();
    }
}
