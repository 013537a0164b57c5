package com.gl.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadalor.KcApplication;
import com.quadalor.service.KcCoreService;
import com.ralrino.v30.DownloadInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在进度框里下载安装包：install 为 true 时下载完即安装，否则作为插件打开。
 * 下载由 ApkDownloadThread 完成，它发回的 100 为进度、101 为完成、102 为失败。
 * 正在下载的任务和下载完的文件记在类里，游戏中心据此查询和退出。
 */
public class DownloadTask extends Handler {
	/**
	 * Bound to the application context and created on the first getInstance call.
	 */
	private static DownloadTask instance;
	/**
	 * Static, so every DownloadTask shares this list, not just the singleton.
	 */
	private static final List<ApkDownloadThread> tasks = new ArrayList<ApkDownloadThread>();
	private static final List<String> downloaded = new ArrayList<String>();

	private final Context context;
	/**
	 * Each download call replaces these fields, so one instance follows one download at a time.
	 */
	private boolean install;
	private ProgressDialog dialog;
	private ApkDownloadThread thread;

	public DownloadTask(Context context) {
		// The main looper makes handleMessage, which touches the dialog, run on the UI thread
		// whichever thread sends the progress.
		super(Looper.getMainLooper());
		this.context = context;
	}

	public static synchronized DownloadTask getInstance() {
		if (instance == null) {
			instance = new DownloadTask(KcApplication.getContext());
		}
		return instance;
	}

	public List<ApkDownloadThread> getTaskList() {
		return tasks;
	}

	/** 退出游戏中心：停止报告正在下载的任务 */
	public void exitSdk(Activity activity) {
		// Only each task's timer is cancelled here; the download threads are not stopped.
		for (ApkDownloadThread task : tasks) {
			task.timer.cancel();
		}
		tasks.clear();
	}

	/**
	 * 游戏安装包的下载状态：下载完的包比所给版本旧时为 204（可更新），否则为 205（下载完成）；没有下载过为 null
	 */
	public DownloadInfoEntity currentGameInfoDownload(long id, String packageName, String versionName, int versionCode,
			String appId, long fileSize, Object listener) {
		// Returns on the first downloaded archive with a matching package. Archives that cannot be
		// parsed give null and are skipped.
		for (String path : downloaded) {
			PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(path, 0);
			if (apk != null && apk.packageName.equals(packageName)) {
				DownloadInfoEntity info = new DownloadInfoEntity();
				info.status = apk.versionCode < versionCode ? 204 : 205;
				return info;
			}
		}
		return null;
	}

	public void download(String url, boolean install) {
		this.install = install;
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载，请稍候...");
		dialog.show();
		thread = new ApkDownloadThread(url, this);
		tasks.add(thread);
		thread.start();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			dialog.setMax(msg.getData().getInt("maxsize"));
			dialog.setProgress(msg.getData().getInt("dlsize"));
		} else if (msg.what == 101) {
			dialog.dismiss();
			// This path is also what currentGameInfoDownload later reads back from downloaded.
			String path = KcCoreService.SavePath + thread.fileName;
			tasks.remove(thread);
			downloaded.add(path);
			if (install) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets the installer start from a non-activity context such as the
				// application.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				context.startActivity(intent);
			} else {
				Intent intent = new Intent("com.kc_startplugin");
				intent.putExtra("pluginLocation", path);
				context.sendBroadcast(intent);
			}
		} else if (msg.what == 102) {
			// On failure the task is dropped and nothing is added to downloaded.
			dialog.dismiss();
			tasks.remove(thread);
		}
	}
}
