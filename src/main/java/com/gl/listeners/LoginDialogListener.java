/*
 * Dialog button listener that opens KcWelcomeNewLoginActivity; DialUtil.dial attaches it to the
 * prompt shown when no account is saved, so the user can sign in before calling.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

class LoginDialogListener implements android.content.DialogInterface.OnClickListener
{

    private final Context context;

    LoginDialogListener(Context c)
    {
        this.context = c;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(context, KcWelcomeNewLoginActivity.class);
        context.startActivity(intent);
    }
}
