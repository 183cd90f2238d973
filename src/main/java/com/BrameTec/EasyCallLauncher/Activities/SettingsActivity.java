/*
 * Shows the app's preference screen inside a custom layout that adds two buttons, and reports
 * start and stop of the activity to the Google Analytics tracker. The exit button hands control to
 * the application's callOtherLauncher, which opens a chooser of home apps. The defaults button is
 * set up again on every onResume, because whether this app is the preferred home can change while
 * the activity is paused, for example after the user comes back from the system home chooser.
 */
package com.BrameTec.EasyCallLauncher.Activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;

import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.R;
import com.google.analytics.tracking.android.EasyTracker;

public class SettingsActivity extends PreferenceActivity {

	/** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        
        // The custom layout replaces the default one; PreferenceActivity expects it to contain a
        // ListView with the id android.R.id.list, where the preferences loaded above are shown.
        setContentView(R.layout.settings_activity);
        
        Button exitButton = (Button) findViewById(R.id.settingsActivity_exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LauncherApplication application = 
						(LauncherApplication) SettingsActivity.this.getApplication();
				application.callOtherLauncher();
			}
		});
    }
    
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		final LauncherApplication application = (LauncherApplication) getApplication();
		
		Button changeDefaultsButton = 
				(Button) findViewById(R.id.settingsActivity_changeDefaultsButton);
		// When this app is the preferred home, the button removes that preference; otherwise it
		// starts the dialog flow that leads the user to pick it.
		if (application.isLauncherDefault()) {
			changeDefaultsButton.setText(this.getString(R.string.clearDefaultsButtonText));
			changeDefaultsButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					application.clearDefaultsForTheLauncher();
				}
			});
		} else {
			changeDefaultsButton.setText(this.getString(R.string.setDefaultButtonText));
			changeDefaultsButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LauncherApplication.setAsDefaultLauncher(SettingsActivity.this);
				}
			});
		}
	}
    
    @Override
    protected void onStart() {
    	super.onStart();
    	EasyTracker.getInstance(this).activityStart(this);
    	
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
