package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.gl.listeners.MessageListAdapter;
import com.gl.listeners.NoticeMsgDismissListener;
import com.gl.listeners.NoticeMsgOkListener;
import com.gl.listeners.NoticeMsgReceiver;
import com.gl.listeners.NoticeUtil;
import com.quadalor.activity.KcBaseActivity;
import com.ytdh.R;

/**
 * 消息中心：列出本地保存的通知，点开看详情，长按删除，右上角清空。
 */
public class KcNoticeMsgActivity extends KcBaseActivity {

	private MessageListAdapter adapter;
	private ListView listView;
	/**
	 * The receiver is registered in onCreate and unregistered in onDestroy. Both calls must stay
	 * paired, or a second unregister will fail.
	 */
	private BroadcastReceiver noticeReceiver = new NoticeMsgReceiver(this);

	public static Context getContext(KcNoticeMsgActivity act) {return act.mContext;}
	public static Handler getHandler(KcNoticeMsgActivity act) {return act.mBaseHandler;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_notice_msg);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		showRightTxtBtn("清空");
		mTitleTextView.setText("消息中心");

		listView = (ListView) findViewById(R.id.notice_list);
		listView.setEmptyView(findViewById(R.id.notice_empty));
		adapter = new MessageListAdapter(this, mBaseHandler);
		listView.setAdapter(adapter);

		IntentFilter filter = new IntentFilter();
		filter.addAction(getResources().getString(R.string.ACTION_LOAD_NOTICE));
		filter.addAction(getResources().getString(R.string.ACTION_SHOW_NOTICE));
		// The receiver is registered before loading starts, so the load and show broadcasts sent
		// during loading are not missed.
		registerReceiver(noticeReceiver, filter);
		NoticeUtil.loadNotices(mContext, Uri.parse("content://" + getResources().getString(R.string.projectAUTHORITY) + "/notice"));
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Message 0 arrives through the handler, so the adapter is refreshed on the UI thread.
		if (msg.what == 0) {// 通知有变化
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void HandleRightNavBtn() {
		// The confirmation dialog is skipped when there are no notices to clear.
		if (NoticeUtil.sortedNotices.size() > 0) {
			showYesNoDialog("提示", "确定清空全部消息吗？", new NoticeMsgOkListener(this), new NoticeMsgDismissListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(noticeReceiver);
	}
}
