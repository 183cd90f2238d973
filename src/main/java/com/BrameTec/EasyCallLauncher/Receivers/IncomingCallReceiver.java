/*
 * Reacts to phone-state broadcasts only while the launcher is the default home app. Ringing marks
 * a call as in progress and, if the incoming-call preference is on, opens the answer screen one
 * second later. Off-hook keeps the call flag set. Idle clears the flag and starts the lock screen
 * again. The call-in-progress flag is kept on the application object, so other parts of the app
 * read the state this receiver sets.
 */
package com.BrameTec.EasyCallLauncher.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.BrameTec.EasyCallLauncher.Activities.LockScreenActivity;
import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.R;
import com.crashlytics.android.Crashlytics;

/**
 * This one is used to detect incoming calls and give the user a chance to answer a call
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    private final static String LOG_TAG = "IncomingCallReceiver";
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
    
        LauncherApplication launcherApplication = (LauncherApplication)context.getApplicationContext();
        
        boolean isDefault = launcherApplication.isLauncherDefault();
        
        //Get shared preferences of this application
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        // The default comes from a string resource parsed with Boolean.valueOf, so any text other
        // than "true" (in any case) means the feature is off.
        boolean incomingCallTurnedOn = sharedPrefs.getBoolean(launcherApplication.getString(R.string.incomingCallReplacePreferenceKey), 
                Boolean.valueOf(launcherApplication.getString(R.string.incomingCallReplacePreferenceDefaultValue))); 

        // Both values are recorded before any branch, so they are attached to later crash reports
        // even when the receiver returns early.
        Crashlytics.setBool("isDefault", isDefault);
        Crashlytics.setBool("incomingCallTurnedOn", incomingCallTurnedOn);
        
        if(isDefault){
 
            Bundle bundle = intent.getExtras();
            
            // Without extras there is no call state to read, so nothing is changed.
            if (bundle == null) {
                
                return;
            }
            
            String callState = bundle.getString(TelephonyManager.EXTRA_STATE); 
            if(callState.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                
                // The flag is set while ringing whether or not the preference is on; the
                // preference only decides whether the answer screen opens.
                launcherApplication.setCallInProcess(true); 
                if(incomingCallTurnedOn){

                    final String phoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    
                    // The handler binds to the looper of the thread running onReceive, which is
                    // the main thread by default, so the delayed runnable runs there.
                    Handler mainHandler = new Handler();
                    
                    // open the answer screen shortly after the phone starts ringing
                    Runnable openAnswerScreen = new Runnable() { 
                        public void run() { 

                            Intent intent = new Intent(Intent.ACTION_ANSWER);
                            // A receiver's context is not an activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("phoneNumber", phoneNumber);
                            context.startActivity(intent);
                        }
                    };
                    // Delay in milliseconds: the answer screen opens one second after the ringing
                    // broadcast.
                    mainHandler.postDelayed(openAnswerScreen, 1000);                    
                }
                
            } else if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                
                launcherApplication.setCallInProcess(true);
                
            } else if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                
                launcherApplication.setCallInProcess(false);
                
                //bring the lock screen back after the call
                Intent launcherIntent = new Intent(context, LockScreenActivity.class);
                // A new task is needed here for the same reason as for the answer screen.
                launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launcherIntent);
            }
        }
    }
}
