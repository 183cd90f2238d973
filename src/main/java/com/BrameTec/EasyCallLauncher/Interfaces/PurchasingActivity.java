/*
 * Single-method contract for an activity that can start a purchase of the app.
 */
package com.BrameTec.EasyCallLauncher.Interfaces;

public interface PurchasingActivity {
    void purchaseApp();
}
