/*
 * Stand-in for the UG game store SDK's big image screen, which can't be had here: an empty activity.
 */
package com.ralrino.activity;

import android.app.Activity;

public class UGBigImageActivity extends Activity {
}
