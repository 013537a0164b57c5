/*
 * Dialog button listener that opens the system wireless settings screen through the
 * "android.settings.WIRELESS_SETTINGS" action; DialUtil.dial attaches it to the no-network prompt,
 * and it does not dismiss the dialog.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class DialWirelessSettingsListener implements android.content.DialogInterface.OnClickListener
{

    private final Context context;

    DialWirelessSettingsListener(Context context)
    {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        context.startActivity(intent);
    }
}
