/*
 * Stand-in for the JZAD ad SDK's app-shop screen, which can't be had here: an empty activity.
 */
package com.jalmetix.appshop.views;

import android.app.Activity;

public class JZADTabActivity extends Activity {
}
