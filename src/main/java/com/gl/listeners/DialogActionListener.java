/*
 * Handles the network check dialog's button according to the access point state stored on the
 * dialog activity. In the error state it closes the dialog and opens the system wireless settings.
 * In the network-unreachable or server-unreachable state it hides both buttons, shows a checking
 * title and starts stepping through row 1 or row 2 of the error messages. While messages remain,
 * it asks the dialog's message handler for the next step every 2000 ms.
 */
package com.gl.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;
import com.ytdh.R;

/**
 * 网络检测对话框按钮监听器
 *
 */
public class DialogActionListener implements OnClickListener {
	public DialogActionListener(KcDialogActivity activity) {
		super();
		this.activity = activity;
	}
	final KcDialogActivity activity ;
	
	@Override
	public void onClick(View v) {
		// The step counter is reset to 1 on every click, so each click restarts the sequence from
		// index 1 of the chosen row.
		KcDialogActivity.setPendingAction(activity,1) ;
		if(KcDialogActivity.getAccessPointState(activity) == DialState.errorStateCode){
			activity.finish();
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			KcDialogActivity.getContext(activity).startActivity(intent);
		}
		else if (KcDialogActivity.getAccessPointState(activity) == DialState.networkUnreachableStateCode) {
			KcDialogActivity.getPositiveButton(activity).setVisibility(View.GONE) ;
			KcDialogActivity.getNegativeButton(activity).setVisibility(View.GONE);
			KcDialogActivity.getTitleView(activity).setText(activity.getResources().getString(R.string.dial_checking));
			// The counter is read and then advanced. For example, with a 4-message row, index 1 is
			// shown, the counter becomes 2, and because 4 > 2 the next step is scheduled.
			int index = KcDialogActivity.getPendingAction(activity);
			KcDialogActivity.setPendingAction(activity, index + 1);
			KcDialogActivity.getMessageView(activity).setText(KcDialogActivity.getErrorMessages(activity)[1][index]);
			if (KcDialogActivity.getErrorMessages(activity)[1].length > KcDialogActivity.getPendingAction(activity)){
				// Message 0 is sent after 2000 ms; once the counter reaches the row length,
				// nothing more is scheduled from this click.
				KcDialogActivity.getMessageHandler(activity).sendEmptyMessageDelayed(0, 2000);
			}
		}else if (KcDialogActivity.getAccessPointState(activity) == DialState.serverUnreachableStateCode) {
			KcDialogActivity.getPositiveButton(activity).setVisibility(View.GONE);
			KcDialogActivity.getNegativeButton(activity).setVisibility(View.GONE);
			KcDialogActivity.getTitleView(activity).setText(activity.getResources().getString(R.string.dial_checking));
			int index = KcDialogActivity.getPendingAction(activity);
			KcDialogActivity.setPendingAction(activity, index + 1);
			KcDialogActivity.getMessageView(activity).setText(KcDialogActivity.getErrorMessages(activity)[2][index]);
			if (KcDialogActivity.getErrorMessages(activity)[2].length > KcDialogActivity.getPendingAction(activity)){
				KcDialogActivity.getMessageHandler(activity).sendEmptyMessageDelayed(0, 2000);
			}
		}
	}
	

}
