/*
 * Entry points for placing a call, plus small UI helpers. dial checks the network, then a saved
 * account, and on the first call shows a one-time notice whose OK button (FirstCallDialListener)
 * goes on; later calls go straight to dialByPreference. That method opens the callback/direct
 * panel for setting "3" or calls startCallScreen, which picks IncallActivity or
 * KcCallScreenActivity from the userDialValue setting and Wi-Fi. Dialogs are built by showPrompt,
 * showDialog and showCallbackDialog; the other helpers size a ListView to its rows, fill a promo
 * line with a clickable tail and open the bills page.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.quadalor.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

/**
 * 拨打电话公共类
 */
public class DialUtil

{
	/**
	 * 全角字符转化为半角字符方法
	 */
	public static String toHalfWidth(String src) {
		// Full-width forms 65281 to 65374 lie 65248 above ASCII 33 to 126, so '１' (65297) becomes
		// '1' (49); the ideographic space 12288 becomes a plain space, and all other characters
		// stay unchanged.
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288)// 全角空格
				c[i] = (char) 32;
			else if (c[i] > 65280 && c[i] < 65375)// 其他全角字符
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 拨打电话预处理方法
	 */
	public static boolean dial(String called_name, String called_num,
			String local_name, Context context) {
		boolean isCallNetWorkSuccess = false;
		// Spaces and hyphens are stripped, so "138-0000 1111" becomes "13800001111".
		called_num = called_num.replaceAll(" ", "").replaceAll("-", "").trim();

		// Network is checked before the account; either failure shows a prompt whose OK opens
		// wireless settings or the login screen, and dial returns false.
		if (KcNetWorkTools.isNetworkAvailable(context) == false) {

			showPrompt("当前网络不支持"
					+ context.getResources().getString(R.string.product)
					+ "拨打，马上检查网络设置吧！",
					new DialWirelessSettingsListener(context), context);

		} else if (KcUserConfig.checkHasAccount(context) == false) {
			showPrompt(context.getResources().getString(
					R.string.dial_layout_login_prompt), new LoginDialogListener(
					context), context);

		} else {

			boolean isFirstCall = KcUserConfig.getDataBoolean(context,
					"FirstCallState", true);
			// The flag defaults to true and is cleared, with the time recorded, before the notice
			// shows, so cancelling the notice still ends the first-call state; this call returns
			// false.
			if (isFirstCall) {
				KcUserConfig.setData(context, "FirstCallState", false);
				KcUserConfig.setData(context, "FirstCallTime",
						System.currentTimeMillis());
				DialogBuilder builder = new DialogBuilder(context);
				builder.setTitle(
						context.getResources().getString(R.string.prompt))
						.setMessage(
								"话费从"
										+ context.getResources().getString(
												R.string.product)
										+ "账户中扣取，不会从您的手机中扣取任何话费，请放心拨打！");
				builder.setPositiveButton(
						context.getResources().getString(R.string.ok),
						new FirstCallDialListener(called_name, called_num,
								local_name, context)).setNegativeButton(
						context.getResources().getString(R.string.cancel), null);
				builder.create().show();
			} else {
				// true only on this path, where the call goes on without any dialog.
				isCallNetWorkSuccess = true;
				dialByPreference(called_name, called_num, local_name, context);
			}
		}
		return isCallNetWorkSuccess;
	}

	/**
	 * 按用户设置的拨打方式拨打电话
	 */
	public static void dialByPreference(String called_name, String called_num,
			String local_name, Context context) {

		// Only "3" opens the callback panel; a missing setting counts as "0" here, while
		// startCallScreen falls back to the default_dial_type resource.
		if (KcUserConfig.getDataString(context, "userDialValue", "0").equals(
				"3")) {
			showCallbackDialog(called_name, called_num, local_name, context);
		} else {
			startCallScreen(called_name, called_num, local_name, context);
		}
	}

	/**
	 * 直接启动通话screen
	 */
	public static void startCallScreen(String called_name, String called_num,
			String local_name, Context context) {
		Intent dialIntent = new Intent();
		dialIntent.putExtra("called_name", called_name);
		dialIntent.putExtra("called_num", called_num);
		dialIntent.putExtra("local_name", local_name);

		String type = KcUserConfig.getDataString(
				context,
				"userDialValue",
				context.getResources().getString(R.string.default_dial_type));

		// "2" reaches IncallActivity only on Wi-Fi; "2" without Wi-Fi falls through to
		// KcCallScreenActivity like any unknown value, and "1" always uses IncallActivity.
		if (type.equals("2") && KcCoreService.isWifi(context)) {
			dialIntent.setClass(context, IncallActivity.class);
			context.startActivity(dialIntent);
		} else if (type.equals("1")) {
			dialIntent.setClass(context, IncallActivity.class);
			context.startActivity(dialIntent);
		} else {
			// Only this path clears KC2011.tabsShown and starts CallReportThread in the background
			// before opening the call screen.
			KC2011.tabsShown = false;
			new Thread(new CallReportThread(context)).start();

			dialIntent.setClass(context, KcCallScreenActivity.class);
			context.startActivity(dialIntent);
		}
	}

