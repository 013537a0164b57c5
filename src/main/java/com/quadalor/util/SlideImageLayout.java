/*
 * Serves as a base activity for ad banners. initSlides parses the ad JSON into MessageInfo
 * entries, builds one ImageView per entry with images loaded by ImageLoader, and installs the
 * pager adapter and page-change listener. Those helpers and SlideImageHandler reach the pager,
 * page index, views, list and context through the static accessors. onStart rotates pages with
 * SlideRotateTask on a single-thread executor and onStop shuts it down, so initSlides must run
 * before onStart for rotation to begin.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.gl.listeners.MessageInfo;
import com.gl.listeners.SlideImageHandler;
import com.gl.listeners.AdCloseClickListener;
import com.gl.listeners.FadeInImageListener;
import com.gl.listeners.AdItemClickListener;
import com.gl.listeners.SlidePagerAdapter;
import com.gl.listeners.SlidePageChangeListener;
import com.gl.listeners.SlideRotateTask;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ytdh.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** 
 * @ClassName: SlideImageLayout.java
 * @Description: 广告展示
 */
public class SlideImageLayout extends KcBaseActivity{

	private ViewPager viewPager;                          //viewPager用于左右切换显示图片
	private int currentPage = 0;

	/**
	 * Holds one ImageView per adList entry at the same index. It stays null until parsing
	 * succeeds, which keeps onStart from scheduling rotation.
	 */
	private ArrayList imageViews;                          //广告图片显示数组
	private ArrayList adList = null;                       //广告消息数据
	private ScheduledExecutorService scheduler;            //定时服务

	//图片下载相关
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions;
	protected ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	// 图片播放切换消息处理
	private Handler handler = new SlideImageHandler(this);

	public static ViewPager getViewPager(SlideImageLayout layout) {return layout.viewPager;}
	public static int getCurrentPage(SlideImageLayout layout) {return layout.currentPage;}
	public static void setCurrentPage(SlideImageLayout layout, int page) {layout.currentPage = page;}
	public static ArrayList getImageViews(SlideImageLayout layout) {return layout.imageViews;}
	public static Handler getHandler(SlideImageLayout layout) {return layout.handler;}
	public static ArrayList getAdList(SlideImageLayout layout) {return layout.adList;}
	public static Context getHostContext(SlideImageLayout layout) {return layout.mContext;}

	/**
	 *     初始化广告图片/滚动
	 * 	 param   jsonlist:广告消息的JSon数据串
	 *	         adpos:	广告位编码
	 */
	protected void initSlides(String jsonlist,final String adpos,boolean isShowCloseBtn){  //初始化滚动广告  
		// 图片选项
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.upomp_lthj_fail_icon)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

		// findViewById needs a content view holding these ids, so subclasses set their layout
		// before calling initSlides.
		viewPager = (ViewPager) findViewById(R.id.image_slide_page);	
		// 关闭按钮控制
		Time mtime = new Time("GMT+8");// 加上时区信息
		mtime.setToNow(); // 取得系统时间。
		// The close date is kept per ad position under JKEY_AD_CLOSE_TIME plus "_" plus adpos.
		// Time.month counts from zero, so it compares only with strings built the same way.
		String cTime = KcUserConfig.getDataString(mContext,KcUserConfig.JKEY_AD_CLOSE_TIME + "_" + adpos);
		String nTime = mtime.year + "-" + mtime.month + "-" + mtime.monthDay;

		// If the stored date is today, the plain title replaces the slide title and no close
		// button appears. Otherwise the button shows only when isShowCloseBtn is set.
		if (cTime.equals(nTime)){
			findViewById(R.id.title).setVisibility(View.VISIBLE);
			findViewById(R.id.slid_title).setVisibility(View.GONE);

		}else if (isShowCloseBtn){
			final ImageView adCloseBtn = (ImageView)findViewById(R.id.ad_close_iv);
			adCloseBtn.setVisibility(View.VISIBLE);
			adCloseBtn.setOnClickListener(new AdCloseClickListener(this,adpos));
		}		

		// 页面信息项解析
		try {
			JSONArray jonarray = new JSONArray(jsonlist);
			int jsLen = jonarray.length();
			adList = new ArrayList(jsLen);
			for(int i=0; i<jsLen; i++){
				JSONObject jsar = (JSONObject) jonarray.get(i);
				// A null entry ends parsing and keeps the ads read before it.
				if(jsar == null){
					break;
				}

				// The setter names differ from the JSON keys: img goes to number, url to time,
				// adtype to local, sortid to count and adpid to content. The image is read back
				// through getNumber.
				MessageInfo messageInfo = new MessageInfo();
				messageInfo.setId(jsar.getInt("adid"));
				messageInfo.setContent(jsar.getString("adpid"));
				messageInfo.setTitle(jsar.getString("name"));
				messageInfo.setNumber(jsar.getString("img"));
				messageInfo.setLocal(jsar.getString("adtype"));
				messageInfo.setTime(jsar.getString("url"));
				messageInfo.setCount(jsar.getInt("sortid"));

				adList.add(messageInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// After a parse error, imageViews and the adapter are not set, so the pager stays
			// empty and onStart skips rotation.
			return;
		}

		//图片视图列表
		imageViews = new ArrayList(adList.size());

		//加载图片
		for(int i=0; i<adList.size(); i++){
			ImageView image = new ImageView(this);

			String ImageFile = ((MessageInfo) adList.get(i)).getNumber();
			// An entry with no image still gets its ImageView, so page positions keep matching
			// adList indexes.
			if(ImageFile!=null && !ImageFile.equals("")){
				imageLoader.displayImage(ImageFile, image, displayOptions, imageLoadingListener);
			}

			image.setOnClickListener(new AdItemClickListener(this));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(image);
		}

		viewPager.setAdapter(new SlidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new SlidePageChangeListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before content is added, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onStart() {
		// A fresh executor is made each start because onStop shuts the old one down, and a
		// shut-down executor takes no new tasks.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		//初始延时1秒，间隔时间5秒
		if (imageViews != null && imageViews.size() > 0)// 没有广告图的界面不轮播
			scheduler.scheduleAtFixedRate(new SlideRotateTask(this), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	/**
	 * 该方法在该Activity被覆盖或者隐藏的时候被调用
	 * <p>
	 * 主要是结束循环切换图片的定时任务
	 */
	@Override
	public void onStop() {
		// Stops further runs of the periodic rotation task. It relies on onStart having created
		// the scheduler.
		scheduler.shutdown();
		super.onStop();
	}
}
