/*
 * Shows promotional offer text from NoticeUtil, or a "no offers" resource string when that text is
 * empty. It also shows a recharge button and a tariff button. The tariff button's visibility comes
 * from the cost_info key in the assets file config.properties. Both clicks go to listener objects
 * built with this activity.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gl.listeners.NoticeUtil;
import com.gl.listeners.FavourableRechargeClickListener;
import com.gl.listeners.TariffClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.ytdh.R;

import java.io.InputStream;
import java.util.Properties;

public class KcFavourableActivity extends KcBaseActivity {
	private Button rechargeButton;
	private Button tariffButton;
	private TextView favourableInfoText;
	/**
	 * Records when onCreate began; it is taken before the superclass call.
	 */
	private Long createTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		createTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_favourate);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.favourate_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		favourableInfoText = (TextView)findViewById(R.id.favourableInfoView);
		/**
		 * 显示优惠信息
		 */
		String favourableInfo = NoticeUtil.getFavourableInfo(mContext);
		// Comparing with "".equals means a null result does not throw here; only the exact empty
		// string gets the fallback text.
		if("".equals(favourableInfo)) {
			favourableInfoText.setText(getResources().getString(R.string.favourate_no_facourate));
		} else {
			favourableInfoText.setText(favourableInfo);
		}
		rechargeButton = (Button)findViewById(R.id.back1);
		rechargeButton.setText(getResources().getString(R.string.favourate_button_recharge));
		rechargeButton.setOnClickListener(rechargeClickListener);
		
		tariffButton = (Button)findViewById(R.id.zfsm);
		// Starts empty: if config.properties can't be opened or read, the exception is caught and
		// "" stays, which hides the tariff button. If the file loads but has no cost_info key, the
		// default "yes" shows it.
		String cost_info = "";
	    try {
	        Properties p=new Properties();
	        InputStream in = KcFavourableActivity.this.getAssets().open("config.properties");
	        p.load(in);
	        in.close();
	        cost_info = p.getProperty("cost_info", "yes");
	        p.clear();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    // Trimming accepts values such as "yes " with stray spaces; any other value, including
	    // "YES", hides the button.
	    if(cost_info.trim().equals("yes")){
	    	tariffButton.setVisibility(View.VISIBLE);
	    }else{
	    	tariffButton.setVisibility(View.GONE);
	    }
		tariffButton.setText(getResources().getString(R.string.favourate_button_tariff));
		tariffButton.setOnClickListener(tariffClickListener);
		KcApplication.getInstance().addActivity(this);
	}
	
	/**
	 * Field initializers run when the object is built, before onCreate, so both listeners already
	 * exist when onCreate attaches them.
	 */
	private View.OnClickListener rechargeClickListener = new FavourableRechargeClickListener(this);
	private View.OnClickListener tariffClickListener = new TariffClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Static accessor exposing the inherited context to code outside the class.
	 */
	public static Context getContext(KcFavourableActivity instance) {
		return instance.mContext;
	}

   @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
