package com.quadalor.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.gl.listeners.ShareBackClickListener;
import com.gl.listeners.ShareForwardClickListener;
import com.gl.listeners.ShareReloadClickListener;
import com.gl.listeners.ShareWebChromeClient;
import com.gl.listeners.ShareWebViewClient;
import com.ytdh.R;

/**
 * 分享/支付网页界面，底部有后退、前进、刷新。
 * extra "AboutBusiness"：{标题, 业务类型, 网址}，标题为空时显示产品名。
 */
public class WeiboShareWebViewActivity extends Activity {

	public Context context = this;
	public WebView webView;
	/** 已加载完成的页面数，由 ShareWebViewClient 计数 */
	public int pageFinishedCount = 0;
	private View loadingView;
	private TextView loadingText;

	/** 加载状态：1 显示加载提示，0 隐藏 */
	public static void setLoadingState(WeiboShareWebViewActivity act, int state) {
		// Any state other than 1 hides the view. GONE also frees the view's layout space.
		act.loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
	}

	/** 导航类型：1 刷新、2 前进、3 后退，导航开始时显示相应的加载提示 */
	public static void setNavigationType(WeiboShareWebViewActivity act, int type) {
		// Any type other than 1 or 2 falls through to the back text.
		act.loadingText.setText(type == 1 ? "正在刷新..." : type == 2 ? "正在前进..." : "正在后退...");
		setLoadingState(act, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_share_webview);
		// The extra must hold at least three entries; index 1 is not read here. If the extra is
		// missing, about is null and the next line fails.
		String[] about = getIntent().getStringArrayExtra("AboutBusiness");

		TextView title = (TextView) findViewById(R.id.sys_title_txt);
		title.setText(about[0].length() > 0 ? about[0] : getResources().getString(R.string.product));
		loadingView = findViewById(R.id.share_loading);
		loadingText = (TextView) findViewById(R.id.share_loading_text);
		webView = (WebView) findViewById(R.id.share_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The clients are attached before loadUrl so that the first page load already reaches
		// ShareWebViewClient.
		webView.setWebViewClient(new ShareWebViewClient(this));
		webView.setWebChromeClient(new ShareWebChromeClient(this));
		findViewById(R.id.share_back).setOnClickListener(new ShareBackClickListener(this));
		findViewById(R.id.share_forward).setOnClickListener(new ShareForwardClickListener(this));
		findViewById(R.id.share_reload).setOnClickListener(new ShareReloadClickListener(this));
		webView.loadUrl(about[2]);
	}
}
