/*
 * Builds the category list for the more screen, then asks the screen's handler to refresh it. It
 * first resets the activity's items, then copies the database-backed list loaded by KcMoreApp.
 * Next it appends the categories, each with its apps, parsed from the JSON stored under
 * JKey_MoreDataList. If the list is still empty after loading, whether because nothing was found
 * or because an exception occurred first, three fixed default categories are added before message
 * 5 is sent.
 */
package com.gl.listeners;

import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;

import java.util.ArrayList;

public class MoreAppLoader implements Runnable {

	final KcMoreActivity activity ;

	public MoreAppLoader(KcMoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// A fresh empty list is set outside the try, so the finally block can safely read getItems
		// even if loading fails at once.
		KcMoreActivity.setItems(activity, new ArrayList<KcMoreAppItemList>());
		try {
			KcMoreApp.selectMoreApp(KcMoreActivity.getContext(activity));
			// The clone is a separate ArrayList, so categories appended below go into the
			// activity's copy and not into KcMoreApp's shared list.
			KcMoreActivity.setItems(activity, (ArrayList<KcMoreAppItemList>) KcMoreApp.KcMoreAppList.clone());
			String JKey_AppListJson = KcUserConfig.getDataString(KcMoreActivity.getContext(activity), "JKey_MoreDataList");
			// An empty stored string skips parsing and leaves only the database entries.
			if(JKey_AppListJson.length() > 0){
				JSONArray ja = new JSONArray(JKey_AppListJson);
				JSONObject jobj;
				int cou = ja.length();
				// Each array element is one category with id, img, name and an app_list array. Any
				// exception while parsing stops the loop, and categories already added stay in the
				// list.
				for(int i = 0; i < cou; i++){
					jobj = ja.getJSONObject(i);
					KcMoreAppItemList moreAppItemList = new KcMoreAppItemList();
					moreAppItemList.setId(jobj.getInt("id"));//类别
					moreAppItemList.setImage(jobj.getString("img"));
					moreAppItemList.setName(jobj.getString("name"));//类别名称
					JSONArray appList = jobj.getJSONArray("app_list");//每个应用
					ArrayList<KcMoreAppItem> list = new ArrayList<KcMoreAppItem>();//每个应用内容

					int total = appList.length();
					for(int n = 0; n<total;n++){
						JSONObject object =appList.getJSONObject(n);
			        	list.add(new KcMoreAppItem(
			        			object.getString("name"),//名称
			        			object.getString("icon"),//图标 
			        			object.getString("type"),//类型
			        			object.getString("target"),
			        			object.getString("down_url"),
			        			object.getString("pkg_version"),
			        			object.getString("des"),//描述
			        			object.getString("tips"),
			        			object.getString("tips_image"),
			        			object.getString("tipsImageType")));//type
						}
					moreAppItemList.setAppList(list);
					KcMoreActivity.getItems(activity).add(moreAppItemList);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Defaults are added only when nothing came from the database or the JSON, including
			// when an exception left the list empty.
			if(KcMoreActivity.getItems(activity).size()==0){//默认列表
				KcMoreAppItemList moreAppItemList = new KcMoreAppItemList();
				moreAppItemList.setId(1);
				moreAppItemList.setImage("");
				moreAppItemList.setName("赚话费");
				ArrayList<KcMoreAppItem> list = new ArrayList<KcMoreAppItem>();
				// Default entries use type "in" and a target code, and all remaining fields are
				// empty strings.
				list.add(new KcMoreAppItem("签到领话费","more_signin_img", "in", "3006", "", "", "", "", "", ""));
				list.add(new KcMoreAppItem("邀请赚话费","more_invite_friends_img", "in", "3002", "", "", "", "", "", ""));
				list.add(new KcMoreAppItem("官网","more_logo_img", "in", "3035", "", "", "", "", "", ""));
				moreAppItemList.setAppList(list);
				KcMoreActivity.getItems(activity).add(moreAppItemList);
				moreAppItemList = new KcMoreAppItemList();
				moreAppItemList.setId(2);
				moreAppItemList.setImage("more_lsh_img");
				moreAppItemList.setName("乐生活");
				list = new ArrayList<KcMoreAppItem>();
				list.add(new KcMoreAppItem("最新优惠","more_favourate_img", "in", "3001", "", "", "", "", "", ""));
				moreAppItemList.setAppList(list);
				KcMoreActivity.getItems(activity).add(moreAppItemList);
				moreAppItemList = new KcMoreAppItemList();
				moreAppItemList.setId(3);
				moreAppItemList.setImage("more_else_img");
				moreAppItemList.setName("其他");
				list = new ArrayList<KcMoreAppItem>();
				list.add(new KcMoreAppItem("备份通讯录","more_backup_contacts_img", "in", "3008", "", "", "", "", "", ""));
				moreAppItemList.setAppList(list);
				KcMoreActivity.getItems(activity).add(moreAppItemList);
			}
		}
		//更新界面列表
		KcMoreActivity.getBaseHandler(activity).sendEmptyMessage(5);

	}

}
