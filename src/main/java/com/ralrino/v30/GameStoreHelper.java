/*
 * A lazily created singleton that gathers helpers for a game-store SDK: resource lookup by name,
 * bitmap rounding and sampled decoding, device and network queries, display formatting, screen
 * navigation, and reconciling each game's state with installed packages and the download task.
 * Every by-name resource lookup goes through getAppPackageName, which stores the package name in
 * the "userLogin" preferences on first use. markAppStatus reads GlobalCache.installedApps, which
 * loadInstalledApps fills on demand. checkDownloadTask and queryAppStates turn download statuses
 * 204 and 205 into app states 3 and 1 and save them through GameInfoDBService. Several methods
 * write static state in GlobalCache and StoreState, which clearCaches empties, and most methods
 * catch exceptions and return a default.
 */
package com.ralrino.v30;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.gl.listeners.DownloadTask;
import com.ralrino.activity.UGBigImageActivity;
import com.ralrino.activity.UGDetailActivity;
import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.view.UGScoreTextButton;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 工具 */
public class GameStoreHelper {

	/**
	 * The single instance, created on the first getInstance call and kept for the life of the
	 * process.
	 */
	private static GameStoreHelper instance;
	/**
	 * 版本号
	 */
	private final String storeVersion = "gamestore_v3.0.0R20131230";

	/**
	 * 应用下载路径
	 * */
	private final String downloadDir = File.separator + "ralrino"
			+ File.separator + "ralrinoSDK" + File.separator + "downloads"
			+ File.separator;
	/**
	 * 应用图片路径
	 */
	private final String imageDir = File.separator + "ralrino" + File.separator
			+ "ralrinoSDK" + File.separator + "images" + File.separator;

	/**
	 * Preferences file that also holds the cached package name, "tid" and the cached "osvsdk"
	 * value.
	 */
	public final String loginPrefName = "userLogin";

	public final String openPrefName = "userOpen";

	/**
	 * Tags returned by getNetworkType; getNetworkCode maps them to the codes "4", "3", "2", "1"
	 * and "0".
	 */
	private final String wifiNetworkTag = "_WIFI_NETWORK";
	private final String net3gTag = "_3G_NETWORK";
	private final String net2gTag = "_2G_NETWORK";
	private final String netConnTag = "_CONN_NETWORK";
	private final String netNoneTag = "_NO_NETWORK";
	/**
	 * Response code that counts as success when compared with JsonParser.getCode.
	 */
	private final String successCode = "100";
	private final float baseScale = 10;

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static GameStoreHelper getInstance() {
		if (instance == null) {
			instance = new GameStoreHelper();
		}
		return instance;
	}

