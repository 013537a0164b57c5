package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.phone.KcCallScreenActivity;

/**
 * 免提按钮：每点一次在开启和关闭扬声器之间切换，按钮的选中状态即免提状态
 */
public class LoadSpeakClickListener implements View.OnClickListener {
	final KcCallScreenActivity activity;

	public LoadSpeakClickListener(KcCallScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The state flips before it is read, so the new selection decides whether the speaker is
		// on or off.
		v.setSelected(!v.isSelected());
		if (v.isSelected()) {
			activity.enableSpeaker();
		} else {
			activity.disableSpeaker();
		}
	}
}