	/**
	 * 直接拨打方法
	 */
	public static void dialDirect(String called_name, String called_num,
			String local_name, Context context) {
		Intent dialIntent = new Intent();
		dialIntent.putExtra("called_name", called_name);
		dialIntent.putExtra("called_num", called_num);
		dialIntent.putExtra("local_name", local_name);
		KC2011.tabsShown = false;
		// Same steps as the last branch of startCallScreen but with DirectCallReportThread, and
		// the dial setting is not read.
		new Thread(new DirectCallReportThread(context)).start();
		dialIntent.setClass(context, KcCallScreenActivity.class);
		context.startActivity(dialIntent);
	}

	/**
	 * 终端呼叫方法
	 */
	public static void dialIncall(String called_name, String called_num,
			String local_name, Context context) {
		Intent dialIntent = new Intent();
		dialIntent.putExtra("called_name", called_name);
		dialIntent.putExtra("called_num", called_num);
		dialIntent.putExtra("local_name", local_name);
		// Opens IncallActivity with no check of setting or network.
		dialIntent.setClass(context, IncallActivity.class);
		context.startActivity(dialIntent);
	}

	public static void showBills(Context context) {

		// The page address comes from the "call_log" setting and is shown in KcHtmlActivity.
		String args = KcUserConfig.getDataString(context, "call_log");
		Intent intent = new Intent();
		intent.putExtra("url", args);
		intent.putExtra("title",
				context.getResources().getString(R.string.check_money_button_bills));
		intent.setClass(context, KcHtmlActivity.class);
		context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// getView(i, null, ...) builds a fresh row each time and measure(0, 0) gives unspecified
		// size specs, so each row takes its natural height. Example: 3 rows of 50 px with a 2 px
		// divider give 150 + 2 × 2 = 154.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	public static void setPromoText(TextView layoutPromo, TextView promoText,
			String promo, Context context) {
		// A null or empty promo hides both views.
		if (promo == null || "".equals(promo)) {
			promoText.setVisibility(View.GONE);
			layoutPromo.setVisibility(View.GONE);
		} else {
			final String linkOpen = "<a style=\"color:blue;\">";
			final String moreText = "更多优惠";
			final String arrow = ">>";
			final String linkClose = "</a>";

			promoText.setText(Html.fromHtml(toHalfWidth(promo) + linkOpen + moreText + arrow + linkClose));
			// LinkMovementMethod is what lets the ClickableSpan added below receive taps.
			promoText.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = promoText.getText();
			if (text instanceof Spannable) {
				Spannable sp = (Spannable) promoText.getText();
				// 6 is the 4 characters of moreText plus the 2 of arrow, so the span covers the
				// trailing "更多优惠>>" as long as the rendered text ends with it; tapping it opens
				// KcFavourableActivity.
				sp.setSpan(new FavourableSpan(context), sp.length() - 6,
						sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			promoText.setVisibility(View.VISIBLE);
			layoutPromo.setVisibility(View.VISIBLE);
		}
	}

	private static void showPrompt(String message,
			android.content.DialogInterface.OnClickListener listener,
			Context context) {
		new DialogBuilder(context)
				.setTitle(
						context.getResources().getString(R.string.call_prompt))
				.setMessage(message)
				.setPositiveButton(
						context.getResources().getString(R.string.ok),
						listener)
				.setNegativeButton(
						context.getResources().getString(R.string.cancel),
						new DismissListener()).create().show();
	}

	public static void showDialog(String title, String message,
			String positiveText, String negativeText,
			android.content.DialogInterface.OnClickListener listener,
			Context context) {
		new DialogBuilder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, listener)
				.setNegativeButton(negativeText, new DismissListener())
				.create().show();
	}

	public static void showCallbackDialog(String called_name,
			String called_num, String local_name, Context context) {
		// Button 1 calls back, button 2 dials directly, button 3 closes the panel and button 4 is
		// hidden; every listener gets pdd so it can close the panel.
		PanelAlertDialog pdd = new PanelAlertDialog(context);
		pdd.setButton1Text("回拨");
		pdd.setButton2Text("直拨");
		pdd.setButton3Text("取消");
		pdd.hideButton4();
		pdd.setButton1Listener(new CallbackDialListener(called_name,
				called_num, local_name, context, pdd));
		pdd.setButton2Listener(new DirectDialListener(called_name, called_num,
				local_name, context, pdd));
		pdd.setButton3Listener(new PanelDismissListener(pdd));
		pdd.show();
		pdd.hideTitleBar();
	}
}
