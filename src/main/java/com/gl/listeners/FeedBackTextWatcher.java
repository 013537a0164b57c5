/*
 * Updates a hint view under the feedback text box with how many of the 200 allowed characters are
 * left, recomputed on each text change.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.quadalor.activity.service.KcFeedBackActivity;

public class FeedBackTextWatcher implements TextWatcher{

	final KcFeedBackActivity activity;
	
	public FeedBackTextWatcher(final KcFeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int before,
			int count) {
		
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		// For example, 37 typed characters give 163. Text longer than 200 gives a negative count,
		// which is displayed as is.
		int leftNums = 200 - sequence.length();
		KcFeedBackActivity.getHintText(activity).setText(
				Html.fromHtml("还剩<font color='#FF8237'>"
						+ leftNums + "</font>字"));
	}

}
