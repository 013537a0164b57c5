package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.listeners.ActivityRefreshReceiver;
import com.gl.listeners.CallLogGroupAdapter;
import com.gl.listeners.CallLogTask;
import com.gl.listeners.CallNumberReceiver;
import com.gl.listeners.ContactSearchAdapter;
import com.gl.listeners.DeleteAllCallLogListener;
import com.gl.listeners.DialCallReceiver;
import com.gl.listeners.DialInputWatcher;
import com.gl.listeners.DialWelcomeClickListener;
import com.gl.listeners.DialpadAutoHideScrollListener;
import com.gl.listeners.DialpadCloseListener;
import com.gl.listeners.DialpadDismissListener;
import com.gl.listeners.DialpadToggleListener;
import com.gl.listeners.EmptyDialogClickListener;
import com.gl.listeners.InputClearReceiver;
import com.gl.listeners.RebindClickListener;
import com.gl.listeners.SlidTitleScrollListener;
import com.gl.listeners.SoftInputDisableListener;
import com.gl.listeners.StateListener;
import com.gl.listeners.TabReselectListener;
import com.gl.listeners.ToneThread;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 拨号页（主界面第一个Tab）：拨号盘输入号码，按号码和拼音首字母搜索联系人，下方为通话记录
 */
public class KcDialActivity extends KcBaseActivity implements TabReselectListener, View.OnClickListener,
		View.OnLongClickListener {
	/** 输入框所在行 */
	public static View inputLayout;
	/** 输入框中有内容 */
	public static boolean hasInput = false;
	/** 拨号页存在时搜索结果才列出 */
	public static boolean searchMode = false;
	/** 输入有无变化时通知主界面（显示或隐藏Tab栏上的拨打按钮） */
	public static StateListener inputListener;

	/**
	 * The static fields above outlive the instance. onDestroy resets searchMode and inputListener
	 * so they do not point to a destroyed page.
	 */
	private EditText dialEditText;
	private View deleteButton;
	private RelativeLayout dialpadView;
	private ListView callLogView;
	private ListView contactListView;
	private ContactSearchAdapter searchAdapter;
	private CallLogGroupAdapter callLogAdapter;
	private View optDrawer;
	/** 通话记录列表头：未登录时的登录注册提示、未绑定手机时的绑定提示 */
	private View headerView;
	private View firstLayout;
	private View regAwardInfoView;
	private boolean headerEnabled = false;
	private boolean slidTitleVisible = true;
	private AudioManager audioManager;
	private ToneGenerator toneGenerator;
	private BroadcastReceiver dialCallReceiver, refreshReceiver, callNumberReceiver, inputClearReceiver;

	public static EditText getDialEditText(KcDialActivity a) {
		return a.dialEditText;
	}

	/**
	 * This returns the same EditText as getDialEditText, typed as a TextView.
	 */
	public static TextView mouldnumText(KcDialActivity a) {
		return a.dialEditText;
	}

	public static Handler getHandler(KcDialActivity a) {
		return a.mBaseHandler;
	}

	public static Context getContext(KcDialActivity a) {
		return a.mContext;
	}

	public static CustomToast getToastHelper(KcDialActivity a) {
		return a.mToast;
	}

	public static View getDeleteButton(KcDialActivity a) {
		return a.deleteButton;
	}

	public static View getDialpadView(KcDialActivity a) {
		return a.dialpadView;
	}

	public static ListView getCallLogView(KcDialActivity a) {
		return a.callLogView;
	}

	public static ListView getContactListView(KcDialActivity a) {
		return a.contactListView;
	}

	public static ContactSearchAdapter getSearchAdapter(KcDialActivity a) {
		return a.searchAdapter;
	}

	public static View getOptDrawer(KcDialActivity a) {
		return a.optDrawer;
	}

	public static View getHeaderView(KcDialActivity a) {
		return a.headerView;
	}

	public static boolean isHeaderEnabled(KcDialActivity a) {
		return a.headerEnabled;
	}

	public static int getHeaderCount(KcDialActivity a) {
		return a.callLogView.getHeaderViewsCount();
	}

	public static View getFirstLayout(KcDialActivity a) {
		return a.firstLayout;
	}

	public static View getRegAwardInfoView(KcDialActivity a) {
		return a.regAwardInfoView;
	}

	/** 已有账号 */
	public static boolean isBound(KcDialActivity a) {
		return KcUserConfig.checkHasAccount(a.mContext);
	}

	/** 绑定手机领奖的提示只对已有账号的用户有效 */
	public static boolean isRegAwardAvailable(KcDialActivity a) {
		return isBound(a);
	}

	public static boolean isSlidTitleVisible(KcDialActivity a) {
		return a.slidTitleVisible;
	}

	/** 列表滚动过后不再显示滑动提示 */
	public static void onListScrollStateChanged(KcDialActivity a) {
		a.slidTitleVisible = false;
	}

	public static AudioManager getAudioManager(KcDialActivity a) {
		return a.audioManager;
	}

	public static void setAudioManager(KcDialActivity a, AudioManager audioManager) {
		a.audioManager = audioManager;
	}

	public static ToneGenerator getToneGenerator(KcDialActivity a) {
		return a.toneGenerator;
	}

	public static void showDialpad(KcDialActivity a, boolean show) {
		a.dialpadView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** 把按键送入输入框，与实体键盘按键效果相同 */
	public static void dispatchKey(KcDialActivity a, int keyCode) {
		a.dialEditText.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** 按登录和绑定状态更新列表头提示，并刷新通话记录 */
	public static void refresh(KcDialActivity a) {
		// The header shows the login prompt when there is no account. It shows the bind-phone
		// prompt when there is an account but no bound phone. When both exist it is disabled.
		boolean bound = isBound(a);
		boolean hasPhone = KcUserConfig.getDataString(a.mContext, "PREFS_PHONE_NUMBER").length() > 0;
		a.headerEnabled = !bound || !hasPhone;
		a.firstLayout.setVisibility(bound ? View.GONE : View.VISIBLE);
		// No account shows firstLayout only. An account without a phone shows regAwardInfoView
		// only. An account with a phone shows neither.
		a.regAwardInfoView.setVisibility(bound && !hasPhone ? View.VISIBLE : View.GONE);
		a.callLogAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial);
		dialEditText = (EditText) findViewById(R.id.dial_input);
		deleteButton = findViewById(R.id.DigitDeleteButton);
		dialpadView = (RelativeLayout) findViewById(R.id.dial_pad_layout);
		callLogView = (ListView) findViewById(R.id.dial_calllog_list);
		contactListView = (ListView) findViewById(R.id.dial_search_list);
		optDrawer = findViewById(R.id.dial_opt_drawer);
		inputLayout = findViewById(R.id.dial_input_layout);
		// The list is passed as the parent with attachToRoot false, so the header gets list
		// LayoutParams without being added twice.
		headerView = getLayoutInflater().inflate(R.layout.kc_dial_header, callLogView, false);
		firstLayout = headerView.findViewById(R.id.dial_first_layout);
		regAwardInfoView = headerView.findViewById(R.id.dial_reg_award);
		firstLayout.setOnClickListener(new DialWelcomeClickListener(this));
		regAwardInfoView.setOnClickListener(new RebindClickListener(this));
		// The header is added before setAdapter, which older Android versions require for ListView
		// headers.
		callLogView.addHeaderView(headerView);

		callLogAdapter = new CallLogGroupAdapter(mContext, mBaseHandler, dialpadView);
		callLogView.setAdapter(callLogAdapter);
		callLogView.setOnScrollListener(new DialpadAutoHideScrollListener(this));
		searchAdapter = new ContactSearchAdapter(mContext);
		contactListView.setAdapter(searchAdapter);
		// 无搜索结果时显示通话记录
		contactListView.setEmptyView(callLogView);
		contactListView.setOnScrollListener(new SlidTitleScrollListener(this));
		// Search results are listed only while this flag is true; onDestroy sets it back to false.
		searchMode = true;

		dialEditText.addTextChangedListener(new DialInputWatcher(this));
		// Touching the input does not bring up the soft keyboard; digits come only from the
		// dialpad.
		dialEditText.setOnTouchListener(new SoftInputDisableListener(this));
		deleteButton.setOnClickListener(this);
		deleteButton.setOnLongClickListener(this);
		findViewById(R.id.dial_hide_pad).setOnClickListener(new DialpadCloseListener(this));
		findViewById(R.id.slid_title).setOnClickListener(new DialpadDismissListener(this));
		findViewById(R.id.dial_delete_all).setOnClickListener(this);
		// The ToneGenerator constructor can throw a RuntimeException when the tone stream is
		// unavailable. toneGenerator then stays null, and onDestroy checks for that.
		try {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// A parent is present only when the page is hosted inside the main tab activity. Otherwise
		// no one is told when the input changes.
		if (getParent() instanceof StateListener) {
			inputListener = (StateListener) getParent();
		}

		dialCallReceiver = new DialCallReceiver(this);
		IntentFilter filter = new IntentFilter(getString(R.string.ACTION_DIAL_CALL));
		filter.addAction(getString(R.string.ACTION_SHOW_CALLLOG));
		registerReceiver(dialCallReceiver, filter);
		refreshReceiver = new ActivityRefreshReceiver(this);
		filter = new IntentFilter(getString(R.string.ACTION_REGSENDMONEY));
		filter.addAction("com.kc.succeed_register");
		registerReceiver(refreshReceiver, filter);
		callNumberReceiver = new CallNumberReceiver(this);
		registerReceiver(callNumberReceiver, new IntentFilter("com.kc.callnumber"));
		// 回拨开始呼叫后清空输入
		inputClearReceiver = new InputClearReceiver(this);
		registerReceiver(inputClearReceiver, new IntentFilter(getString(R.string.ACTION_DIAL_BroadcastReceiver)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The call log is reloaded each time the page returns to the foreground.
		new CallLogTask(this).execute();
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Message 2 comes from the call log loading and rebuilds the header before the list is
		// refreshed.
		if (msg.what == 2) { // 显示通话记录
			refresh(this);
		}
	}

	/** 拨号盘按键（布局中 android:onClick），tag 为按键字符；按键音开启时播放按键音 */
	public void onKey(View v) {
		// The tag's first character must be one of "0123456789*#". Its index runs from 0 to 11;
		// for example '#' gives 11, and KEYCODE_0 + 11 is KEYCODE_POUND.
		int index = "0123456789*#".indexOf(((String) v.getTag()).charAt(0));
		if (KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false)) {
			new ToneThread(this, index).start();
		}
		// KEYCODE_0..KEYCODE_9、KEYCODE_STAR、KEYCODE_POUND 依次相连
		dispatchKey(this, KeyEvent.KEYCODE_0 + index);
	}

	@Override
	public void onClick(View v) {
		// Every other view that uses this listener is the "delete all call logs" button.
		if (v.getId() == R.id.DigitDeleteButton) {
			dispatchKey(this, KeyEvent.KEYCODE_DEL);
		} else { // 清空通话记录
			showYesNoDialog(getString(R.string.prompt), "确定要删除全部通话记录吗？", new DeleteAllCallLogListener(this),
					new EmptyDialogClickListener(this));
		}
	}

	/** 长按删除键清空输入 */
	@Override
	public boolean onLongClick(View v) {
		dialEditText.getText().clear();
		// Returning true consumes the long press, so the ordinary click does not also delete one
		// more digit.
		return true;
	}

	/** 再次点击拨号Tab：显示或收起拨号盘 */
	@Override
	public void onTabReselect(View view) {
		new DialpadToggleListener(this).onClick(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each of the four receivers registered in onCreate is unregistered here.
		unregisterReceiver(dialCallReceiver);
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(callNumberReceiver);
		unregisterReceiver(inputClearReceiver);
		searchMode = false;
		inputListener = null;
		if (toneGenerator != null) {
			toneGenerator.release();
		}
	}
}
