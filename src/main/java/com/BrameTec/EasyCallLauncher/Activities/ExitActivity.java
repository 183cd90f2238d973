package com.BrameTec.EasyCallLauncher.Activities;

/**
 * Started by LauncherApplication.closeApplication. It has no layout: LauncherActivity's closing
 * check finishes it, and then, one by one, the activities below it.
 */
public class ExitActivity extends LauncherActivity {
}
