/*
 * A text watcher for the recharge card password field. After each edit it shows the character
 * count, with spaces excluded, for the current pay kind. While the text is not shrinking, it
 * appends a space when the field length matches one of the activity's cardPasswordSpacePositions.
 * lastLength keeps the previous length so that backspacing over a space does not immediately add
 * it back.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.quadalor.activity.recharge.KcRechargeAll;

public class CardPasswordWatcher implements TextWatcher {
	final KcRechargeAll recharge;
	private int lastLength;

	public CardPasswordWatcher(KcRechargeAll recharge) {
		this.recharge=recharge;
		lastLength = 0;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = KcRechargeAll.getCardPasswordField(recharge).getText().toString().replaceAll(" ", "");
		int len = str.length();
		// Pay kinds 701 and 708 show a bare count, while 702 and 703 show the count in colour
		// against totals of 19 and 18. Any other kind leaves the count view as it was.
		if (KcRechargeAll.getPayKind(recharge).equals("701")) {
			KcRechargeAll.getCardPasswordCountView(recharge).setText("(" + len + ")");
		} else if (KcRechargeAll.getPayKind(recharge).equals("702")) {
			KcRechargeAll.getCardPasswordCountView(recharge).setText(Html.fromHtml("(<font color='#FF8237'>" + len + "</font>/19)"));
		} else if (KcRechargeAll.getPayKind(recharge).equals("703")) {
			KcRechargeAll.getCardPasswordCountView(recharge).setText(Html.fromHtml("(<font color='#FF8237'>" + len + "</font>/18)"));
		}else if (KcRechargeAll.getPayKind(recharge).equals("708")) {
			KcRechargeAll.getCardPasswordCountView(recharge).setText("(" + len + ")");
		}
		// Equal lengths count as growth, so an edit that keeps the length the same still runs the
		// spacing step.
		if (lastLength <= KcRechargeAll.getCardPasswordField(recharge).getText().length()) {
			// The watcher is removed around setText so that its own change does not trigger
			// afterTextChanged again. It is added back afterwards.
			KcRechargeAll.getCardPasswordField(recharge).removeTextChangedListener(this);
			int size = recharge.cardPasswordSpacePositions.length;
			for (int i = 0; i < size; i++) {
				if (KcRechargeAll.getCardPasswordField(recharge).getText().length() == recharge.cardPasswordSpacePositions[i]) {
					// Positions are compared against the length including earlier spaces. For
					// example, a position of 6 turns "123456" into "123456 " and moves the cursor
					// to the end.
					KcRechargeAll.getCardPasswordField(recharge).setText(new StringBuilder().append(s).append(" ").toString());
					KcRechargeAll.getCardPasswordField(recharge).setSelection(KcRechargeAll.getCardPasswordField(recharge).length());
				}
			}
			lastLength = KcRechargeAll.getCardPasswordField(recharge).getText().length();
			KcRechargeAll.getCardPasswordField(recharge).addTextChangedListener(this);
		} else {
			lastLength = KcRechargeAll.getCardPasswordField(recharge).getText().length();
		}
	}
}
