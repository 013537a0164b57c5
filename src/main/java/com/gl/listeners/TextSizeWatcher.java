package com.gl.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框为空时用16号字(显示提示)，有内容时用20号字
 */
public class TextSizeWatcher implements TextWatcher {

	private final EditText editText;

	/**
	 * The context is not stored or used.
	 */
	public TextSizeWatcher(Context context, EditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Sizes are in scaled pixels (sp), the unit setTextSize(float) uses. The size switches
		// back to 16 as soon as the field is emptied again.
		editText.setTextSize(s.length() == 0 ? 16 : 20);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
