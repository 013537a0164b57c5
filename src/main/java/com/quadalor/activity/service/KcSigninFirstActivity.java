/*
 * Runs the daily sign-in screen. onCreate fills the views from the stored header, explanation and
 * pay text, and hands the sign-in button and reminder switch to listener objects, which reach back
 * into the activity through the static helpers at the bottom. The sign-in outcome arrives as a
 * broadcast. handleKcBroadcast parses its JSON into resultMessage, statMessage or failMessage,
 * saves several fields through KcUserConfig, and posts a message to mBaseHandler.
 * handleBaseMessage then reads those same fields to update the screen. A TimePickerDialog (dialog
 * id 2) offers a reminder time, and updateClockTime formats, saves and shows a chosen time.
 */
package com.quadalor.activity.service;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.listeners.DialState;
import com.gl.listeners.DialUtil;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.SigninClickListener;
import com.gl.listeners.SigninDialogListener;
import com.gl.listeners.SigninTimeSetListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.ui.KcDrainageDialog;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.SlideImageLayout;
import com.ytdh.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KcSigninFirstActivity extends SlideImageLayout {
	String logTag = "sign_in_first";
	/**
	 * Fallback text shown when no usable result text exists; an unrecognised result code replaces
	 * it with the server's reason.
	 */
	String failMessage = "签到失败,请稍后再试!";
	public Button signInButton;
	private final int STATUS_SUCCESS = 1;
	private final int STATUS_FAILED = 0;
	private final int STATUS_RETRY = 2;
	TextView noticeView;
	TextView titleView;
	TextView signContentView;
	TextView totalGiveView;
	TextView totalFavourateView;
	TextView favourateContentView;
	LinearLayout clockSettingLayout;
	TextView clockTimeView;
	ImageButton clockSwitchButton;
	/**
	 * resultMessage and statMessage are written by handleKcBroadcast and read by
	 * handleBaseMessage; each counts as present only when longer than two characters.
	 */
	String resultMessage = "";
	String signCount = "";

	private int signState;
	private int signCode;
	private boolean clockSwitch;
	String statMessage = "";

	/**
	 * The click handlers are separate classes holding this activity; the static accessors below
	 * are what give them access to its private state.
	 */
	private View.OnClickListener clockSwitchListener = new SigninDialogListener(
			this);
	private View.OnClickListener signInClickListener = new SigninClickListener(
			this);

	// 修改提醒时间
	public void updateClockTime(int hour, int min) {
		// Choosing a time also turns the reminder on: the first-time flag and the switch are saved
		// as true, and the switch icon shows the selected image.
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_CLOCK_TIME_FIRST, true);
		clockSwitch = true;
		KcUserConfig
				.setData(mContext, KcUserConfig.JKEY_SETTING_CLOCK_SWITCH, clockSwitch);
		clockSwitchButton
				.setImageResource(clockSwitch ? R.drawable.sel_yes_img
						: R.drawable.transparent);

		DateFormatSymbols dateSymbols = new DateFormatSymbols();
		String[] ampm = dateSymbols.getAmPmStrings();
		String m_format = "";
		// Hour and zero-padded minutes are joined into one number to pick AM or PM: 9:05 gives
		// "905", below 1200, so AM; 13:30 gives 1330, so PM.
		String s = String.valueOf(hour)
				+ (min < 10 ? "0" + min : Integer.valueOf(min));
		int i = Integer.parseInt(s);
		if (is24HourClock()) {
			m_format = "";
		} else {
			m_format = (i < 1200) ? ampm[0] : ampm[1];
		}

		if (!is24HourClock()) {
			Calendar c = Calendar.getInstance();
			int ampm_i = i < 1200 ? Calendar.AM : Calendar.PM;
			c.set(Calendar.AM_PM, ampm_i);
		}

		// In 12-hour mode (hour + 11) % 12 + 1 maps 0 to 12 and 13 to 2. Minutes are padded, and
		// zero minutes become ":00", so 13:00 shows as the PM marker followed by 2:00 in 12-hour
		// form.
		String time = String.valueOf(!is24HourClock() ? (hour + 11) % 12 + 1 : hour)
				+ (min > 0 ? ":"
						+ (min < 10 ? "0" + min : Integer.valueOf(min))
						: ":00");
		// The string saved under JKEY_SETTING_CLOCK_TIME and shown is the whole template text, not
		// just the bare time.
		time = String.format(getString(R.string.sign_in_to_remind_time_txt),
				is24HourClock() ? time : m_format + time);
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_CLOCK_TIME,
				time);
		clockTimeView.setText(time);
	}

	/**
	 * Follows the device's 12/24-hour setting, so the formatted time and the picker dialog use the
	 * same convention.
	 */
	boolean is24HourClock() {
		return android.text.format.DateFormat.is24HourFormat(this);
	}

	/**
	 * 显示签到结果
	 **/
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Message 0 covers both a fresh sign-in and an already-signed-in result. The result text
		// replaces the notice, the button takes the label saved under sign_btntext, and the intro
		// views give way to the favourite views.
		case 0:// 签到请求完成
			dismissProgressDialog();
			// A result of two characters or fewer counts as missing, and the failure text is shown
			// instead.
			if (resultMessage.length() > 2) {
				noticeView.setText(DialUtil.toHalfWidth(resultMessage));
				String buttonText = KcUserConfig.getDataString(mContext, "sign_btntext");
				signInButton.setText(buttonText);
				if (statMessage.length() > 2) {
					totalGiveView.setText(DialUtil.toHalfWidth(statMessage));
					totalGiveView.setVisibility(View.VISIBLE);
				}
			} else {
				noticeView.setText(DialUtil.toHalfWidth(failMessage));
			}
			titleView.setVisibility(View.GONE);
			signContentView.setVisibility(View.GONE);
			totalFavourateView.setVisibility(View.VISIBLE);
			favourateContentView.setVisibility(View.VISIBLE);
			break;

		// Message 1 follows a parse failure, so only the notice and stats are updated; the layout
		// stays as it was first shown.
		case 1:// 解析签到结果失败
			dismissProgressDialog();
			if (resultMessage.length() > 2) {
				noticeView.setText(DialUtil.toHalfWidth(resultMessage));
				if (statMessage.length() > 2) {
					totalGiveView.setText(DialUtil.toHalfWidth(statMessage));
					totalGiveView.setVisibility(View.VISIBLE);
				}
			} else {
				noticeView.setText(DialUtil.toHalfWidth(failMessage));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理签到结果广播
	 **/
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String signStr = intent.getStringExtra("msg");
		CustomLog.i(logTag, "signStr=" + signStr);
		// One message is obtained up front and sent at the end on every path except the -99 early
		// return below.
		Message msg = mBaseHandler.obtainMessage();
		Bundle b = new Bundle();
		try {
			JSONObject sign_jb = new JSONObject(signStr);
			String signResult = "";
			JSONObject jb = null;
			// This inner try stores the button and share fields. A missing field stops the
			// remaining stores but not the result check; if even "result" is absent, signResult
			// stays empty and the else branch runs.
			try {
				signResult = sign_jb.getString("result");
				jb = sign_jb.getJSONObject("sign_result");
				String sign_btntext = jb.getString("btn_txt");
				String sign_btntarget = jb.getString("btn_target");
				String sign_btnresult = jb.getString("sign_result");
				String sign_btnresult_target = jb.getString("btn_result");
				KcUserConfig.setData(mContext, "sign_btntext", sign_btntext);
				KcUserConfig.setData(mContext, "sign_btntarget", sign_btntarget);
				KcUserConfig.setData(mContext, "sign_btnresult", sign_btnresult);
				KcUserConfig.setData(mContext, "sign_btnresult_target",
						sign_btnresult_target);
				KcUserConfig.setData(context, "signin_share",
						jb.getString("sign_sun_awards"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			CustomLog.i(logTag, "signResult= " + signResult);
			// Code 1 is a fresh sign-in. The result text plus the order line become resultMessage,
			// which is saved together with the stat line, and then a KcDrainageDialog is started.
			if (signResult.equals("1")) {
				// 签到成功
				try {
					String success_1 = jb.getString("sign_result");
					if (success_1 != null)
						resultMessage = success_1.toString();
					String order = jb.getString("order");
					if (order != null) {
						resultMessage = resultMessage + "\n" + order.toString();
						CustomLog.i(logTag, "sign_count = " + signCount);
					}
					KcUserConfig.setData(mContext, "sign_success_explain", resultMessage);
					String stat = jb.getString("stat");
					if (stat != null)
						statMessage = stat.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				KcUserConfig.setData(mContext, "sign_success_header", statMessage);
				msg.what = 0;
				Intent intentitem = new Intent();
				intentitem.setClass(mContext, KcDrainageDialog.class);
				startActivity(intentitem);
			} else if (signResult.equals("0")) {
				// 已签到
				try {
					// Code 0 means already signed in. Today's date is saved as yyyy-MM-dd under
					// SigninSuccessTime, and the same texts are built but not saved.
					Date date = new Date(System.currentTimeMillis());
					KcUserConfig.setData(this, "SigninSuccessTime",
							new SimpleDateFormat("yyyy-MM-dd").format(date));
					String success_0 = jb.getString("sign_result");
					if (success_0 != null)
						resultMessage = success_0.toString();
					String order = jb.getString("order");
					if (order != null) {
						resultMessage = resultMessage + "\n" + order.toString();
					}
					String stat = jb.getString("stat");
					if (stat != null)
						statMessage = stat.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				msg.what = 0;
				Intent intentitem = new Intent();
				intentitem.setClass(mContext, KcDrainageDialog.class);
				startActivity(intentitem);
			} else {
				// A -99 result with no access point ends here after closing the progress dialog,
				// and no message is sent.
				if (signResult.equals("-99") && !DialState.checkAccessPoint(context)) {
					dismissProgressDialog();
					return;
				}
				// Other codes copy the server's reason into failMessage. msg.what is not set, so
				// the message goes out with what 0, and handleBaseMessage shows failMessage when
				// resultMessage is still too short.
				try {
					signResult = sign_jb.getString("reason");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (signResult != null)
					failMessage = signResult.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// JSON that cannot be parsed leads to message 1.
			String resultFailInfo = getResources().getString(
					R.string.request_failinfo);
			b.putString("msg", resultFailInfo);
			msg.what = 1;
		}
		msg.setData(b);
		mBaseHandler.sendMessage(msg);
	}

	/**
	 * 签到主界面
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_everyday_signin_first);
		initTitleNavBar();
		mTitleTextView.setText("每日签到");
		showLeftNavaBtn(R.drawable.title_back_jt);
		signInButton = (Button) findViewById(R.id.SignInButton_now_first);
		noticeView = (TextView) findViewById(R.id.SigninNoticeViewFirst);
		titleView = (TextView) findViewById(R.id.Titletost_First);
		signContentView = (TextView) findViewById(R.id.SignContentView_First);
		totalGiveView = (TextView) findViewById(R.id.TotalGive_First);
		totalFavourateView = (TextView) findViewById(R.id.TotalFavourate_First);
		favourateContentView = (TextView) findViewById(R.id.FavourateContentView_First);
		clockSettingLayout = (LinearLayout) findViewById(R.id.clock_setting);
		// The reminder settings row starts hidden.
		clockSettingLayout.setVisibility(View.GONE);
		clockTimeView = (TextView) findViewById(R.id.clock_time);
		clockSwitchButton = (ImageButton) findViewById(R.id.clock_switch);
		clockSwitchButton.setOnClickListener(clockSwitchListener);

		// The header and explanation come from saved values, falling back to string resources when
		// a value is null or empty.
		String sign_header = KcUserConfig.getDataString(mContext,
				"sign_header");
		if (sign_header == null || "".equals(sign_header)) {
			sign_header = getResources().getString(
					R.string.everyday_signin_below_prompt);
		}
		String sign_explain = KcUserConfig.getDataString(mContext,
				"sign_explain");
		if (sign_explain == null || "".equals(sign_explain)) {
			sign_explain = getResources().getString(
					R.string.everyday_signin_prompt_info);
		}
		if (sign_header.length() > 0) {
			noticeView.setText(DialUtil.toHalfWidth(sign_header));
		}
		if (sign_explain.length() > 0) {
			signContentView.setText(DialUtil.toHalfWidth(sign_explain));
		}
		// The favourite views stay hidden until message 0 makes them visible.
		totalFavourateView.setVisibility(View.GONE);
		favourateContentView.setVisibility(View.GONE);
		String pay_info = NoticeUtil.getPayInfo(mContext);
		// Stored pay info replaces the default share text whenever it is non-empty.
		if ("".equals(pay_info)) {
			favourateContentView.setText(DialUtil.toHalfWidth(getString(R.string.sign_in_share)));
		} else {
			favourateContentView.setText(DialUtil.toHalfWidth(pay_info));
		}
		signInButton.setOnClickListener(signInClickListener);
		KcApplication.getInstance().addActivity(this);
	}
	
	/**
	 * broadcast注销
	 **/
	public static void detachBroadcast(KcSigninFirstActivity activity) {
		activity.unregisterKcBroadcast();
	}

	public static void setSignState(KcSigninFirstActivity activity, int signState) {
		activity.signState = signState;
	}

	public static void setBroadcastReceiver(KcSigninFirstActivity activity,
			KcBaseLibActivity.KcBroadcastReceiver kcBroadcastReceiver) {
		activity.kcBroadcastReceiver = kcBroadcastReceiver;
	}

	public static void showProgress(KcSigninFirstActivity activity, String string) {
		activity.loadProgressDialog(string);
	}

	public static KcBaseLibActivity.KcBroadcastReceiver getBroadcastReceiver(KcSigninFirstActivity activity) {
		return activity.kcBroadcastReceiver;
	}

	public static void setSignCode(KcSigninFirstActivity activity, int code) {
		activity.signCode = code;
	}

	public static Context getContext(KcSigninFirstActivity activity) {
		return activity.mContext;
	}

	protected Dialog onCreateDialog(int id) {
		// Id 2 builds a time picker preset to the current hour and minute; any other id returns
		// null.
		Dialog dialog = null;
		switch (id) {
		case 2:// 提醒时间选择框
			dialog = new TimePickerDialog(this, new SigninTimeSetListener(this),
					Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar
							.getInstance().get(Calendar.MINUTE),
					is24HourClock());
			break;
		default:
			break;
		}
		return dialog;
	}
}
