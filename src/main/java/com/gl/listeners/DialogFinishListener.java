/*
 * A dialog button handler that finishes the recharge activity whichever button was pressed. It
 * does not call dismiss on the dialog itself.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.recharge.KcRechargeAll;

/**
 * 对话框按钮事件监听器，关闭充值页面
 * 
 */
public class DialogFinishListener implements DialogInterface.OnClickListener {
	final KcRechargeAll recharge ;
	public DialogFinishListener(KcRechargeAll recharge) {
		this.recharge=recharge;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		recharge.finish();
	}
}
