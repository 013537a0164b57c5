package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.gl.listeners.BackupCancelListener;
import com.gl.listeners.BackupConfirmListener;
import com.gl.listeners.BackupContactClickListener;
import com.gl.listeners.CustomProgressDialog;
import com.gl.listeners.RecoveryContactClickListener;
import com.gl.listeners.RenewConfirmListener;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.bakcontact.ContactSync;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.json.JSONObject;

/**
 * 通讯录备份：把通讯录备份到服务器（contacts/backup），或下载上次的备份恢复（contacts/down）。
 */
public class KcBakContactActivity extends KcBaseActivity {
	/** 备份监听器复位的状态，没有读者 */
	public int bakState = 0;
	public boolean isBaking = false;
	private CustomProgressDialog bakDialog;
	/** 用户取消了备份，忽略服务器的回复 */
	private boolean cancelled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_bak_contact);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("通讯录备份");
		findViewById(R.id.bak_contact_backup).setOnClickListener(new BackupContactClickListener(this));
		findViewById(R.id.bak_contact_recovery).setOnClickListener(new RecoveryContactClickListener(this));
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 3: // 点了备份
			showYesNoDialog("通讯录备份", "将手机通讯录备份到服务器？", new BackupConfirmListener(this), null);
			break;
		case 4: // 点了恢复
			showYesNoDialog("恢复通讯录", "从服务器恢复上次备份的通讯录？", new RenewConfirmListener(this), null);
			break;
		case 5: // 备份请求已发出
			// This is cleared for every new backup so a cancel from an earlier one does not
			// swallow this reply.
			cancelled = false;
			bakDialog = new CustomProgressDialog(mContext);
			bakDialog.setDialogType(1);
			bakDialog.setIndeterminate(true);
			bakDialog.setMessage("正在备份通讯录...");
			bakDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new BackupCancelListener(this));
			bakDialog.show();
			break;
		case 6: // 恢复完成，arg1 为加回的联系人数
			dismissProgressDialog();
			mToast.show("恢复完成，加回" + msg.arg1 + "个联系人", Toast.LENGTH_SHORT);
			KcCoreService.loadContactsAndLocal(mContext);
			break;
		case 7:
			dismissProgressDialog();
			mToast.show("恢复通讯录失败", Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// Only backup replies are dropped after a cancel. Restore replies are always handled.
		boolean backup = "com.kc.logic.backup_conacts".equals(intent.getAction());
		if (backup && cancelled) {
			return;
		}
		JSONObject json;
		// A missing or unparsable msg becomes an empty object, which is then reported as a failure
		// with the default reason.
		try {
			json = new JSONObject(intent.getStringExtra("msg"));
		} catch (Exception e) {
			json = new JSONObject();
		}
		// Success requires result to be the string "0". A missing result reads as "" and counts as
		// failure.
		boolean ok = "0".equals(json.optString("result"));
		String reason = json.optString("reason", "请稍后再试");
		if (backup) {
			// bakDialog stays null until case 5 has run in this instance.
			if (bakDialog != null) {
				bakDialog.dismiss();
			}
			mToast.show(ok ? "通讯录备份成功" : "备份失败：" + reason, Toast.LENGTH_SHORT);
		} else if (ok) {
			final String vcards = json.optString("vcard_contacts");
			// Restoring runs off the UI thread. It reports back through message 6 (count in arg1)
			// or 7, and those close the progress dialog on the UI thread.
			new Thread() {
				public void run() {
					try {
						mBaseHandler.obtainMessage(6, ContactSync.getInstance().restoreContacts(mContext, vcards), 0).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						mBaseHandler.sendEmptyMessage(7);
					}
				}
			}.start();
		} else {
			// No thread is started on this path, so the progress dialog is closed here.
			dismissProgressDialog();
			mToast.show("恢复失败：" + reason, Toast.LENGTH_SHORT);
		}
	}

	public static boolean checkLogin(KcBakContactActivity activity, int prompt) {
		return activity.isLogin(prompt);
	}

	public static Context getContext(KcBakContactActivity activity) {
		return activity.mContext;
	}

	public static Handler getHandler(KcBakContactActivity activity) {
		return activity.mBaseHandler;
	}

	public static CustomToast getToast(KcBakContactActivity activity) {
		return activity.mToast;
	}

	public static void showProgress(KcBakContactActivity activity, String text) {
		activity.loadProgressDialog(text);
	}

	public static ProgressDialog getLoadingDialog(KcBakContactActivity activity) {
		return activity.mProgressDialog;
	}

	public static CustomProgressDialog getBakDialog(KcBakContactActivity activity) {
		return activity.bakDialog;
	}

	public static void setBakDialog(KcBakContactActivity activity, CustomProgressDialog dialog) {
		activity.bakDialog = dialog;
	}

	public static void setCancelled(KcBakContactActivity activity, boolean cancelled) {
		activity.cancelled = cancelled;
	}

	public static BroadcastReceiver getReceiver(KcBakContactActivity activity) {
		return activity.kcBroadcastReceiver;
	}

	public static void setReceiver(KcBakContactActivity activity, KcBaseLibActivity.KcBroadcastReceiver receiver) {
		activity.kcBroadcastReceiver = receiver;
	}

	public static void releaseReceiver(KcBakContactActivity activity) {
		activity.unregisterKcBroadcast();
	}
}