	/**
	 * Only a non-null location leads to a request, and GlobalCache.currentCity changes only when
	 * the response code equals successCode. A null parser, another code or any exception leaves
	 * the previous city in place.
	 */
	private void saveCityFromLocation(Location location, Context ctx) {
		if (location != null) {
			try {
				double longitude = location.getLongitude();// 得到经度
				double latitude = location.getLatitude();// 得到纬度
				HttpService httpService = HttpServiceFactory
						.getInstance(ctx);
				JsonParser jsonParser = null;
				jsonParser = httpService
						.requestCity(ctx, longitude, latitude);
				if (jsonParser != null) {
					if (jsonParser.getCode().equals(successCode)) {
						GlobalCache.currentCity = jsonParser
								.getCity();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Thin wrappers over android.util.Log so callers pass only a tag and a message.
	 */
	public static void logDebug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logInfo(String tag, String message) {
		Log.i(tag, message);
	}

	public static void logWarn(String tag, String message) {
		Log.w(tag, message);
	}

	/** 分数算法 */
	public float parseScoreValue(String scoreValue) {
		float calcValue = 0.0f;
		try {

			BigDecimal increase = new BigDecimal(1);
			if (StrUtil.isNotEmpty(scoreValue)) {
				// 设置分数评级的倍数
				float score = Float.parseFloat(scoreValue);
				// The score is divided by baseScale (10) and rounded half up to one decimal.
				// Example: "87" gives 8.7. Empty or non-numeric input returns 0.0.
				float calcFloat = score / baseScale;

				// The quotient is rounded on a BigDecimal, and the decimal's string form is parsed
				// back to float, e.g. 87 / 10 → 8.7 → "8.7" → 8.7f.
				calcValue = Float.parseFloat(""
						+ (new BigDecimal(calcFloat).setScale(1, BigDecimal.ROUND_HALF_UP)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calcValue;
	}

	/**
	 * The scale is densityDpi over the 160 dpi baseline, and the product is truncated, e.g. 20 dip
	 * at 240 dpi → 20 × 1.5 = 30 px, and 15 dip at 213 dpi → 19.96 → 19 px.
	 */
	public int dipToPx(Context cxt, float dipValue) {
		float scale = cxt.getResources().getDisplayMetrics().densityDpi
				/ (float) DisplayMetrics.DENSITY_DEFAULT;
		return (int) (dipValue * scale);
	}

	/** 获取R.drawable 值 */
	public int getDrawableId(Context cxt, String resName) {
		// Looks up the name in the app's own package as returned by getAppPackageName;
		// getIdentifier returns 0 when no drawable has that name.
		return cxt.getResources().getIdentifier(resName, "drawable",
				getAppPackageName(cxt));
	}

	/** 设置圆角 */
	public Bitmap toRoundedBitmap(Bitmap sourceBitmap, int roundPx) {
		// A gray rounded rectangle is drawn as a mask, and the source is then drawn with SRC_IN,
		// so only source pixels inside the rounded shape are kept. The result is ARGB_4444 and the
		// same size as the source.
		Bitmap result = null;
		try {
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				result = Bitmap.createBitmap(sourceBitmap.getWidth(),
						sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(result);
				final int color = 0xff424242;
				final Paint paint = new Paint();
				final Rect rect = new Rect(0, 0, sourceBitmap.getWidth(),
						sourceBitmap.getHeight());
				final RectF rectF = new RectF(rect);
				paint.setAntiAlias(true);
				// Clears the new bitmap to fully transparent so the corners outside the rounded
				// rectangle stay see-through.
				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(color);
				canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
				// SRC_IN keeps the source only where the mask is already opaque; drawing the mask
				// first is what makes this clip work.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(sourceBitmap, rect, rect, paint);
			} else {
				// A null or recycled source gives the bitmap of an empty BitmapDrawable instead of
				// a rounded copy.
				result = new BitmapDrawable().getBitmap();
			}
		} catch (Exception e) {
			e.printStackTrace();

			// On failure, a partly drawn result is recycled before the fallback is returned, so
			// its pixel memory is freed.
			if (result != null && !result.isRecycled()) {
				result.recycle();
			}
			result = new BitmapDrawable().getBitmap();
		}
		return result;
	}

	/**
	 * Returns null when the file is missing, when decoding fails or when the decode returns null.
	 */
	public Bitmap decodeSampledBitmap(File file) {
		Bitmap bitmap = null;
		if (file.exists()) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image bounds, so no pixel memory is used until the
				// sample size is known.
				options.inJustDecodeBounds = true;
				FileInputStream in = new FileInputStream(file);
				BitmapFactory.decodeStream(in, null,
						options);
				in.close();
				int w = options.outWidth;
				int h = options.outHeight;
				/** 要求图片最小宽度为W,高度为H，目的防图片过大，有远小于控件的显示尺寸，导致加载OOM */
				final int W = 250;
				final int H = 250;
				int scale = 1;
				// Halves both sides while both halves stay at least 250, doubling the sample size
				// each time. For example, 1200x1000 → 600x500 (scale 2) → 300x250 (scale 4), and
				// the next halving to 150 is below 250, so the image decodes at scale 4, about
				// 300x250.
				while (true) {
					if (w / 2 >= W && h / 2 >= H) {
						w /= 2;
						h /= 2;
						scale *= 2;
					} else
						break;
				}

				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				newOpts.inSampleSize = scale;
				in = new FileInputStream(file);
				Bitmap temp = BitmapFactory.decodeStream(in, null, newOpts);
				in.close();
				if (temp != null) {
					if (!temp.isRecycled()) {
						bitmap = temp;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/** 根据名称和父窗口获取子控件 */
	public View findViewByName(Context cxt, String id, View super_view) {
		Resources resources = cxt.getResources();
		int rid = resources.getIdentifier(id, "id", getAppPackageName(cxt));
		return super_view.findViewById(rid);
	}

	/** 请求应用列表 */
	public JsonParser fetchAppList(Context cxt,
			List<GameInfoEntity> gameInfoEntityList) {
		JsonParser jsonParser = new JsonParser();
		HttpService httpService = HttpServiceFactory
				.getInstance(cxt);
		try {
			jsonParser = httpService.requestAppList(cxt, gameInfoEntityList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonParser;
	}

	/** 检查下载任务的状态，并据此更新应用状态 */
	public DownloadInfoEntity checkDownloadTask(GameInfoEntity gameInfoEntity) {
		DownloadInfoEntity downloadTaskInfo = null;
		if (gameInfoEntity != null) {
			try {
				downloadTaskInfo = DownloadTask.getInstance().currentGameInfoDownload(
						Long.parseLong(gameInfoEntity.getId()),
						gameInfoEntity.getPackageName(), gameInfoEntity.getVersionName(),
						(int) gameInfoEntity.getVersionCode(),
						gameInfoEntity.getAppId(),
						Long.parseLong(gameInfoEntity.getFileSize()), null);
			} catch (Exception e) {
			}
			// Status 204 sets app state 3 and 205 sets 1, and only these two statuses write the
			// entity back to the database, through the service bound to StoreState.appContext
			// rather than to a caller's context.
			if (downloadTaskInfo != null
					&& (downloadTaskInfo.status == 204 || downloadTaskInfo.status == 205)) {

				GameInfoDBService downloadTaskDBService = GameInfoDBService.getInstance(StoreState.appContext);
				if (downloadTaskInfo.status == 204)
					gameInfoEntity
							.setAppState(3);
				if (downloadTaskInfo.status == 205)
					gameInfoEntity.setAppState(1);
				downloadTaskDBService.updateGameInfo(gameInfoEntity);

			}

		}
		return downloadTaskInfo;
	}

	/** 日期格式化 */
	public String formatDateChinese(long time) {
		// A new formatter is built on each call and uses the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年-MM月dd日");
		return formatter.format(new Date(time));
	}

	/** 获取设备的网络状态 */
	public String getNetworkType(Context cxt) {
		String netType = netNoneTag;
		ConnectivityManager connectivityManager = (ConnectivityManager) cxt
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A missing or disconnected active network leaves the result at _NO_NETWORK.
		if (networkInfo != null && networkInfo.isConnected()) {
			int subtype = networkInfo.getSubtype();
			// Wi-Fi is told apart by type name. For mobile, UMTS, HSDPA, HSUPA, HSPA, HSPA+, EVDO 0/A/B
			// and LTE count as 3G and every other subtype counts as 2G. Any other connected type gets
			// the generic connected tag.
			if ("wifi".equalsIgnoreCase(networkInfo.getTypeName())) {
				netType = wifiNetworkTag;
			} else if ("mobile".equalsIgnoreCase(networkInfo.getTypeName())) {
				switch (subtype) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = net3gTag;
					break;

				// 其余移动网络均按2g处理
				default:
					netType = net2gTag;
					break;

				}
			} else {
				netType = netConnTag;
			}
		}
		return netType;
	}

	/** 填充应用状态数据 */
	public List<GameInfoEntity> markAppStatus(Context context,
			List<GameInfoEntity> sourceList, String channelId) {
		List<GameInfoEntity> resultList = new ArrayList<GameInfoEntity>();
		List<GameInfoEntity> preCheckList = new ArrayList<GameInfoEntity>();
		try {
			Map<String, GameInfoEntity> cacheMap = new HashMap<String, GameInfoEntity>();
			// 获取当前系统已安装的应用
			if (GlobalCache.installedApps.size() == 0) {
				loadInstalledApps(context);
			}
			for (GameInfoEntity entity : sourceList) {
				GameInfoEntity cache_entity = new GameInfoEntity();
				if (cacheMap.containsKey(entity.getAppId())) {
					cache_entity = cacheMap.get(entity.getAppId());
					entity.setLoadedSize(cache_entity.getLoadedSize());
					entity.setProgress(cache_entity.getProgress());
					entity.setSpeed(cache_entity.getSpeed());
					entity.setSavePath(cache_entity.getSavePath());
					entity.setAppState(cache_entity.getAppState());

					if (channelId != null)
						entity.setChannelId(channelId);

				} else {
					// Progress, speed, loaded size and save path are reset, and state starts at 0.
					// State 0 remains when the package isn't installed or its cached info can't be
					// read.
					entity.setLoadedSize("0");
					entity.setProgress(0);
					entity.setSpeed(0);
					entity.setSavePath("");

					entity.setAppState(0);
					if (channelId != null)
						entity.setChannelId(channelId);

					// 取缓存
					if (GlobalCache.installedApps.size() != 0) {
						if (entity != null
								&& StrUtil.isNotEmpty(entity
										.getPackageName())) {
							InstalledAppInfo installedInfo = GlobalCache.installedApps
									.get(entity.getPackageName());
							String cacheString = null;
							if (installedInfo != null) {
								cacheString = installedInfo.toString();
							}
							if (StrUtil.isNotEmpty(cacheString)) {
								// The code splits the cached info on "§" and reads the first part
								// as the installed version code and the second as the version
								// name. Any count of parts other than two leaves state 0, and a
								// first part that isn't numeric throws into the catch below.
								String[] infos = cacheString.split("§");
								if (infos.length == 2) {
									long installedVersionCode = Long
											.parseLong(infos[0]);

									// 比较版本号
									if (StrUtil.isNotEmpty(""
											+ entity.getVersionCode())
											&& StrUtil.isNotEmpty(""
													+ installedVersionCode)) {
										// For example, a server version code 12 against installed
										// 10 gives 3, and 10 against 10, or 9 against 10, gives
										// 22.
										if (entity.getVersionCode() > installedVersionCode) {
											// 是否可更新

											entity.setAppState(3);

										} else {
											// 是否为最新

											entity.setAppState(22);

										}
									} else {
										String versionName = entity
												.getVersionName();
										String installedVersionName = infos[1];
										if (StrUtil.isNotEmpty(versionName)
												&& StrUtil.isNotEmpty(installedVersionName)) {
											if (versionName.compareTo(installedVersionName) == 1) {
												// 是否可更新

												entity.setAppState(3);

											} else {
												// 是否为最新
												entity.setAppState(22);
											}
                                        } else {
                                            // 未知情况
                                            entity.setAppState(22);
                                        }

									}
								}
							}
						}
					}

				}
				resultList.add(entity);
				if (entity.getAppState() == 3
						|| entity.getAppState() == 22)
					preCheckList.add(entity);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The entries not yet handled are added unchanged, so the result keeps the input's
			// length, e.g. a failure on the 4th of 10 entries returns 3 processed entries plus the
			// last 7 as given.
			resultList.addAll(sourceList.subList(resultList.size(), sourceList.size()));
		}

		return resultList;
	}

	/** 填充应用状态数据 */
	public List<DownloadInfoEntity> queryAppStates(
			List<GameInfoEntity> sourceList) {
		List<DownloadInfoEntity> downloadTaskList = null;
		downloadTaskList = new ArrayList<DownloadInfoEntity>();

		for (int i = 0; i < sourceList.size(); i++) {
			GameInfoEntity gameInfoEntity = sourceList.get(i);
			DownloadInfoEntity downloadTaskInfo = DownloadTask.getInstance().currentGameInfoDownload(
					Long.parseLong(gameInfoEntity.getId()),
					gameInfoEntity.getPackageName(), gameInfoEntity.getVersionName(),
					(int) gameInfoEntity.getVersionCode(),
					gameInfoEntity.getAppId(),
					Long.parseLong(gameInfoEntity.getFileSize()), null);

			// Each entity keeps its own download info, which may be null, and the list collects
			// the same values in input order.
			gameInfoEntity.setDownloadInfo(downloadTaskInfo); // 增加下载任务
			// 更新状态
			downloadTaskList.add(downloadTaskInfo);
			if (downloadTaskInfo != null
					&& (downloadTaskInfo.status == 204 || downloadTaskInfo.status == 205)) {

				GameInfoDBService downloadTaskDBService = GameInfoDBService.getInstance(StoreState.appContext);
				if (downloadTaskInfo.status == 204)
					gameInfoEntity
							.setAppState(3);
				if (downloadTaskInfo.status == 205)
					gameInfoEntity.setAppState(1);

				downloadTaskDBService.updateGameInfo(gameInfoEntity);

			}

		}

		// An empty input list gives null, not an empty list.
		if (downloadTaskList.size() == 0) {
			downloadTaskList = null;
		}

		return downloadTaskList;
	}

	/**
	 * With download tasks still pending, the user is shown a confirm dialog whose two buttons
	 * share one listener. With none pending, the SDK is shut down and the activity finishes at
	 * once.
	 */
	public void showExitDialog(final Activity activity) {
		List<?> taskList = DownloadTask.getInstance().getTaskList();
		if (taskList.size() > 0) {
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			// The dialog is shown before its window content is replaced, so the inflated layout
			// takes the place of the default alert layout.
			dialog.show();
			Window window = dialog.getWindow();

			View view = GameStoreHelper.getInstance().inflateLayout(activity, "ux_game_exit_down");
			window.setContentView(view);
			CheckBox checkBox = (CheckBox)GameStoreHelper.getInstance().findViewByName(activity, "ux_game_checkbox", view);

			Button sureButton = (Button)GameStoreHelper.getInstance().findViewByName(activity, "ux_game_sure", view);
			Button cancelButton = (Button)GameStoreHelper.getInstance().findViewByName(activity, "ux_game_cancel", view);

			// The checkbox keeps the checked state from the layout unless ExitDialogPrefs says it
			// should start unchecked.
			if (ExitDialogPrefs.shouldUncheck(activity)) {
				checkBox.setChecked(false);
			}

			ExitDialogClickListener listener = new ExitDialogClickListener(
					this, sureButton, checkBox, activity, dialog, cancelButton);
			sureButton.setOnClickListener(listener);
			cancelButton.setOnClickListener(listener);

		} else {
			// 退出sdk
			DownloadTask.getInstance().exitSdk(activity);
			activity.finish();
		}
	}

	/**
	 * Starts a background thread that uses the stored "personalmsg" value, which may be null, and
	 * delivers the result through a callback that wraps the listener. The method returns before
	 * any result arrives.
	 */
	public void checkPersonalMsg(final Activity activity, SdkMsgInfoEventListener sdkMsgInfoEventListener) {
		// 返回信息的回调接口
		final PersonalMsgCallback callback = new PersonalMsgCallback(
				activity, sdkMsgInfoEventListener);
		String spName = "personalmsg";
		String key = "personalmsg";
		// Opened in multi-process mode, so the preferences are re-read across processes.
		SharedPreferences preferences = activity.getSharedPreferences(spName,
				Context.MODE_MULTI_PROCESS);

		final String appKey = preferences.getString(key, null);
		Thread thread = new PersonalMsgThread(this, activity, callback,
				appKey);
		thread.start();

	}

	/**
	 * The intent carries no extras, so the image list and the starting index are passed through
	 * the StoreState singleton and must be set before the activity starts.
	 */
	public void openBigImage(Context cxt, int imgIndex,
			List detailImageList) {
		StoreState.getInstance().detailImageList = detailImageList;
		StoreState.getInstance().imageIndex = imgIndex;
		startBigImageActivity(cxt, "bigimgOFdetailClick");
	}

	/** 菜单等resize */
	public void resizeView(Context ctx, View view, int imgWidth, int imgHeight,
			int width) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();

		lp.width = width;
		lp.height = (int) (lp.width * ((float) imgHeight / (float) imgWidth));
	}

	/** 进入详细内容 */
	public void openDetail(Context ctx, String appId, String rptKey,
			String appState) {
		StoreState.getInstance().appState = appState;
		Intent intent = new Intent();
		if (appState != null) {
			if ((appState.equals("305"))
					|| (appState.equals("315"))) {
				intent.putExtra("isuxgridview", true);
			}
		}
		intent.setClass(ctx, UGDetailActivity.class);

		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(rptKey)) {
			bundle.putString("appdital_rptkey", rptKey);
		}
		bundle.putString("appdital_id", appId); // id

		intent.putExtras(bundle);
		ctx.startActivity(intent);
	}

	/**
	 * Each view is first set to the placeholder drawable so that no view still shows a bitmap when
	 * that bitmap is recycled, since drawing a recycled bitmap fails. Both lists are emptied
	 * afterwards, so the caller's lists are cleared too.
	 */
	public void releaseImages(Context cxt, List<ImageView> imageViews,
			List<Bitmap> bitmaps, String failImageName) {
		// 释放图组件占用图片引用，有利于垃圾回收
		int imageViewCount = imageViews.size();
		for (int i = 0; i < imageViewCount; i++) {
			imageViews.get(i).setImageResource(
					getDrawableId(cxt, failImageName));
		}
		imageViews.clear();

		// 回收bitmap
		int bitmapCount = bitmaps.size();
		for (int i = 0; i < bitmapCount; i++) {
			Bitmap temp = bitmaps.get(i);
			if (temp != null && !temp.isRecycled()) {
				temp.recycle();
			}
		}
		bitmaps.clear();
	}

	/** 绑定分数控件 */
	public void bindScoreButton(UGScoreTextButton button,
			GameInfoEntity gameInfoEntity) {
		if (StrUtil.isNotEmpty(gameInfoEntity.getScore())) {
			button.setVisibility(View.VISIBLE);
			button.setScore(gameInfoEntity.getScore());
			button.setScoreStyle(0);
		} else {
			button.setVisibility(View.GONE);
		}

	}

	/**
	 * The download runs on a new thread and this method returns at once, so saveFile may not exist
	 * yet when it returns.
	 */
	public void downloadFile(String imageUrl, File saveFile) {

		Thread thread = new FileDownloadThread(this,
				imageUrl, saveFile);
		thread.start();
	}

	/** 根据屏幕尺寸设定控件长度 */
	public int screenWidthScale(Context ctx, float widthScale) {
		int mAppContentWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		return (int) (mAppContentWidth * widthScale / 480);
	}

	/**
	 * Inflating with a null parent means the root element's layout_ attributes are not applied
	 * until the view is added to a parent.
	 */
	public View inflateLayout(Context ctx, String layoutName) {
		Resources resources = ctx.getResources();

		int rid = resources.getIdentifier(layoutName, "layout",
				getAppPackageName(ctx));

		LayoutInflater inflater = LayoutInflater.from(ctx);
		return inflater.inflate(rid, null);
	}

	/** 获取应用列表 */
	public JsonParser loadCachedAppList(Context cxt,
			List<GameInfoEntity> gameInfoEntityList) {
		JsonParser jsonParser = new JsonParser();
		HttpService httpService = HttpServiceFactory
				.getInstance(cxt);

		GameInfoDBService gameInfoDBService = GameInfoDBService
				.getInstance(cxt);
		try {
			jsonParser = httpService
					.requestCachedAppList(cxt, gameInfoEntityList);
			if (jsonParser != null) {
				if (jsonParser.getCode().equals(successCode)) {
					return jsonParser;
				}
			}
			// 网络检测
			String networkType = getNetworkType(cxt);
			if (!networkType.equals(netNoneTag)) {
				gameInfoDBService.saveGameInfoList(gameInfoEntityList);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonParser;
	}

	/**
	 * The telephony device id is tried first, and the Wi-Fi MAC address is used when that is
	 * empty. On a device whose model is "sdk", "0000" replaces either.
	 */
	public String getDeviceId(Context cxt) {
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager) cxt
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			deviceId = tm.getDeviceId();
		}
		if (!StrUtil.isNotEmpty(deviceId)) {
			// 手机可能采用wifi连接
			WifiManager wifi = (WifiManager) cxt
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (wifi != null) ? wifi.getConnectionInfo() : null;
			if (wifi != null) {
				deviceId = info.getMacAddress();
			}
		}

		// 模拟器标识
		if (StrUtil.isNotEmpty(Build.MODEL)
				&& Build.MODEL.equalsIgnoreCase("sdk")) {

			deviceId = "0000";
		}
		return deviceId;
	}

	/** 应用大小格式化 */
	public String formatFileSize(String fileSizeByte) {
		String resultString = "0B";
		try {
			if (StrUtil.isNotEmpty(fileSizeByte)) {
				double resultByte = Double.parseDouble(fileSizeByte);
				double resultMB = (resultByte / 1048576.0);
				if (resultMB >= 1) {
					resultString = (new BigDecimal(resultMB).setScale(2, BigDecimal.ROUND_HALF_UP))
							+ "MB";
				} else if (resultMB < 1 && resultMB >= 0.001) {
					double resultKB = (resultByte / 1024.0);
					resultString = (new BigDecimal(resultKB).setScale(2, BigDecimal.ROUND_HALF_UP))
							+ "KB";
				} else if (resultMB < 0.001 && resultMB > 0) {
					resultString = (new BigDecimal(resultByte).setScale(2, BigDecimal.ROUND_HALF_UP))
							+ "B";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Formatting and then parsing drops the time of day, giving local midnight of that day; if
	 * parsing fails, the original instant is returned.
	 */
	public Date normalizeDate(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年-MM月dd日");
		Date nowTime = new Date(time);
		String timeString = formatter.format(nowTime);
		Date date = nowTime;
		try {
			date = formatter.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Weak references whose bitmaps were already collected are skipped; live bitmaps are recycled,
	 * and the map is then emptied. A failure to recycle one bitmap doesn't stop the others.
	 */
	public void recycleFirstBitmapCache() {
		try {
			if (GlobalCache.firstBitmapCache != null
					&& GlobalCache.firstBitmapCache.size() > 0) {
				Set<Map.Entry<String, WeakReference<Bitmap>>> entrys = GlobalCache.firstBitmapCache
						.entrySet();
				for (Map.Entry<String, WeakReference<Bitmap>> entry : entrys) {

					Bitmap bitmap = entry.getValue().get();
					if (bitmap != null)
						try {
							bitmap.recycle();
						} catch (Exception e) {
						}
				}

				GlobalCache.firstBitmapCache.clear();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 根据屏幕尺寸设定控件长度 */
	public int screenHeightScale(Context ctx, float heightScale) {
		int mAppContentHeight = ctx.getResources().getDisplayMetrics().heightPixels;
		return (int) (mAppContentHeight * heightScale / 800);
	}

	/**
	 * Resolves an animation resource by name in the app package; getIdentifier gives 0 when the
	 * name is unknown.
	 */
	public int getAnimId(Context cxt, String resName) {
		Resources resources = cxt.getResources();
		return resources.getIdentifier(resName, "anim",
				getAppPackageName(cxt));
	}

	/**
	 * The reverse order of getDeviceId: the Wi-Fi MAC first, then the telephony device id when the
	 * MAC is empty, with "0000" on an "sdk" model.
	 */
	public String getDeviceMac(Context cxt) {
		String deviceId = "";
		WifiManager wifi = (WifiManager) cxt
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (wifi != null) ? wifi.getConnectionInfo() : null;
		if (wifi != null) {
			deviceId = info.getMacAddress();
		}

		if (!StrUtil.isNotEmpty(deviceId)) {
			TelephonyManager tm = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				deviceId = tm.getDeviceId();
			}
		}

		// 模拟器标识
		if (StrUtil.isNotEmpty(Build.MODEL)
				&& Build.MODEL.equalsIgnoreCase("sdk")) {

			deviceId = "0000";
		}
		return deviceId;
	}

	/** 数字格式化 */
	public String formatCount(String count) {
		String resultString = "100次";
		try {
			if (StrUtil.isNotEmpty(count)) {
				long number = Long.parseLong(count);
				if (number < 10000) {
					resultString = count + "次";
				} else if (number >= 10000 && number < 1000000000) {
					Boolean isFind = false;
					long baseNumber = 0;
					int i = 0;
					// Each outer pass takes baseNumber = 10^i and steps through [100·base,
					// 1000·base] in steps of 100·base, stopping at the step whose range holds the
					// number. For example, 23456 is found at i = 2 as 20000 → "2万次", and 123456789
					// is found at i = 6 as 100000000 → "1亿次", so counts are floored to their
					// leading digit.
					while (baseNumber < 1000000000) {
						String baseString = "" + (Math.pow(10, i));
						baseNumber = Long.parseLong(baseString.substring(0,
								baseString.indexOf(".")));
						// 以100*baseNumber为步长查找所在区间
						long multipleNumber = 100 * baseNumber;
						while (multipleNumber <= 100 * baseNumber * 10) {
							if (multipleNumber <= number
									&& number < multipleNumber
											+ baseNumber * 100) {
								resultString = "" + multipleNumber;
								if (10000 <= multipleNumber
										&& multipleNumber < 100000000) {
									// Removing four digits writes the value in units of 10^4 with
									// 万, and removing eight writes it in units of 10^8 with 亿,
									// e.g. "20000" → "2万".
									resultString = resultString.substring(0,
											resultString.length() - 4)
											+ "万";
								} else if (100000000 <= multipleNumber) {
									resultString = resultString.substring(0,
											resultString.length() - 8)
											+ "亿";
								}

								resultString = resultString + "次";
								isFind = true;
								break;
							}
							multipleNumber += 100 * baseNumber;
						}
						if (isFind) {
							break;
						}
						i++;
					}
				} else {
					resultString = count + "次";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Same steps as recycleFirstBitmapCache, for the third cache.
	 */
	public void recycleThirdBitmapCache() {
		try {
			if (GlobalCache.thirdBitmapCache != null
					&& GlobalCache.thirdBitmapCache.size() > 0) {
				Set<Map.Entry<String, WeakReference<Bitmap>>> entrys = GlobalCache.thirdBitmapCache
						.entrySet();
				for (Map.Entry<String, WeakReference<Bitmap>> entry : entrys) {

					Bitmap bitmap = entry.getValue().get();
					if (bitmap != null)
						try {
							bitmap.recycle();
						} catch (Exception e) {
						}
				}

				GlobalCache.thirdBitmapCache.clear();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Color lookups by name in the app package return 0 when the name is unknown.
	 */
	public int getColorId(Context cxt, String resName) {
		Resources resources = cxt.getResources();
		return resources.getIdentifier(resName, "color",
				getAppPackageName(cxt));
	}

	/**
	 * Returns "" only when the telephony service is missing; otherwise whatever TelephonyManager
	 * reports, which may be null.
	 */
	public String getSimSerial(Context ctx) {
		String simSerial = "";
		TelephonyManager mTelephonyMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyMgr != null) {
			simSerial = mTelephonyMgr.getSimSerialNumber();
		}
		return simSerial;
	}

	/**
	 * Same steps as recycleFirstBitmapCache, for the fourth cache.
	 */
	public void recycleFourthBitmapCache() {
		try {
			if (GlobalCache.fourthBitmapCache != null
					&& GlobalCache.fourthBitmapCache.size() > 0) {
				Set<Map.Entry<String, WeakReference<Bitmap>>> entrys = GlobalCache.fourthBitmapCache
						.entrySet();
				for (Map.Entry<String, WeakReference<Bitmap>> entry : entrys) {

					Bitmap bitmap = entry.getValue().get();
					if (bitmap != null)
						try {
							bitmap.recycle();
						} catch (Exception e) {
						}
				}

				GlobalCache.fourthBitmapCache.clear();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getStyleId(Context cxt, String resName) {
		Resources resources = cxt.getResources();
		return resources.getIdentifier(resName, "style",
				getAppPackageName(cxt));
	}

	/**
	 * Gives "" when no telephony service is present; otherwise the line number that
	 * TelephonyManager reports.
	 */
	public String getPhoneNumber(Context ctx) {
		String iNumber = "";
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			iNumber = tm.getLine1Number();
		}
		return iNumber;
	}

	/**
	 * Same steps as recycleFirstBitmapCache, for the second cache.
	 */
	public void recycleSecondBitmapCache() {
		try {
			if (GlobalCache.secondBitmapCache != null
					&& GlobalCache.secondBitmapCache.size() > 0) {
				Set<Map.Entry<String, WeakReference<Bitmap>>> entrys = GlobalCache.secondBitmapCache
						.entrySet();
				for (Map.Entry<String, WeakReference<Bitmap>> entry : entrys) {

					Bitmap bitmap = entry.getValue().get();
					if (bitmap != null)
						try {
							bitmap.recycle();
						} catch (Exception e) {
						}
				}

				GlobalCache.secondBitmapCache.clear();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 应用图片路径
	 * */
	public String getImageDir() {

		// The external storage root followed by the fixed /ralrino/ralrinoSDK/images/ path, ending
		// with a separator so file names can be added directly.
		return Environment.getExternalStorageDirectory() + imageDir;
	}

	/**
	 * The context isn't used; the version string is fixed in the class.
	 */
	public String getStoreVersion(Context context) {
		return storeVersion;
	}

	/** 打开大图页面 */
	public void startBigImageActivity(Context cxt, String bigImageSource) {
		Intent intent = new Intent();
		StoreState.getInstance().bigImageSource = bigImageSource;
		intent.setClass(cxt, UGBigImageActivity.class);
		try {
			cxt.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getSimOperator(Context cxt) {
		String simOperator = "";
		TelephonyManager mTelephonyMgr = (TelephonyManager) cxt
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyMgr != null) {
			simOperator = mTelephonyMgr.getSimOperatorName();
		}
		return simOperator;
	}

	/** SDCARD是否存在 */
	public boolean isSdCardMounted() {
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(android.os.Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/** 随机数id */
	public String generateRandomId() {
		String randomId = "";
		try {
			DecimalFormat df = new DecimalFormat("00000000");
			randomId = df.format(Math.random() * (100000000));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return randomId;
	}

	/**
	 * The codes rank connection types: Wi-Fi 4, 3G 3, 2G 2, other connected 1, none 0.
	 */
	public String getNetworkCode(Context cxt) {
		String network_code;
		String networkType = getNetworkType(cxt);
		if (networkType.equals(wifiNetworkTag)) {
			network_code = "4";
		} else if (networkType.equals(net3gTag)) {
			network_code = "3";
		} else if (networkType.equals(net2gTag)) {
			network_code = "2";
		} else if (networkType.equals(netConnTag)) {
			network_code = "1";
		} else {
			network_code = "0";
		}
		return network_code;
	}

	public String getOsVersion(Context ctx) {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Clears the cached city and data cache, then recycles and empties all four bitmap caches;
	 * bitmaps taken from those caches must not be drawn afterwards.
	 */
	public void clearCaches() {
		if (GlobalCache.currentCity != null) {
			GlobalCache.currentCity = null;
		}
		if (GlobalCache.dataCache != null && !GlobalCache.dataCache.isEmpty()) {
			GlobalCache.dataCache.clear();
		}
		recycleSecondBitmapCache();
		recycleFirstBitmapCache();
		recycleThirdBitmapCache();
		recycleFourthBitmapCache();
	}

	/**
	 * Returns "0" when no "tid" has been stored.
	 */
	public String getTid(Context ctx) {
        SharedPreferences appPreferences = ctx.getSharedPreferences(
                loginPrefName,
                Context.MODE_PRIVATE);
        return appPreferences.getString("tid",
                "0");
	}

	/** 缓存版本号 */
	public String getSdkVersion(final Context cxt) {
		SharedPreferences appPreferences = cxt.getSharedPreferences(
				loginPrefName,
				Context.MODE_PRIVATE);

		String osvsdk = appPreferences.getString(
				"osvsdk", "");
		if (!StrUtil.isNotEmpty(osvsdk)) {
			osvsdk = android.os.Build.VERSION.SDK;
			SharedPreferences.Editor editor = appPreferences.edit();
			editor.putString("osvsdk",
					osvsdk);
			editor.commit();
		}
		return osvsdk;
	}

	/** 获取当前的位置信息 */
	public void requestLocation(Context cxt) {

		try {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
			criteria.setAltitudeRequired(false); // 不要求海拔
			criteria.setBearingRequired(false); // 不要求方位
			criteria.setCostAllowed(true); // 允许有花费
			criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

			LocationManager locationManager = (LocationManager) cxt
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				String provider = locationManager.getBestProvider(criteria,
						true);
				if (provider != null && provider.length() > 0) {
					Location location = locationManager
							.getLastKnownLocation(provider);
					saveCityFromLocation(location, cxt);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/** 缓存此程序的包名 */
	public String getAppPackageName(Context cxt) {
		String strVal = "";
		SharedPreferences appPreferences = cxt.getSharedPreferences(
				loginPrefName,
				Context.MODE_PRIVATE);

		strVal = appPreferences.getString(
				"thisAppPackageName", "");
		if (!StrUtil.isNotEmpty(strVal)) {
			strVal = cxt.getPackageName();
			SharedPreferences.Editor editor = appPreferences.edit();
			editor.putString("thisAppPackageName",
					strVal);
			editor.commit();
		}
		return strVal;
	}

	/**
	 * Gives "" if the app's own package info can't be found.
	 */
	public String getVersionName(Context context) {
		String version = "";
		try {
			String pkName = context.getPackageName();
			version = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * The version code is returned as a decimal string, or "" if the package info can't be found.
	 */
	public String getVersionCode(Context context) {
		String version = "";
		try {
			String pkName = context.getPackageName();
			int versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			version = versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/** 获取当前系统中已安装的应用列表 */
	public void loadInstalledApps(Context cxt) {
		long t1 = System.currentTimeMillis();
		PackageManager pm = cxt.getPackageManager(); // 获得PackageManager对象
		List<ApplicationInfo> installedApps = pm
				.getInstalledApplications(0);
		long t2 = System.currentTimeMillis();

		if (installedApps != null && !installedApps.isEmpty()) {
			for (ApplicationInfo temp : installedApps) {
				// 只记录更新过的系统应用和除本应用外的非系统应用
				if (((temp.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
						|| (((temp.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && !(temp.packageName
								.equals(cxt.getPackageName())))) {
					InstalledAppInfo installedApp = new InstalledAppInfo();
					// 安装版本信息
					try {
						installedApp.packageName = temp.packageName;
						installedApp.versionName = pm
								.getPackageInfo(temp.packageName, 0).versionName;
						installedApp.versionCode = pm
								.getPackageInfo(temp.packageName, 0).versionCode;
						GlobalCache.installedApps.put(
								installedApp.packageName, installedApp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			long t3 = System.currentTimeMillis();
			// Logs how long listing took (a1), how long the loop took (a2) and the end time in
			// milliseconds (a3).
			GameStoreHelper.getInstance().logDebug("@Time", "---------a1=" + (t2 - t1) + "-a2=" + (t3 - t2)
					+ "-a3=" + t3);
		}

	}

	/** 进入应用市场主页面 */
	public void openMainActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, UGMainActivity.class);
		context.startActivity(intent);

	}

	/** 每天第一次启动时检测 */
	public boolean isFirstOpenToday(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"todayrecom",
				Context.MODE_MULTI_PROCESS);
		String oldString = settings.getString(
				"date", "todayrecom");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年-MM月dd日");
		long time = System.currentTimeMillis();
		Date nowTime = new Date(time);
		String timeString = formatter.format(nowTime);
		Date date = nowTime;
		try {
			date = formatter.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		logDebug("date", "@@@@@@@@@@@@@@@@@@=" + timeString);
		if (oldString.equals("todayrecom")) {
			settings.edit()
					.putString(
							"date",
							timeString)
					.commit();
			return true;
		} else {
			try {
				// A stored value that can't be parsed gives false and is left as is, so each later
				// call also gives false.
				Date oldDate = formatter.parse(oldString);
				logDebug("date", "@@@@@@@@@@@@@@@@@@ old=" + oldString);
				long diff = date.getTime() - oldDate.getTime();// 得到两者的毫秒数
				long days = (diff / (1000L * 60 * 60 * 24)); // 除以一天毫秒数
				if (Math.abs(days) >= 1) {
					settings.edit()
							.putString(
									"date",
									timeString).commit();
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
