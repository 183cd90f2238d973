package com.BrameTec.EasyCallLauncher.Receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;

import com.BrameTec.EasyCallLauncher.R;

public class BatteryStateReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "BatteryStateReceiver";
    private Activity mActivity;
    
    /**
     * Registers the receiver on the given activity and shows the current battery state
     * @param parent
     */
    public void register(Activity parent){
        
        // Must be set before registering, because the sticky intent is displayed at once and
        // displayBatteryState does nothing while mActivity is null.
        mActivity = parent;
        
        // Create an intent filter to listen to the broadcast sent with the action "ACTION_BATTERY_CHANGED"
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
         
        // Register broadcast receiver; the sticky broadcast is returned as soon as the receiver is registered
        Intent batteryStatus = mActivity.registerReceiver(this, intentFilter);
        
        // Shows the state immediately instead of waiting for the next battery change.
        displayBatteryState(batteryStatus);
    }
 
    public void unregister(){
 
        // Only valid after register. Clearing mActivity makes any broadcast still delivered do
        // nothing.
        mActivity.unregisterReceiver(this);
        mActivity = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        
        displayBatteryState(intent);        
    }
    
    private void displayBatteryState(Intent batteryStatus){
        
        if(mActivity != null){
            // Get current level
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
             
            // Get the scale for the battery level
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        
            // Calculate current level in percentage
            int batteryPct = (int) (((float)level / (float)scale) * 100f); 

            // The percentage is truncated and used as the image level: level 45 of scale 50 gives
            // 90, and level 2 of scale 3 gives 66.
            ImageView levelIndicator = (ImageView)mActivity.findViewById(R.id.statusBar_batteryLevel);
            levelIndicator.setImageLevel(batteryPct);
            
            // Are we charging / charged?
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so the indicator stays visible once charging
            // completes.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            
            ImageView chargeIndicator = (ImageView)mActivity.findViewById(R.id.statusBar_batteryCharging);
	        	
            if (isCharging) {
	        		
                chargeIndicator.setVisibility(View.VISIBLE);
                
            } else {
                
                chargeIndicator.setVisibility(View.INVISIBLE);
            }
        }             
    }
 }
