package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Play store's in-app billing helper; the billing service is not rebuilt here.
 * It always answers unpaid: the app was never bought, and a returning purchase flow reports no
 * purchase whatever its result. The flow starts the store's purchase screen for a result, which
 * nothing on this host answers.
 */
public class IabHelper {

    private static final String LOG_TAG = "IabHelper";
    private static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    /**
     * Told whether the purchase flow ended in a completed purchase.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(boolean purchased);
    }

    private final String mPackageName;
    private int mRequestCode = -1;
    private OnPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context) {
        mPackageName = context.getPackageName();
    }

    /**
     * Fixed at false in this stub, whatever was bought.
     */
    public boolean isPurchased() {
        return false;
    }

    public void launchPurchaseFlow(Activity activity, int requestCode, OnPurchaseFinishedListener listener) {
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        Intent intent = new Intent(ACTION_PURCHASE);
        intent.putExtra("packageName", mPackageName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Ignores resultCode and data and always reports no purchase, unlike the billing helper, which
     * reads the purchase from data.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        Log.i(LOG_TAG, "purchase flow returned " + resultCode + ": not bought");
        OnPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        listener.onPurchaseFinished(false);
        return true;
    }

    public void dispose() {
        mPurchaseListener = null;
    }
}
