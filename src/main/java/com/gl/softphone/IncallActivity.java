package com.gl.softphone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gl.listeners.CallCleanupTask;
import com.gl.listeners.CallLogItem;
import com.gl.listeners.DirectCallTimerTask;
import com.gl.listeners.DiallingToneRunnable;
import com.gl.listeners.IncallHandler;
import com.gl.listeners.LocalNameLookupTask;
import com.gl.listeners.NoticeTask;
import com.gl.listeners.ProximityMonitor;
import com.gl.listeners.IncallToneThread;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.File;
import java.util.Timer;

/**
 * 网络直拨通话界面：向软电话引擎注册后呼出，显示呼叫状态和通话时长，可静音、免提、拨号盘和挂断
 */
public class IncallActivity extends KcBaseActivity implements View.OnClickListener {
	/** 引擎事件 Bundle 中的状态文字、事件类型、状态码 */
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_TYPE = "type";
	public static final String KEY_CODE = "code";
	/**
	 * A single fixed id, so each post replaces the same notification and a single cancel removes
	 * it.
	 */
	private static final int NOTICE_ID = 1001;

	public Context context;
	public String mCalledNumber;
	public String mlocalname;
	private String calledName;
	/** 直拨服务器地址列表，注册失败时依次换用 */
	public String[] ips;
	public int index = 0;
	public String ip, id, passwd, display;
	public TextView callStatTextView;
	private TextView localView;
	public AudioManager mAudioManager;
	public AudioManager audioManager;
	public ToneGenerator mToneGenerator;
	/** 引擎写入的错误日志，挂断后上报 */
	public File saveFile;
	public boolean isStartConnect = false;
	public int hour, minute, second, callduration;
	private Timer callTimer, noticeTimer;
	private boolean callPlaced, ended;

