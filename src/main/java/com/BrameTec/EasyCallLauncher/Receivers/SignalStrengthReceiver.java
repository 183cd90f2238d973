/*
 * Shows the phone's signal strength in the status bar of the registered activity. register stores
 * the activity and asks TelephonyManager for signal-strength callbacks, and unregister stops them.
 * unregister needs the activity that register stored, so register must be called first. Each
 * callback turns a GSM RSSI into a rough percentage used as the image level of the signal
 * indicator.
 */
package com.BrameTec.EasyCallLauncher.Receivers;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.BrameTec.EasyCallLauncher.R;

public class SignalStrengthReceiver extends PhoneStateListener {

    private static final String LOG_TAG = "SignalStrengthReceiver";
    private Activity mActivity;
    
    /**
     * Starts listening to signal strength changes for the given activity
     * @param parent
     */
    public void register(Activity parent){
        
        mActivity = parent;
        
        TelephonyManager telephonyManager = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public void unregister(){
 
        TelephonyManager telephonyManager = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        mActivity = null;
    }
    
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        
        displaySignalState(signalStrength);        
    }
    
    private void displaySignalState(SignalStrength signalStrength){
        
        // After unregister the activity is null, so callbacks that arrive late are ignored.
        if(mActivity != null){

            // Networks that are not GSM keep 0, so the indicator shows an empty signal.
            int signalPct = 0;
            
            if ( signalStrength.isGsm() ) {
                
                int gsmRssi = signalStrength.getGsmSignalStrength();
                int gsmMinRssi = 0, gsmMaxRssi = 31; //RSSI values are within that range 
                // Uses integer division: an RSSI of 15 gives 1500 / 31 = 48, and 31 gives 100.
                signalPct = ((gsmRssi * 100) / (gsmMaxRssi - gsmMinRssi)); 
            
            }

            ImageView levelIndicator = (ImageView)mActivity.findViewById(R.id.statusBar_signalLevel);
            levelIndicator.setImageLevel(signalPct);
        }             
    }
}
