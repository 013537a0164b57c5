/*
 * Validates the feedback form of a KcFeedBackActivity and, when every check passes, sends the
 * feedback to the service. The contact field and the message body are read from the activity's
 * edit texts and checked in a fixed order, and the first failure shows a toast and stops. On
 * success it shows a progress dialog and registers a broadcast receiver for the reply action. It
 * then builds the request parameters and calls KcCoreService with the same action string, so the
 * reply can reach the receiver.
 */
package com.gl.listeners;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.service.KcFeedBackActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

/**
 * Click handler for the feedback submit button, bound to one feedback activity.
 */
public class FeedBackSubmitListener implements View.OnClickListener {

	final KcFeedBackActivity activity;

	public FeedBackSubmitListener(final KcFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String qqoryx = KcFeedBackActivity.getQqEditText(activity).getText().toString();
		// An empty contact field is rejected before the format check, so the two cases show
		// different messages.
		if ("".equals(qqoryx)) {
			KcFeedBackActivity.getToast(activity).show(R.string.feedback_qqoryxisnull,
					Toast.LENGTH_SHORT);
			return;
		}

		if (!KcFeedBackActivity.checkInput(activity, qqoryx)) {
			KcFeedBackActivity.getToast(activity).show(R.string.feedback_qqoryxerror,
					Toast.LENGTH_SHORT);
			return;
		}

		String content = KcFeedBackActivity.getContentEditText(activity).getText().toString();
		if ("".equals(content)) {
			KcFeedBackActivity.getToast(activity).show(R.string.feedback_content_isnull,
					Toast.LENGTH_SHORT);
			return;
		}

		// The limit is inclusive: 200 characters pass and 201 are rejected, which matches the
		// counter kept by FeedBackTextWatcher.
		if (content.length() > 200) {
			KcFeedBackActivity.getToast(activity).show(R.string.feedback_content_error,
					Toast.LENGTH_SHORT);
			return;
		}

		// 提交数据
		KcFeedBackActivity.showProgressDialog(activity,
				activity.getResources().getString(R.string.submit_feedback_hint));
		// Any receiver already held by the activity is dropped before a new one is created and
		// stored, so the activity holds only one receiver at a time.
		KcFeedBackActivity.unregisterBroadcast(activity);
		IntentFilter filter = new IntentFilter();
		// This action must match the one passed to requstServiceMethod below, or the reply will
		// not reach this receiver.
		filter.addAction("com.kc.logic.submitfeedback");
		KcFeedBackActivity.setKcBroadcastReceiver(activity, new KcBaseLibActivity.KcBroadcastReceiver(activity));
		activity.registerReceiver(KcFeedBackActivity.getKcBroadcastReceiver(activity),
				filter);

		// The form fields are read again here rather than reusing the checked strings, and title
		// is always sent empty.
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("title", "");
		params.put("email", KcFeedBackActivity.getQqEditText(activity).getText().toString());
		params.put("content", KcFeedBackActivity.getContentEditText(activity).getText().toString());
		params.put("invitedby", KcUserConfig.getDataString(
				KcFeedBackActivity.getContext(activity), "invited", AppConstants.typeCode));
		params.put("pv", KcFeedBackActivity.getContext(activity).getResources()
				.getString(R.string.pv));
		params.put("clientVer", KcUserConfig.getDataString(
				KcFeedBackActivity.getContext(activity), "DfineV"));
		params.put("productId", KcFeedBackActivity.getContext(activity).getResources()
				.getString(R.string.feedbackbid));
		params.put("mobile", KcUserConfig.getDataString(
                KcFeedBackActivity.getContext(activity), "PREFS_PHONE_NUMBER"));
		// The request targets the statistic/feedback endpoint, and the result is broadcast under
		// the action registered above.
		KcCoreService.requstServiceMethod(KcFeedBackActivity.getContext(activity),
				"statistic/feedback", params, "com.kc.logic.submitfeedback",
				"uid");
	}
}
