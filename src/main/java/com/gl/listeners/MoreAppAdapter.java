/*
 * Feeds a ListView in which each row is one group of apps (a KcMoreAppItemList) drawn as a grid of
 * up to 14 cells: row 0 fills cells 0-7 and shows the recommend lines, every other row fills cells
 * 8-13 and shows the other lines. getView binds each cell's icon, title, badge and an
 * ItemClickListener; taps come back into handleItem, downloadOrInstall, openPluginApk and
 * launchPackage, and the dialog listeners those open call the same methods. Icons and header
 * images load through one ImageDownloader whose callbacks find their view by its URL tag.
 */
package com.gl.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用推荐更多Item的适配器
 */
public class MoreAppAdapter  extends BaseAdapter {

	/**
	 * Raw list whose elements are cast to KcMoreAppItemList, one per row; it starts null and
	 * getCount reads its size, so setItems must come first. ItemClickListener also reads it to
	 * pass a whole group.
	 */
	ArrayList items = null;
	final KcMoreActivity activity;// 列表对应的KCMoreActivity

	/**
	 * Shared by every row; each request carries the row position and URL that the image callbacks
	 * use to find their view.
	 */
	private ImageDownloader imageLoader = new ImageDownloader();

	public MoreAppAdapter(KcMoreActivity activity){
		super();
		this.activity = activity;
	}

	/**
	 * 通过字符串获取资源id
	 *
	 */
	private int getDrawableId(String str){
		// Resolves a name such as an "in" item's icon or a built-in header code to a drawable id
		// in this app's package; getIdentifier returns 0 when no drawable has that name.
		ApplicationInfo info =activity.getApplicationInfo();
		return activity.getResources().getIdentifier(str,"drawable", info.packageName);
	}

	/**
	 * 根据包启动程序
	 * @param info
	 */
	void launchPackage(PackageInfo info) {

		// Matches every activity in the package that handles ACTION_MAIN, with no launcher
		// category filter, and starts the first one returned through an explicit component; a
		// package with none is not started.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.setPackage(info.packageName);

		List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(resolveIntent, 0);
		if (apps != null && apps.size() > 0) {
			ResolveInfo ri = apps.iterator().next();
			if (ri != null) {
				String packageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;

				Intent intent = new Intent(Intent.ACTION_MAIN);
	            intent.setComponent(new ComponentName(packageName, className));
	             activity.startActivity(intent);
	        }
	    }
	}

	void handleItem(KcMoreAppItem appItem){
		String packagename = appItem.getTarget();
		if(null == packagename ||packagename.equals("")) {
			KcMoreActivity.getToast(activity).show("软件不能启动，请联系客服！", Toast.LENGTH_SHORT);
		}
		else {
			final String apkUrl = appItem.getApkUrl();
			final String tmpVersionName = appItem.getVersionName();
			PackageInfo pkInfo = null;
			try {
				// getPackageInfo throws NameNotFoundException when the package is not installed;
				// the catch leaves pkInfo null, which selects the download path.
				pkInfo = activity.getPackageManager().getPackageInfo(packagename, 0);
			}
			catch (PackageManager.NameNotFoundException e) {
			}
			if(null == pkInfo) {
				// needStart is true, so an APK already downloaded is handed to the system
				// installer rather than run as a plugin.
				downloadOrInstall(apkUrl, appItem.getDescription(), false, true);
			}else {
				// Launches directly only when the item names a version equal to the installed one;
				// installed 1.2 with item 1.3, or an item with no version, both lead to the update
				// prompt.
				if(null != tmpVersionName && tmpVersionName.length() > 0 && pkInfo.versionName.equals(tmpVersionName)) {
					launchPackage(pkInfo);
				}else {
					String hinttext = appItem.getUpdateHint();
					if(null == hinttext || hinttext.equals("")) {
						hinttext = String.format(activity.getResources().getString(R.string.more_update_hint), appItem.getName());
					}
					KcMoreActivity.showConfirmDialog(activity,appItem.getName(), hinttext,
							new InstallApkListener(this,apkUrl, appItem.getDescription(), true),
							new LaunchAppListener(this,pkInfo));
				}

			}
		}
	}

