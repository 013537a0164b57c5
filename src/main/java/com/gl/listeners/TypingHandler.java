/*
 * Steps the network check dialog through its messages, one per message received. It uses the
 * dialog activity's pending action counter as the index into row 1 (network unreachable) or row 2
 * (server unreachable). While messages remain, it asks the dialog's message handler for another
 * step after 2000 ms. After the last message it shows a warning title and a positive button that
 * opens wireless settings or dials customer service.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quadalor.activity.ui.KcDialogActivity;
import com.ytdh.R;

/**
 * 设置窗口显示信息
 *
 */
public class TypingHandler extends Handler {
	final KcDialogActivity activity ;

	public TypingHandler(KcDialogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (KcDialogActivity.getAccessPointState(activity) == DialState.networkUnreachableStateCode) {
				// The counter is read and then advanced. For example, with a 3-message row and a
				// counter of 2, index 2 is shown and the counter becomes 3; since 3 > 3 is false,
				// the final buttons appear.
				int index = KcDialogActivity.getPendingAction(activity);
				KcDialogActivity.setPendingAction(activity, index + 1);
				KcDialogActivity.getMessageView(activity).setText(KcDialogActivity.getErrorMessages(activity)[1][index]);
				if (KcDialogActivity.getErrorMessages(activity)[1].length > KcDialogActivity.getPendingAction(activity)){
					KcDialogActivity.getMessageHandler(activity).sendEmptyMessageDelayed(0, 2000);
				}else{
					KcDialogActivity.getTitleView(activity).setText(KcDialogActivity.getContext(activity).getResources().getString(R.string.warm_point));
					KcDialogActivity.getPositiveButton(activity).setText(KcDialogActivity.getContext(activity).getResources().getString(R.string.ok));
					KcDialogActivity.getPositiveButton(activity).setVisibility(View.VISIBLE);
					KcDialogActivity.getPositiveButton(activity).setOnClickListener(new KcDialogWirelessSettingsListener(this));
					
				}
			}else if (KcDialogActivity.getAccessPointState(activity) == DialState.serverUnreachableStateCode) {
				int index = KcDialogActivity.getPendingAction(activity);
				KcDialogActivity.setPendingAction(activity, index + 1);
				KcDialogActivity.getMessageView(activity).setText(KcDialogActivity.getErrorMessages(activity)[2][index]);
				if (KcDialogActivity.getErrorMessages(activity)[2].length > KcDialogActivity.getPendingAction(activity)) {
					KcDialogActivity.getMessageHandler(activity).sendEmptyMessageDelayed(0, 2000);
				}else{
					KcDialogActivity.getTitleView(activity).setText(KcDialogActivity.getContext(activity).getResources().getString(R.string.warm_point));
					KcDialogActivity.getPositiveButton(activity).setText(activity.getResources().getString(R.string.dial_touch_customer));
					KcDialogActivity.getPositiveButton(activity).setVisibility(View.VISIBLE);
					
					// Only the server case also reveals the negative button.
					KcDialogActivity.getNegativeButton(activity).setVisibility(View.VISIBLE);
					KcDialogActivity.getPositiveButton(activity).setOnClickListener(new DialPhoneListener(this));
				}
			}
		} catch (Exception e) {
			// Any exception, such as an index past the row's end, is logged, and the sequence
			// stops without scheduling another step.
			e.printStackTrace();
		}
	}

}
