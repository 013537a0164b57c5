package com.quadalor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gl.listeners.FavourableClickListener;
import com.gl.listeners.FinishClickListener;
import com.gl.listeners.HtmlChromeClient;
import com.gl.listeners.HtmlWebViewClient;
import com.gl.listeners.RechargeClickListener;
import com.gl.listeners.WebViewDestroyTask;
import com.ytdh.R;

/**
 * 网页显示界面。extra：url、title；flag 为 "true" 时页面上下显示优惠/充值入口和用户账号；
 * payType 为银联支付时链接交给外部浏览器。
 */
public class KcHtmlActivity extends KcBaseActivity {

	/** 已加载完成的页面数，由 HtmlWebViewClient 计数 */
	public int pageFinishedCount = 0;

	private WebView webView;
	private ScrollView scrollView;
	private View headerView, footerView, footerIdView, footerInfoView;
	private TextView idTextView, footerTextView;
	private String payType;

	/**
	 * Static accessors let the listener and client classes read this activity's private fields.
	 */
	public static WebView getWebView(KcHtmlActivity act) {return act.webView;}
	public static ScrollView getScrollView(KcHtmlActivity act) {return act.scrollView;}
	public static View getHeaderView(KcHtmlActivity act) {return act.headerView;}
	public static View getFooterView(KcHtmlActivity act) {return act.footerView;}
	public static View getFooterIdView(KcHtmlActivity act) {return act.footerIdView;}
	public static View getFooterInfoView(KcHtmlActivity act) {return act.footerInfoView;}
	public static TextView getIdTextView(KcHtmlActivity act) {return act.idTextView;}
	public static TextView getFooterTextView(KcHtmlActivity act) {return act.footerTextView;}
	public static String getPayType(KcHtmlActivity act) {return act.payType;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_html);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);

		Intent intent = getIntent();
		mTitleTextView.setText(intent.getStringExtra("title"));
		payType = intent.getStringExtra("payType");
		// An absent extra becomes an empty string, so readers of payType never get null.
		if (payType == null) {
			payType = "";
		}
		String flag = intent.getStringExtra("flag");

		webView = (WebView) findViewById(R.id.html_webview);
		scrollView = (ScrollView) findViewById(R.id.html_scroll);
		headerView = findViewById(R.id.html_header);
		footerView = findViewById(R.id.html_footer);
		footerIdView = findViewById(R.id.html_footer_id);
		footerInfoView = findViewById(R.id.html_footer_info);
		idTextView = (TextView) findViewById(R.id.html_user_id);
		footerTextView = (TextView) findViewById(R.id.html_footer_text);
		findViewById(R.id.html_favourable).setOnClickListener(new FavourableClickListener(this));
		findViewById(R.id.html_recharge).setOnClickListener(new RechargeClickListener(this));
		findViewById(R.id.html_close).setOnClickListener(new FinishClickListener(this));

		// JavaScript is enabled before the clients are set and the URL is loaded, so the first
		// page already runs scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		// The same flag extra goes into two separate constructor arguments. The last argument is
		// the hint text shown under the account.
		webView.setWebViewClient(new HtmlWebViewClient(this, flag, flag, "充值或咨询时请提供以上账号"));
		webView.setWebChromeClient(new HtmlChromeClient(this));
		webView.loadUrl(intent.getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any progress dialog still open is closed before the page is torn down.
		dismissProgressDialog();
		// 等缩放控件消失后再销毁网页
		mBaseHandler.postDelayed(new WebViewDestroyTask(this), ViewConfiguration.getZoomControlsTimeout());
	}
}
