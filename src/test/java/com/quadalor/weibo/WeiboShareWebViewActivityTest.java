package com.quadalor.weibo;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quadalor.AppServerRule;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.activity.ui.KcDialActivityTest;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareWebViewActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void theWebPaymentPageOpensAndReloads() {
        app.login("13800000001", "123456");
        // Only one pay type is configured (paytype 4), so row 0 is the web payment.
        KcUserConfig.setData(app.context, "RechargePayTypesInfo", "[{\"desc\":\"支付宝网页\",\"paytype\":\"4\",\"paykind\":\"707\"}]");
        KcRechargePayTypes pay = open(KcRechargePayTypes.class, new Intent().putExtra("goodsid", "40100")
                .putExtra("mPrice", "1000").putExtra("mPakDesc", "10元话费").putExtra("mPromotion", ""));
        row(pay.findViewById(R.id.charge_package_listview), 0).findViewById(R.id.charge_package_layout).performClick();
        // The order request is answered off the calling thread, so the started activity is waited
        // for.
        AppServerRule.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        WeiboShareWebViewActivity page = open(WeiboShareWebViewActivity.class, shadowOf(pay).getNextStartedActivity());
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The order id differs on each run, so only the part up to "orderid=" is compared.
        assertEquals(app.server.url() + "/pay?orderid=", url.substring(0, url.indexOf('=') + 1));
        assertEquals(app.context.getString(R.string.product), text(page, R.id.sys_title_txt));
        page.findViewById(R.id.share_reload).performClick();
        assertEquals("正在刷新...", text(page, R.id.share_loading_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_loading).getVisibility());

        KcUserConfig.setData(app.context, "FirstCallState", false);
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:13912345678"); // a tel: link
        Intent tel = shadowOf(page).getNextStartedActivity();
        // The same intent is opened twice so that each of the dialog's two buttons can be tried.
        KcDialogActivity phone = open(KcDialogActivity.class, tel);
        phone.findViewById(R.id.negativeButton).performClick(); // 手机拨打
        assertEquals("tel:13912345678", shadowOf(phone).getNextStartedActivity().getDataString());
        KcDialogActivity dial = open(KcDialogActivity.class, tel);
        dial.findViewById(R.id.positiveButton).performClick(); // 省心拨打
        // This button does not dial through the phone. The number is handed on as called_num.
        assertEquals("13912345678", shadowOf(dial).getNextStartedActivity().getStringExtra("called_num"));
        KcDialActivityTest.callReported();
    }
}
