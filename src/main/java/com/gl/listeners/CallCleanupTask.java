/*
 * Runs after a call ends to put the audio and softphone state back, then sends the text of the
 * activity's saved log file to KcCoreService.ReportConfig under "softphone_error". It reads fields
 * of the given IncallActivity and sets its saveFile to null. Every step sits in one outer try, so
 * a failure in an early step skips all later ones, including the report.
 */
package com.gl.listeners;

import com.gl.softphone.AudioPlayer;
import com.gl.softphone.IncallActivity;
import com.gl.softphone.SoftManager;
import com.gl.softphone.SystemMediaConfig;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 挂断电话后恢复通话设置，并上报保存的日志
 * 
 */
public class CallCleanupTask implements Runnable {

	final IncallActivity activity;
	
	public CallCleanupTask(IncallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 恢复通话相关设置
		try {
			SystemMediaConfig.restoreMediaConfig(activity.mAudioManager);
			SoftManager.getInstance().sm_muteMic(false);
			AudioPlayer.getInstance().stopRingBefore180Player();
			SoftManager.getInstance().sm_handupCall();
			// The stored "spinitsucc" flag defaults to 1, so the softphone is torn down unless a
			// zero was saved.
			if (KcUserConfig.getDataInt(activity.mContext, "spinitsucc", 1) != 0) {
				SoftManager.getInstance().sm_spDestroy();
			}
			String content = "";
			if (activity.saveFile.exists()) {
				try {
					InputStream instream = new FileInputStream(activity.saveFile);
					if (instream != null) {
						InputStreamReader inputreader = new InputStreamReader(
								instream);
						BufferedReader buffreader = new BufferedReader(
								inputreader);
						String line = "";
						while ((line = buffreader.readLine()) != null) {
							// Each line gets a trailing newline, so a two-line file yields
							// "a\nb\n". If reading fails partway, the lines read so far are still
							// reported below.
							content += line + "\n";
						}
						instream.close();
						activity.saveFile.delete();
					}
				} catch (Exception e) {
				} finally {
					if (activity.saveFile != null) {
						activity.saveFile = null;
					}
				}
				KcCoreService.ReportConfig(content, "softphone_error",
						activity.mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
