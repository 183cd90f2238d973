/*
 * Holds process-wide state for the launcher: the single Model, the text-to-speech engine, and
 * in-memory flags for locked, in-settings, closing and call-in-progress that activities read and
 * change. onCreate starts Crashlytics, writes preference defaults, picks an
 * incoming-call-replacement default by platform version and registers a ScreenStateReceiver for
 * screen on and off broadcasts. Helpers check, request and clear this app as the preferred home,
 * and store the paid flag in default shared preferences. Activities started from here use
 * FLAG_ACTIVITY_NEW_TASK because the application context has no task of its own.
 */
package com.BrameTec.EasyCallLauncher.Application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.BrameTec.EasyCallLauncher.Activities.ExitActivity;
import com.BrameTec.EasyCallLauncher.Activities.FakeHome;
import com.BrameTec.EasyCallLauncher.Activities.LockScreenActivity;
import com.BrameTec.EasyCallLauncher.Activities.SettingsActivity;
import com.BrameTec.EasyCallLauncher.Model.Model;
import com.BrameTec.EasyCallLauncher.R;
import com.BrameTec.EasyCallLauncher.Receivers.ScreenStateReceiver;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LauncherApplication 
	extends Application 
	implements TextToSpeech.OnInitListener {
	
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "LauncherApplication";
		
	private TextToSpeech mTextToSpeech;
	public TextToSpeech getTextToSpeech() {
		return mTextToSpeech;
	}

	public void setTextToSpeech(TextToSpeech textToSpeech) {
		mTextToSpeech = textToSpeech;
	}

	/**
	 * Called by the engine once it finishes starting; it uses mTextToSpeech, so the engine must be
	 * stored with setTextToSpeech before this runs. Only on success is the language set to US
	 * English.
	 */
	@Override 
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			mTextToSpeech.setLanguage(Locale.US);
		}
	}
	
	private Model mModel = new Model();
	/**
	 * Starts locked, so the lock state holds until unlockScreen or openSettings clears it.
	 */
	private boolean mLocked = true;
	private ScreenStateReceiver mScreenStateReceiver;
	private boolean mInSettings = false;
	private boolean mClosing = false;
	private boolean mCallInProcess = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Crashlytics.start(this);
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Written only when the key is absent, so a user's choice is never overwritten: KitKat and
		// later default to false, older versions to true.
		if (!sharedPreferences.contains(getString(R.string.incomingCallReplacePreferenceKey))) {
			boolean replaceIncomingCalls;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				replaceIncomingCalls = false;
			} else {
				replaceIncomingCalls = true;
			}
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean(getString(R.string.incomingCallReplacePreferenceKey), replaceIncomingCalls);
			editor.commit();
		}
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mScreenStateReceiver = new ScreenStateReceiver(this);
		registerReceiver(mScreenStateReceiver, filter);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(mScreenStateReceiver);
	}
	
	/**
	 * With a null package name the PackageManager returns preferred activities from all packages
	 * for the MAIN/HOME filter; the result is true if any of them belongs to this package.
	 */
	public boolean isLauncherDefault() {
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
	    filter.addCategory(Intent.CATEGORY_HOME);
	    
	    List<IntentFilter> filters = new ArrayList<IntentFilter>();
	    filters.add(filter);
	    
	    final String packageName = this.getPackageName();
	    
	    List<ComponentName> activities = new ArrayList<ComponentName>();
	    final PackageManager packageManager = this.getPackageManager();
	    packageManager.getPreferredActivities(filters, activities, null);	    
	    
	    boolean result = false;
	    for(ComponentName activity : activities) {
	    	if (packageName.equals(activity.getPackageName())) {
	    		result = true;
	    	}
	    }
	    
		return result;
	}
	
	
	public void speak(String text, int queueMode) {
		// Speech is silently skipped until an engine has been set.
		if (mTextToSpeech != null)
			mTextToSpeech.speak(text, queueMode, null);
	}
	
	public void closeApplication() {
		mClosing = true;
		
		Intent intent = new Intent(LauncherApplication.this, ExitActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * Lists every home app, other launchers included, so the user can leave this one; the chooser
	 * needs NEW_TASK as well because it is started from the application context.
	 */
	public void callOtherLauncher() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory( Intent.CATEGORY_HOME );
        i.addCategory( Intent.CATEGORY_DEFAULT);
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(i, getString(R.string.chooseLauncherString));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
	}
	
	public static void setAsDefaultLauncher(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.preferredAppHintDialogTitle));
		// API 15 and below get the older hint text, API 16 and above the newer one.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			builder.setMessage(activity.getString(R.string.preferredAppHintDialogTextOld));
		} else {
			builder.setMessage(activity.getString(R.string.preferredAppHintDialogTextNew));
		}
		builder.setPositiveButton(activity.getString(R.string.preferredAppHintDialogOkTitle),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showChoosingDefaultLauncherDialog(activity);
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	// Briefly enables a fake home activity so the system shows the home chooser
	private static void showChoosingDefaultLauncherDialog(Activity activity) {

		PackageManager pm = activity.getPackageManager();
		ComponentName cn = new ComponentName(activity, FakeHome.class);

		// Enabling FakeHome adds another HOME candidate, so the HOME intent shows the chooser
		// instead of going straight to the current default; it is disabled again right after
		// startActivity. DONT_KILL_APP keeps the process running while the component state
		// changes.
		pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 
				PackageManager.DONT_KILL_APP);

		Intent selector = new Intent(Intent.ACTION_MAIN);
		selector.addCategory(Intent.CATEGORY_HOME);
		selector.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(selector);

		pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
				PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * Removes this package's preferred activities so HOME is no longer sent here automatically,
	 * then fires HOME so the system asks again.
	 */
	public void clearDefaultsForTheLauncher() {
		PackageManager packageManager = this.getPackageManager();
		String packageName = this.getPackageName();
		packageManager.clearPackagePreferredActivities(packageName);
		
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public Model getModel() {
		return mModel;
	}
	
	/**
	 * The key's presence means a billing result has been recorded; until then isAppPayed returns
	 * false.
	 */
	public boolean isBillingChecked() {		
		boolean result = false;
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (sharedPreferences.contains(getString(R.string.payedPreferenceKey)))
			result = true;
			
		return result;
	}
	
	public boolean isAppPayed() {
		boolean isPayed = false;
		
		if (isBillingChecked()) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			isPayed = sharedPreferences.getBoolean(getString(R.string.payedPreferenceKey), 
					false);
		}
		
		
		return isPayed;
	}
	
	public void setIsPayed(boolean isPayed) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getString(R.string.payedPreferenceKey), isPayed);
		editor.commit();
	}
	
	public boolean isLocked() {
		return mLocked;
	}
	
	public void unlockScreen() {
		mLocked = false;
	}
	
	/**
	 * Does nothing when already locked, so repeated calls never start a second lock screen.
	 * setAsLocked also clears mInSettings.
	 */
	public void lockScreen() {
		if (!isLocked()) {
			setAsLocked();
			
			Intent lockScreenIntent = new Intent(LauncherApplication.this, LockScreenActivity.class);
			lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lockScreenIntent);
		}
	}
	
	public void setAsLocked() {
		mLocked = true;
		mInSettings = false;
	}
	
	public boolean isClosing() {
		return mClosing;
	}
	
	public void finishClosing() {
		mClosing = false;
	}
	
	public boolean isInSettings() {
		return mInSettings;
	}
	
	/**
	 * Settings count as unlocked, so lock state and settings state change together here.
	 */
	public void openSettings() {
		mInSettings = true;
		mLocked = false;
		
		Intent intent = new Intent(LauncherApplication.this, SettingsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public boolean isDialpadEnabled() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The default comes from a string resource parsed by Boolean.valueOf, so any text other
		// than "true", ignoring case, gives false.
		return sharedPreferences.getBoolean(getString(R.string.dialpadPreferenceKey),
					Boolean.valueOf(getString(R.string.dialpadPreferenceDefaultValue)));
	}
	
	public boolean isCallInProcess() {
		return mCallInProcess;
	}
	
	public void setCallInProcess(boolean value) {
		mCallInProcess = value;
	}
}
