package com.quadalor.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.AppServerRule;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareWebViewActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void theWebPaymentPageOpensAndReloads() {
        app.login("13800000001", "123456");
        KcUserConfig.setData(app.context, "RechargePayTypesInfo", "[{\"desc\":\"支付宝网页\",\"paytype\":\"4\",\"paykind\":\"707\"}]");
        KcRechargePayTypes pay = Robolectric.buildActivity(KcRechargePayTypes.class, new Intent().putExtra("goodsid", "40100")
                .putExtra("mPrice", "1000").putExtra("mPakDesc", "10元话费").putExtra("mPromotion", "")).setup().get();
        ListView types = pay.findViewById(R.id.charge_package_listview);
        types.measure(0, 0);
        types.layout(0, 0, 480, 800);
        types.getChildAt(0).findViewById(R.id.charge_package_layout).performClick();
        AppServerRule.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        WeiboShareWebViewActivity page = Robolectric.buildActivity(WeiboShareWebViewActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals(app.server.url() + "/pay?orderid=", url.substring(0, url.indexOf('=') + 1));
        assertEquals(app.context.getString(R.string.product), ((TextView) page.findViewById(R.id.sys_title_txt)).getText().toString());
        page.findViewById(R.id.share_reload).performClick();
        assertEquals("正在刷新...", ((TextView) page.findViewById(R.id.share_loading_text)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_loading).getVisibility());
    }
}
