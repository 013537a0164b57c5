package com.ralrino.v30;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.gl.listeners.DownloadTask;

/**
 * 退出对话框的确定与取消：确定时记住勾选，未勾选“继续下载”则退出SDK，然后关闭页面
 */
public class ExitDialogClickListener implements View.OnClickListener {
	private final Button sureButton;
	private final CheckBox checkBox;
	private final Activity activity;
	private final AlertDialog dialog;

	public ExitDialogClickListener(GameStoreHelper helper, Button sureButton, CheckBox checkBox,
			Activity activity, AlertDialog dialog, Button cancelButton) {
		this.sureButton = sureButton;
		this.checkBox = checkBox;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog. Cancel does nothing else.
		dialog.dismiss();
		if (v == sureButton) {
			ExitDialogPrefs.save(activity, checkBox.isChecked());
			// exitSdk runs before finish and only when "continue downloading" is unchecked.
			if (!checkBox.isChecked()) {
				DownloadTask.getInstance().exitSdk(activity);
			}
			activity.finish();
		}
	}
}
