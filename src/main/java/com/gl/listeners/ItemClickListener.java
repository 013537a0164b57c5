/*
 * Handles a tap on one cell of the more-apps grid and picks an action from the item's type: a
 * built-in screen or numbered target for "in", a web page for "wap", an installed app for
 * "in_apk", and a downloadable plugin APK for any other type. The adapter supplies the context and
 * its download, install and launch helpers. position is the adapter row the cell was drawn in,
 * which selects that row's group.
 */
package com.gl.listeners;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.activity.ui.KcMoreListActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.File;
import java.util.Hashtable;

	  class ItemClickListener implements View.OnClickListener {

	        private KcMoreAppItem item;
	        private int position;
	        final MoreAppAdapter adapter;

	        public ItemClickListener(MoreAppAdapter adapter,KcMoreAppItem item,int position) {
	            this.adapter = adapter;
	        	this.item = item;
	        	this.position = position;
	        }

	        @Override
	        public void onClick(View v) {

	            if ("in".equals(item.getType())) {
					// more_list is the target of the synthetic "更多" cell that
					// MoreAppAdapter.getItem appends; the whole group for this row is passed, not
					// the truncated cell list, and row 0 is flagged as the recommended group.
					if ("more_list".equals(item.getTarget())) {
						Intent intent = new Intent(KcMoreActivity.getContext(adapter.activity), KcMoreListActivity.class);
						intent.putExtra("isRec", position == 0);
						intent.putExtra("app_list", (Parcelable)adapter.items.get(position));
						KcMoreActivity.getContext(adapter.activity).startActivity(intent);
					}
					else {
						 // Any other "in" target must be a decimal integer, or parseInt throws
						 // NumberFormatException; six known codes pass 3000 and a distinct code
						 // string to NoticeUtil.openUrl, all others pass 0 and null.
						 int uryInt=Integer.parseInt(item.getTarget());
						 if(uryInt == 3004){
				             NoticeUtil.openUrl(item.getTarget(), KcMoreActivity.getContext(adapter.activity),3000,"003");
						 }else if (uryInt==3035) {
							 NoticeUtil.openUrl(item.getTarget(), KcMoreActivity.getContext(adapter.activity),3000,"004");
						}else if (uryInt==3036) {
							 NoticeUtil.openUrl(item.getTarget(), KcMoreActivity.getContext(adapter.activity),3000,"005");
						}else if (uryInt==3034) {
							 NoticeUtil.openUrl(item.getTarget(), KcMoreActivity.getContext(adapter.activity),3000,"006");
						}else if (uryInt==3002) {
							 NoticeUtil.openUrl(item.getTarget(), KcMoreActivity.getContext(adapter.activity),3000,"007");
						}else if (uryInt==3003) {
							 NoticeUtil.openUrl(item.getTarget(), KcMoreActivity.getContext(adapter.activity),3000,"008");
						}else {
							NoticeUtil.openUrl(item.getTarget(), KcMoreActivity.getContext(adapter.activity),0,null); 
						}	
					}
	            }
	            else if ("wap".equals(item.getType())){
	            	// Hashtable rejects null values, so each of these four lookups must yield a
	            	// non-null string.
	            	Hashtable<String, String> parm= new Hashtable<String, String>();
	    			parm.put("uid", KcUserConfig.getDataString(KcMoreActivity.getContext(adapter.activity), "PREFS_ID_OF_KC"));
	    			parm.put("phone", KcUserConfig.getDataString(KcMoreActivity.getContext(adapter.activity),"PREFS_PHONE_NUMBER"));
	    			parm.put("pv", adapter.activity.getResources().getString(R.string.pv));
	    			parm.put("v", KcUserConfig.getDataString(KcMoreActivity.getContext(adapter.activity), "DfineV"));

	                Intent intent = new Intent();
	                // The parameters are appended only when the target already has a query string;
	                // a target without "?" is opened unchanged, without uid or phone.
	                if(item.getTarget().indexOf("?")!=-1)
	                	intent.putExtra("url", item.getTarget()+"&"+KcCoreService.enmurParse(parm));
	                else
	                	intent.putExtra("url", item.getTarget());
	                intent.putExtra("title", item.getName());
	                intent.setClass(KcMoreActivity.getContext(adapter.activity), KcHtmlActivity.class);
	                adapter.activity.startActivity(intent);
	            }
	            else if("in_apk".equals(item.getType())) {
	            	adapter.handleItem(item);
	            }
	            else {
	            	// Any other type is a plugin APK kept at the path derived from its download
	            	// URL; a missing file goes to downloadOrInstall without direct, which shows
	            	// the download prompt.
	            	final String apkFile = adapter.getLocalApkPath(item.getApkUrl(), KcMoreActivity.getContext(adapter.activity));
					File myapkfile = new File(apkFile);
					if(!myapkfile.exists()) {
						//apk文件不存在
							adapter.downloadOrInstall(item.getApkUrl(), item.getDescription(), false, false);
					}
					else {
						PackageInfo packageInfo = adapter.activity.getPackageManager().getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);

						// getPackageArchiveInfo returns null for a file it cannot parse; such a
						// file, like one whose versionName equals the item's, is opened as a
						// plugin at once. A differing version offers a fresh download
						// (InstallApkListener, which deletes the old file) or opening the file on
						// disk (PluginOpenListener).
						if( null != packageInfo) {
							if(!packageInfo.versionName.equals(item.getVersionName())) {
								String hinttext = item.getUpdateHint();
								if(null == hinttext || hinttext.equals("")) {
									hinttext = String.format(adapter.activity.getResources().getString(R.string.more_update_hint), item.getName());
								}
								KcMoreActivity.showConfirmDialog(adapter.activity,item.getName(), hinttext,
										new InstallApkListener(adapter, item.getApkUrl(), item.getDescription(), false),
										new PluginOpenListener(this,apkFile));
							}
							else {
								adapter.openPluginApk(apkFile,KcMoreActivity.getContext(adapter.activity));
							}
						}
						else {
							adapter.openPluginApk(apkFile,KcMoreActivity.getContext(adapter.activity));
						}
					}
	            }
	            // Runs after every branch above, keyed by the target, even when the tap only
	            // showed a dialog.
	            KcMoreApp.updateMoreApp(KcMoreActivity.getContext(adapter.activity), item.getTarget());
	        }
	    }
