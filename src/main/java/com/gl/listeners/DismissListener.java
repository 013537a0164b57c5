/*
 * Dialog button listener that dismisses the dialog; DialUtil uses it for Cancel buttons.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
