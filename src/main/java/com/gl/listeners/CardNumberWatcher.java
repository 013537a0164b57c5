/*
 * A text watcher for the recharge card number field. After each edit it shows the character count,
 * with spaces excluded, for the current pay kind. While the text is not shrinking, it appends a
 * space when the field length matches one of the activity's cardNumberSpacePositions. lastLength
 * keeps the previous length so that deletions skip the spacing step.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.quadalor.activity.recharge.KcRechargeAll;

public class CardNumberWatcher implements TextWatcher {
	final KcRechargeAll recharge;
	private int lastLength;

	public CardNumberWatcher(KcRechargeAll recharge) {
		this.recharge = recharge;
		lastLength = 0;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = KcRechargeAll.getCardNumberField(recharge).getText().toString().replaceAll(" ", "");
		int len = str.length();
		// Pay kind 701 shows a bare count, while 702 and 703 show the count in colour against
		// totals of 15 and 19. Any other kind leaves the count view unchanged.
		if (KcRechargeAll.getPayKind(recharge).equals("701")) {
			KcRechargeAll.getCardNumberCountView(recharge).setText("(" + len + ")");
		} else if (KcRechargeAll.getPayKind(recharge).equals("702")) {
			KcRechargeAll.getCardNumberCountView(recharge).setText(Html.fromHtml("(<font color='#FF8237'>" + len + "</font>/15)"));
		} else if (KcRechargeAll.getPayKind(recharge).equals("703")) {
			KcRechargeAll.getCardNumberCountView(recharge).setText(Html.fromHtml("(<font color='#FF8237'>" + len + "</font>/19)"));
		}
		// Equal lengths count as growth, so an edit that keeps the length the same still runs the
		// spacing step.
		if (lastLength <= KcRechargeAll.getCardNumberField(recharge).getText().length()) {
			// The watcher detaches itself while it calls setText, so its own edit does not
			// re-enter afterTextChanged. It reattaches after lastLength is updated.
			KcRechargeAll.getCardNumberField(recharge).removeTextChangedListener(this);
			int size = recharge.cardNumberSpacePositions.length;
			for (int i = 0; i < size; i++) {
				// Positions are compared with the full field length, including spaces already
				// inserted.
				if (KcRechargeAll.getCardNumberField(recharge).getText().length() == recharge.cardNumberSpacePositions[i]) {
					// The field text is rewritten as the current text plus one space, and the
					// cursor moves to the end. For example, with a position of 4, typing a fourth
					// character turns "1234" into "1234 ".
					KcRechargeAll.getCardNumberField(recharge).setText(new StringBuilder().append(s).append(" ").toString());
					KcRechargeAll.getCardNumberField(recharge).setSelection(KcRechargeAll.getCardNumberField(recharge).length());
				}
			}
			lastLength = KcRechargeAll.getCardNumberField(recharge).getText().length();
			KcRechargeAll.getCardNumberField(recharge).addTextChangedListener(this);
		} else {
			lastLength = KcRechargeAll.getCardNumberField(recharge).getText().length();
		}
	}
}
