package com.quadalor.activity.recharge;

import static com.quadalor.Screens.*;
import static com.quadalor.activity.recharge.RechargeJobsTest.next;
import static com.quadalor.activity.recharge.RechargeJobsTest.pkg;
import static com.quadalor.activity.recharge.RechargeJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quadalor.AppServerRule;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class RechargeRulesTest {
	@Rule public AppServerRule app = new AppServerRule();

	/**
	 * Without a login, both screens only prompt to log in, and no screen is started.
	 */
	@Test
	public void loginAskedForCardRechargeAndCallList() {
		open(KcRechargeMain.class, new Intent()).findViewById(R.id.recharge_card_btn).performClick();
		assertEquals(app.context.getString(R.string.rechange_login), dialogText());
		assertNull(next());
		open(KcSearchBalanceActivity.class, new Intent()).findViewById(R.id.check_list).performClick();
		assertEquals(app.context.getString(R.string.seach_bill_login_prompt), dialogText());
	}

	static KcRechargeAll card(String type, String kind) {
		return open(KcRechargeAll.class, new Intent().putExtra("goodsid", "40100").putExtra("mPayType", type)
				.putExtra("mPayKind", kind));
	}

	@Test
	public void mistypedCardsAreRefusedBeforeSending() {
		String uid = app.login("13800000001", "123456");
		KcRechargeAll own = card("5", "708");
		EditText pwd = (EditText) own.findViewById(R.id.recharge_card_password);
		// Characters are appended one at a time so the field's formatting runs on each keystroke.
		// The 11 digits are grouped by four, and the count ignores the spaces.
		for (char c : "12345678901".toCharArray())
			pwd.append(String.valueOf(c));
		assertEquals("1234 5678 901", pwd.getText().toString());
		assertEquals("(11)", text(own, R.id.recharge_card_password_count));
		own.findViewById(R.id.recharge_submit).performClick();
		assertEquals(app.context.getString(R.string.charge_pwd_error), ShadowToast.getTextOfLatestToast());
		KcRechargeAll unicom = card("2", "702");
		((EditText) unicom.findViewById(R.id.recharge_card_number)).setText("12345678901234");
		((EditText) unicom.findViewById(R.id.recharge_card_password)).setText("1234567890123456789");
		assertEquals("(14/15)", text(unicom, R.id.recharge_card_number_count));
		unicom.findViewById(R.id.recharge_submit).performClick();
		assertEquals(app.context.getString(R.string.charge_card_error), ShadowToast.getTextOfLatestToast());
		// No dialog means nothing was sent to the server, so the balance stays at 100.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(100, app.server.balance(uid));
	}

	static String submit(KcRechargeAll all, String password) {
		((EditText) all.findViewById(R.id.recharge_card_password)).setText(password);
		all.findViewById(R.id.recharge_submit).performClick();
		AppServerRule.waitUntil(() -> dialogText() != null);
		return dialogText();
	}

	@Test
	public void serverRefusesUnknownCardAndWrongPassword() {
		String uid = app.login("13800000001", "123456");
		app.server.addCard("111122223333", 50);
		assertEquals("卡号或密码错误", submit(card("5", "708"), "111122224444"));
		// With the stored password changed, the server refuses the login even for a valid card.
		KcUserConfig.setData(app.context, "PREFS_PASSWORD_OF_KC", "000000");
		// Clearing the earlier dialog makes the wait see only the new answer.
		ShadowDialog.reset();
		assertEquals("账号或密码错误，请重新登录", submit(card("5", "708"), "111122223333"));
		assertEquals(100, app.server.balance(uid));
	}

	@Test
	public void othersAccountMustBeEnteredTwiceAlike() {
		KcRechargeOthersActivity others = open(KcRechargeOthersActivity.class, pkg());
		EditText account = (EditText) others.findViewById(R.id.others_account);
		account.setText("13");
		others.findViewById(R.id.others_confirm).performClick();
		assertEquals(app.context.getString(R.string.accounts_input_error), ShadowToast.getTextOfLatestToast());
		account.setText("13900000002");
		((EditText) others.findViewById(R.id.others_account_confirm)).setText("13900000003");
		others.findViewById(R.id.others_confirm).performClick();
		assertEquals(app.context.getString(R.string.accounts_affirm_error), ShadowToast.getTextOfLatestToast());
		assertNull(next());
	}

	@Test
	public void alipayPaidAnswerCountsOnlyWithTheAppsSignedOrder() {
		app.login("13800000001", "123456");
		String[] seen = RechargeJobsTest.alipay((Application) app.context, 2);
		row(open(KcRechargePayTypes.class, pkg()), 3);
		AppServerRule.waitUntil(() -> seen[1] != null);
		RechargeJobsTest.settle();
		assertFalse(KcUserConfig.getDataBoolean(app.context, "FirstRechargeState", false));
		RechargeJobsTest.alipay((Application) app.context, 1);
		row(open(KcRechargePayTypes.class, pkg()), 3);
		AppServerRule.waitUntil(() -> KcUserConfig.getDataBoolean(app.context, "FirstRechargeState", false));
	}

	@Test
	public void unknownPackageOrderIsRefused() {
		app.login("13800000001", "123456");
		// 99999 is not a package the server has, so the order is refused with the server's
		// message.
		row(open(KcRechargePayTypes.class, pkg().putExtra("goodsid", "99999")), 4);
		AppServerRule.waitUntil(() -> dialogText() != null);
		assertEquals("没有这个套餐", dialogText());
	}

	@Test
	public void serverPayTypesRouteTheAppsOwnCard() {
		app.login("13800000001", "123456");
		// After the server's config/app answer, the pay-type list has three rows instead of six.
		// The first row opens the card screen without a card number field.
		KcCoreService.requstConfigAppMethod(app.context, "config/app", new Hashtable(), "uid");
		KcRechargePayTypes pay = open(KcRechargePayTypes.class, pkg());
		assertEquals(3, ((ListView) pay.findViewById(R.id.charge_package_listview)).getAdapter().getCount());
		row(pay, 0);
		KcRechargeAll all = open(KcRechargeAll.class, next());
		assertEquals(android.view.View.GONE, all.findViewById(R.id.recharge_card_number_layout).getVisibility());
		app.server.addCard("121212121212", 10);
		assertEquals("充值成功,请查询余额", submit(all, "121212121212"));
	}
}
