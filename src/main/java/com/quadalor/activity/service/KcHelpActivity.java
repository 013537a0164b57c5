/*
 * Settings screen with three optional entries (call display, dial setting, keypad tone) plus a
 * three-image ViewPager with dot indicators. onCreate first reads the assets file
 * config.properties, because initSettings decides visibility from those values. onStart creates a
 * single-thread scheduler that runs HelpAutoScrollTask every 10 seconds, and onStop shuts it down.
 * The pager adapter, page listener, page handler and scroll task are built with this activity. The
 * static accessors expose the pager, current page, slide views, dots, images and handler to code
 * outside the class.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gl.listeners.HelpAutoScrollTask;
import com.gl.listeners.HelpPageChangeListener;
import com.gl.listeners.HelpPageHandler;
import com.gl.listeners.HelpPagerAdapter;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KcHelpActivity extends KcBaseActivity implements View.OnClickListener {
	private ViewPager guidePager;
	private ImageView keypadToneView;
	/**
	 * Mirrors the stored keypad-tone setting; it is loaded in initSettings and flipped in onClick.
	 */
	private boolean keypadToneEnabled = false;
	private int[] slideImages;
    private ArrayList slideViews;
    private ArrayList dotViews;
    private int currentPage = 0;
    
	private LinearLayout callDisplayLayout;
	private LinearLayout dialSettingLayout;
	/**
	 * These stay "" if config.properties can't be read, and "" is not "yes", so a read failure
	 * hides all three entries. A file without a key uses the default "yes" and shows that entry.
	 */
	private String dialEnabledConfig = "";
    private String callDisplayConfig = "";
    private String keypadToneConfig = "";
	private ScheduledExecutorService scheduler; 
	
	@Override
	protected void onStart() {
		// A fresh executor is created on every start because the one shut down in onStop can't be
		// reused.
		scheduler = Executors.newSingleThreadScheduledExecutor(); 
		// The first run is 1 second after start, then one run every 10 seconds at a fixed rate.
		scheduler.scheduleAtFixedRate(new HelpAutoScrollTask(this), 1,   
                10, TimeUnit.SECONDS);
		super.onStart();
	}


	@Override
	protected void onStop() {
		// shutdown stops further runs but lets a task already running finish.
		scheduler.shutdown();
		super.onStop();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_helper);
		try {
            Properties p=new Properties();
            InputStream in = KcHelpActivity.this.getAssets().open("config.properties");
            p.load(in);
            in.close();
            dialEnabledConfig = p.getProperty("dial", "yes");
            callDisplayConfig = p.getProperty("call_disp", "yes");
            keypadToneConfig = p.getProperty("keypad_tone", "yes");
            p.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(getResources().getString(R.string.setting_top_title));
		initSettings();
		initSlides();
		KcApplication.getInstance().addActivity(this);
	}

	private void initSettings() {

		callDisplayLayout =  (LinearLayout)findViewById(R.id.set_call_disp_id);
		if(callDisplayConfig.equals("yes")){
			callDisplayLayout.setVisibility(View.VISIBLE);
		}else{
			callDisplayLayout.setVisibility(View.GONE);
		}
		// The listener is attached even when the entry is hidden; a GONE view gets no taps.
		callDisplayLayout.setOnClickListener(this);
		
		dialSettingLayout = (LinearLayout)findViewById(R.id.set_dial_setting);
		if(dialEnabledConfig.equals("yes")){
			dialSettingLayout.setVisibility(View.VISIBLE);
		}else{
			dialSettingLayout.setVisibility(View.GONE);
		}
		dialSettingLayout.setOnClickListener(this);
		
		keypadToneView = (ImageView)findViewById(R.id.set_keypad_tone_id);
		
		if(keypadToneConfig.equals("yes")){
			keypadToneView.setVisibility(View.VISIBLE);
		}else{
			keypadToneView.setVisibility(View.GONE);
		}

		// Defaults to off when the setting has never been stored.
		keypadToneEnabled = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		keypadToneView.setImageResource(keypadToneEnabled ? R.drawable.choose_yes : R.drawable.choose_no);
		keypadToneView.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		    case R.id.set_call_disp_id:
		    	// The network check comes first, so with no network the user gets a toast and
		    	// never reaches the login prompt.
		    	if (!KcNetWorkTools.isNetworkAvailable(mContext)) {
					mToast.show(this.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
					return;
				}
		    	
		    	// The call-display screen opens only when isLogin returns true for the given
		    	// prompt resource.
		    	if (this.isLogin(R.string.call_display_login_prompt)){
		    		Intent callDisplayIntent = new Intent(mContext, KcCallDisplayActivity.class);
					startActivity(callDisplayIntent);
		    	}
			    break;
		    case R.id.set_dial_setting:
		    	Intent dialSettingIntent = new Intent(mContext, KcDialSettingActivity.class);
				startActivity(dialSettingIntent);
			    break;
		    case R.id.set_keypad_tone_id:
		    	// Flip, persist, then redraw, so the icon always matches the stored value.
		    	keypadToneEnabled = !keypadToneEnabled;
		    	KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, keypadToneEnabled);
		    	keypadToneView.setImageResource(keypadToneEnabled ? R.drawable.choose_yes : R.drawable.choose_no);
		    	break;
		}
	}
	
	/**
	 * Builds one ImageView per drawable. The dots are three fixed views from the layout, so
	 * slideImages must keep exactly three entries to match v_dot0 to v_dot2.
	 */
	private void initSlides() {
        // 滑动图片ID
        slideImages = new int[] { R.drawable.sliding_first , R.drawable.sliding_second,
        		R.drawable.sliding_third};
        // 创建ArrayList对象
        slideViews = new ArrayList();
        int count = slideImages.length;
        for (int i = 0; i < count; i++) {
            // 新建一个ImageView类的对象并设置其要显示的图片
            ImageView mImageView = new ImageView(this);
            mImageView.setBackgroundDrawable(getResources().getDrawable(
            		slideImages[i]));
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            slideViews.add(mImageView);// 加入ArrayList中
        }
        dotViews = new ArrayList();
        dotViews.add(findViewById(R.id.v_dot0));
        dotViews.add(findViewById(R.id.v_dot1));
        dotViews.add(findViewById(R.id.v_dot2));
        guidePager = (ViewPager) findViewById(R.id.vp);
        guidePager.setAdapter(new HelpPagerAdapter(this));
        guidePager.setOnPageChangeListener(new HelpPageChangeListener(this));
    }

	
	/**
	 * Created with the activity object, so it exists before onStart schedules the auto-scroll
	 * task.
	 */
	private Handler pageHandler = new HelpPageHandler(this);

	public static ViewPager getGuidePager(KcHelpActivity kcHelpActivity) {
		return kcHelpActivity.guidePager;
	}

	public static void setCurrentPage(KcHelpActivity kcHelpActivity, int i) {
		kcHelpActivity.currentPage = i;
	}

	public static int getCurrentPage(KcHelpActivity kcHelpActivity) {
		return kcHelpActivity.currentPage;
	}

	public static ArrayList getSlideViews(KcHelpActivity kcHelpActivity) {
		return kcHelpActivity.slideViews;
	}

	public static Handler getPageHandler(KcHelpActivity kcHelpActivity) {
		return kcHelpActivity.pageHandler;
	}


	public static ArrayList<View> getDotViews(KcHelpActivity kcHelpActivity) {
		return kcHelpActivity.dotViews;
	}


	/**
	 * Returns the array itself, so changes made by callers change this activity's array.
	 */
	public static int[] getSlideImages(KcHelpActivity kcHelpActivity) {
		return kcHelpActivity.slideImages;
	}

}
