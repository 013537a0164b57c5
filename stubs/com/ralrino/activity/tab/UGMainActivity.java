/*
 * Stand-in for the UG game store SDK's main screen, which can't be had here: an empty activity.
 */
package com.ralrino.activity.tab;

import android.app.Activity;

public class UGMainActivity extends Activity {
}
