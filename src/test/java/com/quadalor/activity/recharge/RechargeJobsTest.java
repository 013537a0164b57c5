package com.quadalor.activity.recharge;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.quadalor.AppServerRule;
import com.quadalor.KC2011;
import com.quadalor.activity.service.KcRechargeMealActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.unionpay.upomp.lthj.util.PluginHelper;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Hashtable;

/**
 * Recharge flows against the test server: packages, pay types, card recharge, Alipay and UnionPay,
 * and recharge for another number.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
	@Rule public AppServerRule app = new AppServerRule();

	/**
	 * This consumes one started activity per call and returns null once none are left.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void row(Activity a, int pos) {
		// The main looper is idled first so the list has laid out its rows; getChildAt only sees
		// rows that are laid out.
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) a.findViewById(R.id.charge_package_listview)).getChildAt(pos).performClick();
	}

	/** the package intent ChargePackageAdapter sends for the server's 10 yuan package */
	static Intent pkg() {
		return new Intent().putExtra("goodsid", "40100").putExtra("mPrice", "1000").putExtra("mPakDesc", "10元话费");
	}

	@Test
	public void rechargeTabShowsServerPackagesSortedAndOpensPayTypes() {
		app.login("13800000001", "123456");
		KcRechargeMain main = open(KcRechargeMain.class, new Intent());
		ListView list = (ListView) main.findViewById(R.id.charge_package_listview);
		// The server sends two packages; the 30 one must come first and the 10 one second.
		AppServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30", text(list.getChildAt(0), R.id.charge_money_tv_item));
		assertEquals("10元话费", text(list.getChildAt(1), R.id.charge_package_name_tv_item));
		row(main, 1);
		Intent i = next();
		assertEquals(KcRechargePayTypes.class.getName(), i.getComponent().getClassName());
		assertEquals("40100", i.getStringExtra("goodsid"));
		assertEquals("1000", i.getStringExtra("mPrice"));
	}

	@Test
	public void payTypeListFoldsAndUnfolds() {
		app.login("13800000001", "123456");
		KcRechargePayTypes pay = open(KcRechargePayTypes.class, pkg());
		ListView list = (ListView) pay.findViewById(R.id.charge_package_listview);
		// Folded, the list shows six pay types. Unfolded it shows seven, and a second click folds
		// it back to six.
		assertEquals(6, list.getAdapter().getCount());
		View more = pay.findViewById(R.id.up_down);
		more.performClick();
		assertEquals(7, list.getAdapter().getCount());
		more.performClick();
		assertEquals(6, list.getAdapter().getCount());
		row(pay, 0);
		Intent i = next();
		assertEquals(KcRechargeAll.class.getName(), i.getComponent().getClassName());
		assertEquals("701", i.getStringExtra("mPayKind"));
	}

	/**
	 * A user must already be logged in. This returns the text of the dialog the submit produces.
	 */
	static String cardRecharge(String password) {
		KcRechargeMain main = open(KcRechargeMain.class, new Intent());
		main.findViewById(R.id.recharge_card_btn).performClick();
		KcRechargeAll all = open(KcRechargeAll.class, next());
		((EditText) all.findViewById(R.id.recharge_card_password)).setText(password);
		// Clearing earlier dialogs lets the wait below see only the answer to this submit.
		ShadowDialog.reset();
		all.findViewById(R.id.recharge_submit).performClick();
		AppServerRule.waitUntil(() -> dialogText() != null);
		return dialogText();
	}

	@Test
	public void cardRechargeCreditsOnceThenRefusesSameCard() {
		String uid = app.login("13800000001", "123456");
		app.server.addCard("111122223333", 50);
		int before = app.server.balance(uid);
		// A password typed with spaces must count the same as without. A 50 card raises the
		// balance by 5000.
		assertEquals("充值成功,请查询余额", cardRecharge("1111 2222 3333"));
		assertEquals(before + 5000, app.server.balance(uid));
		// The second use of the same card is refused and the balance stays where the first use
		// left it.
		assertEquals("该卡已使用", cardRecharge("111122223333"));
		assertEquals(before + 5000, app.server.balance(uid));
	}

	/**
	 * installs the Alipay service: 0 the stand-in's own answer, 1 paid with the order as sent, 2 paid with the
	 * amount altered; returns [order sent, set once the app let go of the service]
	 */
	static String[] alipay(Application context, int answer) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.alipay.android.app";
		shadowOf(context.getPackageManager()).installPackage(pi);
		// seen[0] gets the order the app sends to Pay, and seen[1] is set when the app unregisters
		// its callback.
		String[] seen = new String[2];
		shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"),
				new ComponentName("com.alipay.android.app", "AlixPay"), new IAlixPay.Stub() {
					@Override public String Pay(String info) {
						seen[0] = info;
						// Answer 2 swaps "10.0" in the order for "0.01", so the paid amount no
						// longer matches the order the app signed.
						return answer == 0 ? super.Pay(info) : "resultStatus={9000};memo={};result={"
								+ (answer == 2 ? info.replace("10.0", "0.01") : info) + "&success=\"true\"}";
					}

					@Override public void unregisterCallback(IRemoteServiceCallback callback) {
						seen[1] = "done";
					}
				});
		return seen;
	}

	/** runs the main looper a while, for a message a background thread sends */
	static void settle() {
		// Ten rounds of a 30 ms sleep, each followed by idling the looper, give about 300 ms for
		// the message to arrive.
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void alipayOrderIsSignedAndEndsNotPaid() {
		String uid = app.login("13800000001", "123456");
		String[] seen = alipay((Application) app.context, 0);
		row(open(KcRechargePayTypes.class, pkg()), 3);
		// Unregistering the callback marks the app as done with the service, so the result has
		// been handled by then.
		AppServerRule.waitUntil(() -> seen[1] != null);
		settle();
		assertTrue(seen[0], seen[0].contains("total_fee=\"10.0\"") && seen[0].contains("&sign=\""));
		// With answer 0 the payment is not counted: the first-recharge flag stays unset and the
		// balance stays at the starting 100.
		assertFalse(KcUserConfig.getDataBoolean(app.context, "FirstRechargeState", false));
		assertEquals(100, app.server.balance(uid));
	}

	@Test
	public void unionPayOrderGoesToPluginAndEndsNotPaid() {
		app.login("13800000001", "123456");
		KcRechargePayTypes pay = open(KcRechargePayTypes.class, pkg());
		row(pay, 4);
		ShadowActivity shadow = shadowOf(pay);
		AppServerRule.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
		Intent plugin = shadow.getNextStartedActivityForResult().intent;
		assertTrue(new String(plugin.getByteArrayExtra("xml")).contains("<merchantOrderId>O"));
		PluginHelper helper = open(PluginHelper.class, plugin);
		// The plugin's result is handed back to the pay screen, as onActivityResult would receive
		// it.
		shadow.receiveResult(plugin, shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
		assertFalse(KcUserConfig.getDataBoolean(app.context, "FirstUpompRechargeState", false));
	}

	@Test
	public void rechargeForAnotherNumberWithSwitchedPackageAndCard() {
		app.login("13800000001", "123456");
		String other = app.server.addAccount("13900000002", "654321");
		app.server.addCard("99998888777766665", 30);
		KcRechargePayTypes pay = open(KcRechargePayTypes.class, pkg());
		pay.findViewById(R.id.charge_btn).performClick();
		KcRechargeOthersActivity first = open(KcRechargeOthersActivity.class, next());
		KcCoreService.returnJson(app.context, "config/goods", new Hashtable(), "uid");
		first.findViewById(R.id.others_switch_package).performClick();
		assertTrue(first.isFinishing());
		KcRechargeSelectPackageActivity select = open(KcRechargeSelectPackageActivity.class, next());
		row(select, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(select.isFinishing());
		KcRechargeOthersActivity others = open(KcRechargeOthersActivity.class, next());
		assertEquals("30元话费", text(others, R.id.others_package_desc));
		((EditText) others.findViewById(R.id.others_account)).setText("13900000002");
		((EditText) others.findViewById(R.id.others_account_confirm)).setText("13900000002");
		others.findViewById(R.id.others_confirm).performClick();
		KcRechargePayTypes forOther = open(KcRechargePayTypes.class, next());
		// When paying for another number, the button for paying for others is hidden, and the
		// account shown is the other number.
		assertEquals(View.GONE, forOther.findViewById(R.id.charge_btn).getVisibility());
		assertTrue(text(forOther, R.id.user_id).endsWith("13900000002"));
		row(forOther, 0);
		KcRechargeAll all = open(KcRechargeAll.class, next());
		((EditText) all.findViewById(R.id.recharge_card_number)).setText("1234567890123456");
		((EditText) all.findViewById(R.id.recharge_card_password)).setText("99998888777766665");
		ShadowDialog.reset();
		all.findViewById(R.id.recharge_submit).performClick();
		AppServerRule.waitUntil(() -> dialogText() != null);
		assertEquals("充值成功,请查询余额", dialogText());
		// The other account starts at 100, and a 30 card adds 3000.
		assertEquals(100 + 3000, app.server.balance(other));
	}

	@Test
	public void balanceShowsWalletAndLinksToRechargeTab() {
		String uid = app.login("13800000001", "123456");
		app.server.addCard("555566667777", 20);
		cardRecharge("555566667777");
		KcSearchBalanceActivity balance = open(KcSearchBalanceActivity.class, new Intent());
		TextView shown = (TextView) balance.findViewById(R.id.balance);
		AppServerRule.waitUntil(() -> shown.getText().length() > 0);
		// The starting 100 plus 2000 from the 20 card is 2100, shown as 21.00元.
		assertEquals("21.00元", shown.getText().toString());
		assertEquals(uid, text(balance, R.id.account));
		balance.findViewById(R.id.bytc).performClick(); // the card recharge bought the 10 yuan package
		assertEquals("10元话费", text((ListView) open(KcRechargeMealActivity.class, next()).findViewById(R.id.bytc_another_info),
				0, R.id.name_tv));
		// Started activities are drained so the next one read is the one the recharge button
		// starts.
		while (next() != null)
			;
		balance.findViewById(R.id.recharge).performClick();
		assertTrue(balance.isFinishing());
		assertEquals(KC2011.class.getName(), next().getComponent().getClassName());
	}
}
