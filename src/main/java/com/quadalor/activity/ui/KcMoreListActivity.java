/*
 * Shows one sub-list of apps, passed in as the Parcelable extra app_list, with that list's name as
 * the screen title. MoreListAppAdapter is built with this activity, and static accessors expose
 * the list, the isRec flag, the toast and the base handler. Handler messages 1 and 2 show a toast.
 * Message 3 asks for confirmation before a download, using the loading listeners for OK, cancel
 * and back.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.LoadingActionListener;
import com.gl.listeners.LoadingBackCancelListener;
import com.gl.listeners.LoadingCancelListener;
import com.gl.listeners.MoreListAppAdapter;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.item.KcMoreAppItemList;
import com.ytdh.R;

public class KcMoreListActivity extends KcBaseActivity {

	private final int msgToast = 1;
	private final int msgError = 2;
	private final int msgDownload = 3;

	private KcMoreAppItemList appList = null;
	private ListView listView = null;
	/**
	 * The field starts as true, but onCreate overwrites it with false when the extra is missing,
	 * so the effective default is false.
	 */
	private boolean isRec = true;

	public static Context getContext(KcMoreListActivity act) {return act.mContext;}
	
	private void initList() {
		listView = (ListView)findViewById(R.id.more_item_list);
		// The adapter receives only this activity here; it is not given a list directly.
		MoreListAppAdapter adapter = new MoreListAppAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(null);
	}
	
	public static void showConfirmDialogByIds	(KcMoreListActivity act, int title, int message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener) { act.showYesNoDialog(title, message, okListener, noListener); }
	public static void showConfirmDialogWithMessage	(KcMoreListActivity act, int title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener) { act.showYesNoDialog(title, message, okListener, noListener); }
	public static void showConfirmDialogWithCancel	(KcMoreListActivity act, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener, DialogInterface.OnCancelListener cancelListener)
	{ act.showYesNoDialog(title, message, okListener, noListener, cancelListener); }
	
	public static KcMoreAppItemList getAppList	(KcMoreListActivity act) {return act.appList;}

	public static boolean isRec			(KcMoreListActivity act) {return act.isRec;}
	
	
	public static ListView getListView		(KcMoreListActivity act) { return act.listView; }
	public static CustomToast getToast		(KcMoreListActivity act) { return act.mToast; }
	public static BaseActivityHandler getBaseHandler(KcMoreListActivity act) {return act.mBaseHandler;}

	@Override
	public void handleBaseMessage(Message msg){
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case msgToast:
		case msgError:
			mToast.show( msg.getData().getString("msgString"), Toast.LENGTH_SHORT);	
			break;
		case msgDownload:
			// Unlike KcMoreActivity, a download is first confirmed in a yes/no dialog. The OK
			// listener receives the apkUrl and needStart values.
			showYesNoDialog(
				this.getResources().getString(R.string.product) + this.getResources().getString(R.string.download_title), 
				this.getResources().getString(R.string.download_content),
				new LoadingActionListener(this, msg.getData().getString("apkUrl"), msg.getData().getBoolean("needStart")), 
				new LoadingCancelListener(this), new LoadingBackCancelListener(this)
			);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more_list);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		
		Intent intent = this.getIntent();
		isRec = intent.getBooleanExtra("isRec", false);
		// app_list is required: getName is called at once, so a missing extra leads to a
		// NullPointerException.
		appList = (KcMoreAppItemList)intent.getParcelableExtra("app_list");
		mTitleTextView.setText(appList.getName());
		
		initList();
		
		KcApplication.getInstance().addActivity(KcMoreListActivity.this);
	}
	
	/**
	 * Nothing is released here beyond what the base class does.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
