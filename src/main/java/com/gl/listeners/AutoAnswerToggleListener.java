/*
 * Flips the auto-answer setting that the activity holds, saves the new value under
 * "call_answer_switch", and updates the switch image to match.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcAutoAnswerActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 自动接听单击事件监听器
 */
public class AutoAnswerToggleListener implements View.OnClickListener {

    /**
     * The activity owns both the on/off state and the switch view, and this listener reaches them
     * through the activity's static accessors.
     */
    private final KcAutoAnswerActivity activity;

    public AutoAnswerToggleListener(KcAutoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		/* 点击图片自动接听开启/关闭切换 */
        KcAutoAnswerActivity.setAnswerOn(activity, !KcAutoAnswerActivity.isAnswerOn(activity));
        // The state is read again after the flip, so the saved value always equals the one just
        // set.
        KcUserConfig.setData(KcAutoAnswerActivity.getContext(activity), "call_answer_switch", KcAutoAnswerActivity.isAnswerOn(activity));

        if (KcAutoAnswerActivity.isAnswerOn(activity)) {
            KcAutoAnswerActivity.getSwitchView(activity).setImageResource(R.drawable.choose_yes);
        } else {
            KcAutoAnswerActivity.getSwitchView(activity).setImageResource(R.drawable.choose_no);
        }
    }
}
