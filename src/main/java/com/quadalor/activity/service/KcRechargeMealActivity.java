/*
 * Shows a list of meal packages passed in by the caller. onCreate puts the intent's "title" extra
 * in the title bar and adds a back button. loadMealList then reads the "mNameData" and "mInfoData"
 * string lists from the same intent and binds them to the list view through RechargeMealAdapter.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.gl.listeners.RechargeMealAdapter;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.ytdh.R;

import java.util.ArrayList;

/**
 * 
 * 描        述：套餐信息列表
 */
public class KcRechargeMealActivity extends KcBaseActivity {
	
	/**
	 * 套餐信息列表
	 */
	private ListView mealListView = null;
	/**
	 * 套餐的适配器
	 */
	private RechargeMealAdapter mealAdapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_meal);
		initTitleNavBar();
		mTitleTextView.setText(this.getIntent().getStringExtra("title"));
		showLeftNavaBtn(R.drawable.title_back_jt);
		loadMealList();
		KcApplication.getInstance().addActivity(KcRechargeMealActivity.this);
	}
	
	/**
	 * 加载套餐列表
	 */
	private void loadMealList() {
		Intent intent = getIntent();
		// The two lists are parallel: entry i of the names pairs with entry i of the infos, as
		// KcSearchBalanceActivity builds them.
		ArrayList<String> mNameData = intent.getStringArrayListExtra("mNameData");
		ArrayList<String> mInfoData = intent.getStringArrayListExtra("mInfoData");
		mealListView = (ListView)findViewById(R.id.bytc_another_info);
		mealAdapter = new RechargeMealAdapter(this, mContext);
		mealAdapter.setMealData(mNameData, mInfoData);
		mealListView.setAdapter(mealAdapter);
	}

	
	
}