	/**
	 * 下载或者安装
	 * @param direct 为true时删除已有文件并直接下载，不弹出提示对话框
	 */
	final void downloadOrInstall(final String apkUrl, final String des, final boolean direct, final boolean needStart) {
		// Four outcomes: an existing file with direct is deleted and downloaded again; an existing
		// file without direct is opened, by the system installer when needStart is set or as a
		// plugin otherwise, with no download; a missing file is downloaded at once when direct, or
		// after the user confirms the prompt.
		final String file = getLocalApkPath(apkUrl,KcMoreActivity.getContext(activity));
		File myapkfile = new File(file);
		if(myapkfile.exists()) {
			if(direct) {
				myapkfile.delete();
			}else {
				if(needStart) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The package-archive MIME type makes Android open its installer for the file.
					intent.setDataAndType(Uri.fromFile(myapkfile),"application/vnd.android.package-archive");
					activity.startActivity(intent);
					return;
				}
				else {
					openPluginApk(file,KcMoreActivity.getContext(activity));
					return;
				}
			}
		}
		if(direct) {
			// what 3 with apkUrl, des and needStart is the download request also sent by
			// DownloadConfirmListener.
			Message msg = KcMoreActivity.getBaseHandler(activity).obtainMessage();
			Bundle b = new Bundle();
			b.putString("apkUrl",apkUrl);
			b.putString("des", des);
			b.putBoolean("needStart", needStart);
			msg.what = 3;
			msg.setData(b);
			KcMoreActivity.getBaseHandler(activity).sendMessage(msg);
		}
		else {
			// Confirm sends the same request as the direct branch; cancelling or backing out only
			// logs analytics events.
			KcMoreActivity.showConfirmDialogWithCancel(activity,
					activity.getResources().getString(R.string.download_title),
					activity.getResources().getString(R.string.download_content),
					new DownloadConfirmListener(this,apkUrl, des, needStart),
					new DownloadCancelListener(this),
					new DownloadDismissListener(this));
		}
	}

	final void openPluginApk(String file, Context context) {
		// PluginProxyActivity receives the APK path in pluginLocation; the context argument only
		// addresses the Intent, and the adapter's activity starts it.
		Intent intent = new Intent(context, PluginProxyActivity.class);
		intent.putExtra("pluginLocation",
				file);
		intent.putExtra("IsPluginActivity",
				true);
		activity.startActivity(intent);
	}

    /**
     * 获取下载文件本地路径
     */
    public String getLocalApkPath(String apkUrl,Context context){
        String fileName = "";
        String mApkFileSpace = "";
        // idx is one past the last '/', so it is 0 when the URL has no slash and the whole URL
        // becomes the name; dl/apps/app.apk gives app.apk under KcCoreService.SavePath. A URL
        // ending in '/' leaves idx equal to the length, so a toast is shown and an empty path
        // returned. URLs with the same final name share one local file.
        int idx=apkUrl.lastIndexOf("/")+1;
        if(idx>=0&&idx!=apkUrl.length()){
        	fileName = apkUrl.substring(idx);
        	mApkFileSpace+=(KcCoreService.SavePath+fileName);
	    }else{
	    	KcMoreActivity.getToast(activity).show("下载地址出错,请稍后再试", 1000);
	    }
        return mApkFileSpace;
    }

    public void setItems(ArrayList al) {
        items = al;
    }

    /**
     * Rows themselves are never enabled or selectable; taps are handled only by the per-cell
     * listeners set in getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

	@Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
         // Builds the cells drawn for a row: at most 8 for row 0 and 6 for other rows. A larger
         // group keeps its first limit-1 items and ends with a synthetic "更多" cell of type in and
         // target more_list, which ItemClickListener opens as the full list; a 9-item group in row
         // 2 shows items 0-4 plus that cell. A group within the limit returns getItems() as is.
         ArrayList item=new ArrayList<>();
         int limit=6;
         if(position==0){
        	 limit=8;
         }
         if(((KcMoreAppItemList)items.get(position)).getItems().size()>limit){
	         int size=((KcMoreAppItemList)items.get(position)).getItems().size();
	         for(int i=0;i<size;i++){
	             if(i<limit-1){
	            	 item.add((KcMoreAppItem)((KcMoreAppItemList)items.get(position)).getItems().get(i));
	             }
	         }
	         item.add(new KcMoreAppItem("更多", position==0?"more_rec_more":"more_lsh_else_more", "in", "more_list", "", "", "", "", "","")) ;
         }else {
        	 item = ((KcMoreAppItemList)items.get(position)).getItems();
         }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
        	MoreViewHolder holder = null;
            if (convertView == null) {
                try {
                	holder = new MoreViewHolder(activity);
                    LayoutInflater mInflater = ((Activity)KcMoreActivity.getContext(activity)).getLayoutInflater();
                    convertView = mInflater.inflate(R.layout.kc_layout_more_item, null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return convertView;
                }

                try {
                    holder.recommendRow1 = (LinearLayout)convertView.findViewById(R.id.recommend_row_1);
                    holder.recommendRow2 = (LinearLayout)convertView.findViewById(R.id.recommend_row_2);
                    holder.elseRow1 = (LinearLayout)convertView.findViewById(R.id.lsh_else_row_1);
                    holder.elseRow2 = (LinearLayout)convertView.findViewById(R.id.lsh_else_row_2);
                    // The three id arrays are parallel and 14 long, so index j names one cell's
                    // title, icon and layout; 0-7 serve row 0 and 8-13 the other rows.
                    int[] textIds = new int[] { R.id.more_textview_01, R.id.more_textview_02, R.id.more_textview_03, R.id.more_textview_04, R.id.more_textview_05, R.id.more_textview_06,R.id.more_textview_07, R.id.more_textview_08, R.id.more_textview_09, R.id.more_textview_10, R.id.more_textview_11, R.id.more_textview_12, R.id.more_textview_13, R.id.more_textview_14};
                    int[] imgIds = new int[] { R.id.more_imageview_01, R.id.more_imageview_02, R.id.more_imageview_03, R.id.more_imageview_04, R.id.more_imageview_05, R.id.more_imageview_06, R.id.more_imageview_07,R.id.more_imageview_08, R.id.more_imageview_09, R.id.more_imageview_10, R.id.more_imageview_11, R.id.more_imageview_12, R.id.more_imageview_13,R.id.more_imageview_14};
                    int[] layoutIds = new int[] { R.id.more_layout_01, R.id.more_layout_02, R.id.more_layout_03, R.id.more_layout_04, R.id.more_layout_05, R.id.more_layout_06, R.id.more_layout_07, R.id.more_layout_08, R.id.more_layout_09, R.id.more_layout_10, R.id.more_layout_11, R.id.more_layout_12, R.id.more_layout_13,R.id.more_layout_14};
                    holder.titleViews = new TextView[textIds.length];
                    holder.iconViews = new ImageView[imgIds.length];
                    holder.cellLayouts = new LinearLayout[layoutIds.length];
                    for (int j = 0, textIdslen = textIds.length; j < textIdslen; j++) {
                    		holder.titleViews[j] = (TextView)convertView.findViewById(textIds[j]);
                    		holder.iconViews[j] = (ImageView)convertView.findViewById(imgIds[j]);
                    		holder.cellLayouts[j] = (LinearLayout)convertView.findViewById(layoutIds[j]);
                    }
                     holder.headerImage=(ImageView)convertView.findViewById(R.id.more_imageview);
                    convertView.setTag(holder);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return convertView;
                }
            }else {
            	holder = (MoreViewHolder)convertView.getTag();
            }

            convertView.setEnabled(false);

            ArrayList item = (ArrayList)getItem(position);
            //这里是加载图片
            String headerBgCode = ((KcMoreAppItemList)items.get(position)).getHeaderImage();
            // An empty header code hides the header; the two built-in codes name local drawables,
            // and any other value is taken as an image URL.
            if(null != headerBgCode && headerBgCode.length() > 0) {
            	holder.headerImage.setVisibility(View.VISIBLE);
            	if ("more_lsh_img".equals(headerBgCode)||"more_else_img".equals(headerBgCode)) {
            		 holder.headerImage.setImageDrawable(activity.getResources().getDrawable(getDrawableId(headerBgCode)));
				}else {
					ImageRequest imgRequest = new ImageRequest();
					imgRequest.setPosition(position);
					imgRequest.setUrl(headerBgCode);
					// The URL tag lets AdapterHeaderImageCallback find this view later; a non-null
					// result returned right away is shown now.
					holder.headerImage.setTag(headerBgCode);
					ImageResult imgResult = imageLoader.loadImage(imgRequest, new AdapterHeaderImageCallback(this));
					if(null != imgResult) {
						holder.headerImage.setImageURI(imgResult.getUri());
					}
				}
			}
            else{
            	holder.headerImage.setVisibility(View.GONE);
            }
            //这里是加载图片完毕
            if (position == 0) {
            	holder.elseRow1.setVisibility(View.GONE);
            	holder.elseRow2.setVisibility(View.GONE);
            	holder.recommendRow1.setVisibility(View.VISIBLE);
            	// Row 0's first line is always shown and its second only above 4 cells, so 6 cells
            	// use both lines; other rows show a second line only above 3 cells.
            	if (item.size()<=4) {
            		holder.recommendRow2.setVisibility(View.GONE);
				}else {
					holder.recommendRow2.setVisibility(View.VISIBLE);
				}
			}else {
            	holder.recommendRow1.setVisibility(View.GONE);
            	holder.recommendRow2.setVisibility(View.GONE);
            	holder.elseRow1.setVisibility(View.VISIBLE);
            	if (item.size()<=3) {
            		holder.elseRow2.setVisibility(View.GONE);
				}else {
					holder.elseRow2.setVisibility(View.VISIBLE);
				}
			}
            // The last row, unless it is row 0, gives the three cells of its bottom line
            // background drawables, the third one bg_04: cells 11-13 when it has more than 3
            // cells, else 8-10. A final row with 5 cells styles 11, 12 and 13.
            if (position!=0&&position+1==getCount()) {
            	for (int i = 0; i < 3; i++) {
            		int lineIndex = 0;
            		if(item.size()>3){
            			lineIndex = i+11;
            		}
            		else{
            			lineIndex= i+8;
            		}
	            	holder.cellLayouts[lineIndex].
	            	setBackgroundResource((i==2)?R.drawable.kc_more_lsh_bg_04:R.drawable.kc_more_lsh_bg_03);
				}
			}
            for (int i = 0, len = item.size(); i < len; i++) {
            	// Item i maps to cell i in row 0 and to cell i+8 elsewhere, so a 6-cell row fills
            	// 8-13.
            	int index= (position==0)?i:(i+8);
				// For type in the icon is a drawable name; for other types it is an image URL,
				// loaded like the header and tagged for AdapterIconImageCallback.
				if ("in".equals(((KcMoreAppItem)item.get(i)).getType())) {
					holder.iconViews[index].setImageResource(getDrawableId(((KcMoreAppItem)item.get(i)).getIcon()));
				}else {
					 ImageResult imgResult = null;
					 String iconUrl = ((KcMoreAppItem)item.get(i)).getIcon();
					 if(null != iconUrl && iconUrl.length() > 0) {
						 ImageRequest imgRequest = new ImageRequest();
						 imgRequest.setPosition(position);
						 imgRequest.setUrl(iconUrl);
						 holder.iconViews[index].setTag(iconUrl);
						 imgResult = imageLoader.loadImage(imgRequest, new AdapterIconImageCallback(this));
					 }
					 if (null != imgResult) {
						holder.iconViews[index].setImageURI(imgResult.getUri());
					}
				}

				 // Each badge is stored with setItemSource and then styled through getItemSource:
				 // row 0 gets a small text label (New for badge type 1, 钱 for 2, none otherwise),
				 // other rows a drawable with a -5 margin.
				 if(((KcMoreAppItem)item.get(i)).getShowBadge().equals("y")){
            		//显示提示图标
            		KcMoreActivity.setItemSource(activity,new NewBadgeView(KcMoreActivity.getContext(activity),holder.iconViews[index]));
            		if(position==0){
	            		if(((KcMoreAppItem)item.get(i)).getBadgeType().equals("1")){
	            			KcMoreActivity.getItemSource(activity).setText("New");
	            		}else if(((KcMoreAppItem)item.get(i)).getBadgeType().equals("2")){
	            			KcMoreActivity.getItemSource(activity).setText("钱");
	            		}
	            		KcMoreActivity.getItemSource(activity).setTextSize(10);//设置小的文字
	        			KcMoreActivity.getItemSource(activity).setBadgeMargin(0, 0);
            		}else{
            			KcMoreActivity.getItemSource(activity).setBackgroundResource(android.R.color.transparent);
        				Drawable drawable= activity.getResources().getDrawable(R.drawable.badge_ifaux2);
        				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        				KcMoreActivity.getItemSource(activity).setCompoundDrawables(null, drawable, null, null);
        	            //通过诱导图标在listview中的偏移量更新位置
        				KcMoreActivity.getItemSource(activity).setBadgeMargin(-5, 0);
            		}
        			KcMoreActivity.getItemSource(activity).setBadgePosition(2);
        			KcMoreActivity.getItemSource(activity).show();
            	}
				 // Target 3010 gets the drawable badge when at least one notice has messageType 0;
				 // notices typed 0, 1, 0 count 2 and show it, and a null sortedNotices adds none.
				 if(((KcMoreAppItem)item.get(i)).getTarget().equals("3010")){
					 //显示提示图标
					 if(NoticeUtil.sortedNotices!=null){
						 int newNotice=0;
			    		 for(int j=0,size=NoticeUtil.sortedNotices.size();j<size;j++){
			    			 newNotice+=((NoticeMessage)NoticeUtil.sortedNotices.get(j)).messageType.equals("0")?1:0;
			    		 }
			    		 if(newNotice>0){
			    			 KcMoreActivity.setItemSource(activity,new NewBadgeView(KcMoreActivity.getContext(activity),holder.iconViews[index]));
		            		 KcMoreActivity.getItemSource(activity).setBackgroundResource(android.R.color.transparent);
		        			 Drawable drawable= activity.getResources().getDrawable(R.drawable.badge_ifaux2);
		        			 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		        			 KcMoreActivity.getItemSource(activity).setCompoundDrawables(null, drawable, null, null);
		        	         //通过诱导图标在listview中的偏移量更新位置
		        			 KcMoreActivity.getItemSource(activity).setBadgeMargin(-5, 0);
		        			 KcMoreActivity.getItemSource(activity).setBadgePosition(2);
		        			 KcMoreActivity.getItemSource(activity).show();
			    		 }
					 }
				}
				holder.titleViews[index].setText(((KcMoreAppItem)item.get(i)).getName());
				holder.cellLayouts[index].setOnClickListener(new ItemClickListener(this,(KcMoreAppItem)item.get(i),position));
 			}
            // A reused row keeps what its cells showed before, so the cells this row leaves empty are cleared.
            for (int i = item.size(), len = (position==0)?8:6; i < len; i++) {
            	// Row 3 with 4 items clears i = 4 and 5, which are cells 12 and 13.
            	int index= (position==0)?i:(i+8);
            	holder.iconViews[index].setImageDrawable(null);
            	holder.titleViews[index].setText("");
            	holder.cellLayouts[index].setOnClickListener(null);
            }
		}catch (Exception e) {
			e.printStackTrace();
		}
        return convertView;
    }

}
