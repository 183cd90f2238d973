/*
 * Keeps the application's paid flag in step with an IabHelper. The constructor overwrites the flag
 * with what the helper reports, and purchaseApp starts the helper's purchase flow and sets the
 * flag only on success.
 */
package com.BrameTec.EasyCallLauncher.Billing;

import android.app.Activity;

import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.android.vending.billing.IabHelper;

/**
 * Checks with the store whether the app was bought, stores the answer in the application, and
 * runs the purchase flow.
 */
public class BillingHelper {

    private IabHelper mIabHelper;
    private LauncherApplication mLauncherApplication;

    public BillingHelper(Activity activity) {
        mLauncherApplication = (LauncherApplication) activity.getApplication();
        mIabHelper = new IabHelper(activity);
        // Any earlier value is replaced, so building a new BillingHelper can turn the flag back to
        // false.
        mLauncherApplication.setIsPayed(mIabHelper.isPurchased());
    }

    /**
     * The stored state becomes paid only when the flow ends in a completed purchase.
     */
    public void purchaseApp(Activity activity, int requestCode) {
        mIabHelper.launchPurchaseFlow(activity, requestCode, new IabHelper.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(boolean purchased) {
                // A false result leaves the flag as it was rather than clearing it.
                if (purchased) {
                    mLauncherApplication.setIsPayed(true);
                }
            }
        });
    }

    public IabHelper getIabHelper() {
        return mIabHelper;
    }

    public void dispose() {
        mIabHelper.dispose();
    }
}
