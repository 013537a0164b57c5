/*
 * On any click, broadcasts an Intent whose action is the ACTION_DIAL_CALL string resource of the
 * given KC2011 activity, with no extras.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.KC2011;
import com.ytdh.R;

public class DialClickListener implements View.OnClickListener
{
    final KC2011 activity;

    public DialClickListener(KC2011 kc2011)
    {
        activity = kc2011;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(
                activity.getResources().getString(R.string.ACTION_DIAL_CALL));
        activity.sendBroadcast(intent);
    }
}
