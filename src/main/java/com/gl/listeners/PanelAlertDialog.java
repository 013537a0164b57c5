/*
 * Bottom-anchored dialog built from kc_alert_dialog, with a Panel holding a title, a separator
 * image and four buttons. The constructor inflates and wires the views, then stretches the window
 * to the display width. Later calls only change those views' text, listeners and visibility.
 * Button 4 gets a PanelDismissListener built with this dialog, while buttons 1 to 3 act only
 * through listeners the caller sets. show() also calls the panel's buttonOnTouch once the dialog
 * is up.
 */
package com.gl.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ytdh.R;

import org.miscwidgets.widget.Panel;

public class PanelAlertDialog extends Dialog implements PanelListener {

	private Context context;

	private Panel panel;

	private TextView titleView;

	private Button button1, button2, button3, button4;

	private ImageView imageLine;

	private Window window;

	public PanelAlertDialog(Context context) {
		super(context, R.style.SystemNoticeDialog);
		this.context = context;
		// initViews must run before initWindow and before any setter, because the setters
		// dereference the fields it fills.
		initViews();
		initWindow();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.kc_alert_dialog, null);
		panel = (Panel) root.findViewById(R.id.alert_dialog);
		titleView = (TextView) root.findViewById(R.id.alert_dialog_title);
		button1 = (Button) root.findViewById(R.id.alert_dialog_btn_1);
		button2 = (Button) root.findViewById(R.id.alert_dialog_btn_2);
		button3 = (Button) root.findViewById(R.id.alert_dialog_btn_3);
		button4 = (Button) root.findViewById(R.id.alert_dialog_btn_4);
		imageLine = (ImageView) root.findViewById(R.id.image_line);

		// The dialog is its own panel listener, but onPanelOpened and onPanelClosed are empty, so
		// panel events change nothing here.
		panel.setOnPanelListener(this);
		button4.setOnClickListener(new PanelDismissListener(this));

		PanelInterpolator interpolator = new PanelInterpolator(InterpolatorMode.OUT, 1.0f, 0.3f);
		panel.setInterpolator(interpolator);
		setContentView(root);
		// A touch outside the window cancels the dialog.
		setCanceledOnTouchOutside(true);
	}

	private void initWindow() {
		window = getWindow();
		// Pins the window to the lower edge of the screen.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		// Width is set to the full display width, and the height keeps the value already in the
		// attributes.
		lp.width = d.getWidth();
		
		// The changed width takes effect only once the attributes are written back here.
		window.setAttributes(lp);
	}

	// 隐藏按钮4
	public void hideButton4() {
		button4.setVisibility(View.GONE);
	}

	public void setButton1Listener(View.OnClickListener listener) {
		button1.setOnClickListener(listener);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	@Override
	public void onPanelOpened(Panel panel) {
	}

	/**
	 * 隐藏图片和标题
	 */
	public void hideTitleBar() {
		// Each view is hidden only if it was found in the layout.
		if (imageLine != null)
			imageLine.setVisibility(View.GONE);
		if (titleView != null)
			titleView.setVisibility(View.GONE);
	}

	public void setButton2Listener(View.OnClickListener listener) {
		button2.setOnClickListener(listener);
	}

	public void setButton1Text(String text) {
		button1.setText(text);
	}

	@Override
	public void onPanelClosed(Panel panel) {
	}

	public void setButton3Listener(View.OnClickListener listener) {
		button3.setOnClickListener(listener);
	}

	public void setButton2Text(String text) {
		button2.setText(text);
	}

	public void setButton3Text(String text) {
		// Unlike buttons 1 and 2, setting button 3's text also makes it visible.
		button3.setVisibility(View.VISIBLE);
		button3.setText(text);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void setTitle(int text) {
		// Writes the resource text into the layout's own title view rather than the window title.
		titleView.setText(text);
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show(), and is skipped if the panel was not found in the layout.
		if (panel != null)
			panel.buttonOnTouch(context);

	}
}
