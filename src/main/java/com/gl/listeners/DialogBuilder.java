/*
 * Fluent builder for a custom dialog. Setters store the title, message, button texts and
 * listeners, and create() inflates kc_myself_dialog into a StyledDialog and fills those values in.
 * A button whose text was never set is hidden. Button clicks go through PositiveClickListener and
 * NegativeClickListener, which dismiss the dialog and then call the listener held here. Texts are
 * read once in create(), but listeners are read from the builder at click time.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ytdh.R;

public class DialogBuilder {
	private Context context;
	private String positiveText;
	private String negativeText;
	/**
	 * Package-private so the click handler classes can read them when a button is pressed. A null
	 * listener means the click only dismisses.
	 */
	OnClickListener positiveListener;
	OnClickListener negativeListener;
	private String message;
	private String title;
	private OnCancelListener cancelListener;

	public DialogBuilder(Context context) {
		this.context = context;
		// Every builder starts with a dismissing CancelListener. After setOnCancelListener(null),
		// create() sets no cancel listener.
		this.cancelListener = new CancelListener(this);
	}

	/**
	 * Call the setters first, because later text changes do not reach a dialog that has already
	 * been created.
	 */
	public StyledDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final StyledDialog dialog = new StyledDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.kc_myself_dialog, null);
		// Attached with full width and wrapped height. The views inside the same layout are filled
		// in below before setContentView is called with it.
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// set the dialog title
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		// set the positive button
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
			((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(
					this, dialog));
		} else {
			// if no positive button text is set hide the button
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		// set the Cancel listener
		if (cancelListener != null) {
			// Skipped when null, so the dialog keeps its own default cancel handling.
			dialog.setOnCancelListener(cancelListener);
		}
		// set the negative button
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
			((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this,
					dialog));
		} else {
			// make the button invisible if no text is set
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// add the message
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		}

		// The title is set even when null, which leaves the title view empty.
		dialog.setContentView(layout);
		return dialog;
	}

	public DialogBuilder setMessage(int message) {
		// Precondition: the resource must be plain, unstyled text, because the CharSequence from
		// getText is cast to String. The same holds for each int overload below.
		this.message = (String) context.getText(message);
		return this;
	}

	/**
	 * Setting a text is what keeps the positive button visible in create(). With a null listener,
	 * the button only dismisses.
	 */
	public DialogBuilder setPositiveButton(int text, OnClickListener listener) {
		this.positiveText = (String) context.getText(text);
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setOnCancelListener(OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setPositiveButton(String text, OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
	}

	public DialogBuilder setNegativeButton(int text, OnClickListener listener) {
		this.negativeText = (String) context.getText(text);
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setNegativeButton(String text, OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}
}
