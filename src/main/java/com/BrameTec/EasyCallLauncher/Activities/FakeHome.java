package com.BrameTec.EasyCallLauncher.Activities;

import android.app.Activity;

/**
 * Has no layout or behaviour of its own.
 */
public class FakeHome extends Activity {
	// Fake home activity that is shown when user clicks home
	// button.
}
