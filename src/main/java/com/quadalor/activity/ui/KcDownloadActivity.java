/*
 * Downloads an APK on an ApkDownloadThread that reports back through mBaseHandler. Message 100
 * updates the progress text. Message 101 either launches the package installer or broadcasts the
 * file path for the plugin receiver. Message 102 closes the screen with an error toast. After 101
 * or 102 the activity finishes.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.ApkDownloadThread;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.ytdh.R;

import java.io.File;
import java.io.IOException;

public class KcDownloadActivity extends KcBaseActivity {

	private TextView hintText,progressText;

	private ApkDownloadThread downloader;
	private boolean needStart =  false;//下载完成后是否安装apk
	
	/**
	 * This must run after setContentView, since it looks up the views that later progress messages
	 * write into.
	 */
	private void startDownload() {
		hintText = (TextView) this.findViewById(R.id.hint_info_tv);
		progressText = (TextView) this.findViewById(R.id.update_progress_tv);
		
		Intent mIntent = this.getIntent();
		String apkUrl = mIntent.getStringExtra("apkUrl");
		hintText.setText(mIntent.getStringExtra("des"));
		needStart = mIntent.getBooleanExtra("needStart", false);
		
		downloader = new ApkDownloadThread(apkUrl,mBaseHandler);
		downloader.start();
	}

	public void installApk(String filepath, Context context) {
    	// Mode 644 (owner read/write, everyone else read) is set on the file before its URI is
    	// handed to the installer.
    	chmodFile("644",filepath);
    	Intent intent = new Intent(Intent.ACTION_VIEW); 
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    	intent.setDataAndType( Uri.fromFile(new File(filepath)),"application/vnd.android.package-archive"); 
    	context.startActivity( intent );
	}
	
	public void chmodFile(String permission, String path) {
		try {
			String[] command = {"chmod", permission, path};
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(command);
			// The command is waited on before its streams are closed. Failures are only printed,
			// so installApk goes on to launch the installer anyway.
			process.waitFor();
			process.getOutputStream().close();
			process.getInputStream().close();
			process.getErrorStream().close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 100:
			int dlsize = msg.getData().getInt("dlsize");
			int maxsize = msg.getData().getInt("maxsize");
			int progress = 0;
			if(maxsize != 0){
				// Widening to long before multiplying avoids int overflow. For example, 30,000,000
				// × 100 exceeds the int range, but in long it gives 30,000,000 × 100 / 60,000,000
				// = 50%. A maxsize of 0 leaves the progress at 0.
				progress = (int) (((long) dlsize*100)/maxsize);
			}
			progressText.setText("已更新（" + progress + "%），请稍后...");
			break;
		case 101:
			String filePath = msg.getData().getString("filePath");
			// 下载完成之后应该根据情况启动相应的Intent
			if(needStart){
				installApk(filePath, mContext);
			}else{
				// This is the action that KcMoreActivity's install receiver is registered for; the
				// file path travels as pluginLocation.
				Intent intent = new Intent("com.kc_startplugin");
				intent.putExtra("pluginLocation", filePath);
				mContext.sendBroadcast(intent);
			}
			KcDownloadActivity.this.finish();
			break;
		case 102:
			KcDownloadActivity.this.finish();
			mToast.show("文件下载失败，请稍后再试！", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_download_view);
		initTitleNavBar();
		mTitleTextView.setText("应用更新");
		
		startDownload();
		KcApplication.getInstance().addActivity(KcDownloadActivity.this);
	}

}
