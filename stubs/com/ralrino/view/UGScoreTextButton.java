/*
 * Stand-in for the UG game store SDK's score button, which can't be had here: a Button that shows
 * the score as its text.
 */
package com.ralrino.view;

import android.content.Context;
import android.widget.Button;

public class UGScoreTextButton extends Button {
	public UGScoreTextButton(Context context) { super(context); }
	public void setScore(String score) { setText(score); }
	/** The SDK picks the button's look by style; the stand-in keeps one look. */
	public void setScoreStyle(int style) { }
}