	/**
	 * Example: 3725 s gives h=1, m=2, s=5, shown as "01:02:05". 125 s drops the hour and shows
	 * "02:05".
	 */
	public static String secondsToTime(int seconds) {
		int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_incall);
		context = this;
		Bundle extras = getIntent().getExtras();
		// "called_num" must be present, or this line throws. Dashes are stripped before the number
		// is shown, dialled or logged.
		mCalledNumber = extras.getString("called_num").replaceAll("-", "");
		calledName = extras.getString("called_name");
		mlocalname = extras.getString("local_name");
		((TextView) findViewById(R.id.incall_name)).setText(calledName == null || calledName.length() == 0 ? mCalledNumber : calledName);
		((TextView) findViewById(R.id.incall_number)).setText(mCalledNumber);
		localView = (TextView) findViewById(R.id.incall_local);
		callStatTextView = (TextView) findViewById(R.id.incall_state);
		callStatTextView.setText("正在连接...");
		for (int viewId : new int[] { R.id.incall_mute, R.id.incall_speaker, R.id.incall_keypad, R.id.incall_hangup }) {
			findViewById(viewId).setOnClickListener(this);
		}
		// When no local name is passed in, the label is filled later by message 100, which carries
		// the name under "local".
		if (mlocalname == null || mlocalname.length() == 0) {
			new Thread(new LocalNameLookupTask(this)).start();
		} else {
			localView.setText(mlocalname);
		}

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Saves the current audio configuration before this screen changes focus or speakerphone.
		SystemMediaConfig.saveMediaConfig(mAudioManager);
		AudioPlayer.getInstance().mAudioManager = mAudioManager;
		try {
			// Construction can throw, which leaves mToneGenerator null; onDestroy checks for that
			// before release.
			mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		saveFile = new File(getFilesDir(), "softphone_error.log");

		// Stores 1 when engine init returned 0, and 0 for any other result.
		KcUserConfig.setData(mContext, "spinitsucc", SoftManager.getInstance().sm_spInit(new IncallHandler(this)) == 0 ? 1 : 0);
		// The setting is a comma-separated list. index is left pointing past the first entry so a
		// later attempt can take the next one, and spaces are removed from each address.
		ips = KcUserConfig.getDataString(mContext, "JKEY_DRIECTCALLADDRANDPORT").split(",");
		ip = ips[index++].replaceAll(" ", "");
		id = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
		passwd = KcUserConfig.getDataString(mContext, "PREFS_PASSWORD_OF_KC");
		display = KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
		SoftManager.getInstance().sm_register(ip, id, passwd, display, true);
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// 50 carries the duration text, 51 means registration succeeded, 52 is the delayed close
		// posted by endCallAndExit, and 100 carries the local name.
		switch (msg.what) {
		case 50: // 通话时长
			callStatTextView.setText((String) msg.obj);
			break;
		case 51: // 注册成功，呼出
			// If the user has already hung up before registration completes, no call is placed.
			if (!ended) {
				// Once this is set, hangup waits for the engine to report the end of the call
				// instead of closing at once.
				callPlaced = true;
				callStatTextView.setText("正在呼叫...");
				SoftManager.getInstance().sm_makeCall(mCalledNumber);
				new Thread(new DiallingToneRunnable(AudioPlayer.getInstance())).start();
			}
			break;
		case 52:
			finish();
			break;
		case 100:
			localView.setText(msg.getData().getString("local"));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.incall_mute:
			v.setSelected(!v.isSelected());
			SoftManager.getInstance().sm_muteMic(v.isSelected());
			break;
		case R.id.incall_speaker:
			v.setSelected(!v.isSelected());
			mAudioManager.setSpeakerphoneOn(v.isSelected());
			break;
		case R.id.incall_keypad:
			View pad = findViewById(R.id.dial_pad);
			pad.setVisibility(pad.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.incall_hangup:
			hangup();
			break;
		}
	}

	/** 拨号盘按键（布局中 android:onClick），tag 为按键字符：播放按键音并发送 DTMF */
	public void onKey(View v) {
		char key = ((String) v.getTag()).charAt(0);
		// The tone index is 0–9 for digits, 10 for '*', 11 for '#' and -1 for any other character.
		// The tag must be a non-empty String.
		new IncallToneThread(this, "0123456789*#".indexOf(key)).start();
		SoftManager.getInstance().sm_sendDTMF(key);
	}

	/** 挂断：已呼出时由引擎回报挂断事件后结束，否则直接结束 */
	private void hangup() {
		SoftManager.getInstance().sm_handupCall();
		if (!callPlaced) {
			endCallAndExit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hangs up instead of leaving the call screen while a call may still be up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hangup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 暂停其他应用的音乐播放 */
	public void pauseMusic() {
		// Transient focus on the voice-call stream with no listener, so focus changes are not
		// reported back.
		mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}

	public void startCallTime() {
		callTimer = new Timer();
		// The first tick runs at once, then one every 1000 ms.
		callTimer.schedule(new DirectCallTimerTask(this), 0, 1000);
	}

	/** 结束通话：停止计时，后台恢复设置并释放引擎，稍候关闭界面 */
	public void endCallAndExit() {
		// The guard makes repeated calls harmless, so cleanup and the delayed close run only once
		// per activity.
		if (ended) {
			return;
		}
		ended = true;
		if (callTimer != null) {
			callTimer.cancel();
		}
		mAudioManager.abandonAudioFocus(null);
		new Thread(new CallCleanupTask(this)).start();
		// Message 52 finishes the activity 1500 ms later, after cleanup has started.
		mBaseHandler.sendEmptyMessageDelayed(52, 1500);
	}

	public void addOneCallLog(int duration) {
		CallLogItem item = new CallLogItem();
		item.callName = calledName;
		item.callNumber = mCalledNumber;
		item.location = mlocalname;
		item.timestamp = System.currentTimeMillis();
		item.duration = String.valueOf(duration);
		item.callType = "2";
		item.directCall = 0;
		KcCoreService.addCallLog(mContext, item);
	}

	/** 在通知栏显示正在进行的通话，点击回到通话界面 */
	public void setNoticeIntent(Intent intent, CharSequence text) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		// Notification channels are required from API 26. Creating an existing channel id again
		// does not create a second channel.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("incall", "通话", NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId("incall");
		}
		builder.setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.product)).setContentText(text)
				.setOngoing(true).setContentIntent(PendingIntent.getActivity(this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		nm.notify(NOTICE_ID, builder.build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		ProximityMonitor.start(this);
		// Coming back to the foreground stops the repeating notification refresh and removes the
		// notification.
		if (noticeTimer != null) {
			noticeTimer.cancel();
			noticeTimer = null;
		}
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTICE_ID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ProximityMonitor.stop();
		// The notification is refreshed every second only while the call has not ended.
		// REORDER_TO_FRONT brings this existing instance forward instead of starting a new one.
		if (!ended) {
			Intent intent = new Intent(this, IncallActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			noticeTimer = new Timer();
			noticeTimer.schedule(new NoticeTask(this, intent), 0, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled here so the task cannot post the notification again after the activity is
		// gone.
		if (noticeTimer != null) {
			noticeTimer.cancel();
		}
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTICE_ID);
		if (mToneGenerator != null) {
			mToneGenerator.release();
		}
	}
}
