/*
 * Top-aligned, screen-wide dialog that shows a message inside a Panel, with one action button and
 * a close icon. The constructor inflates kc_system_notice_dialog, wires the panel listener, its
 * interpolator and the close icon, then sets the content and the window layout. Callers set the
 * text, button label and button listener through the setters, then call show, which adds the
 * panel's buttonOnTouch call.
 */
package com.gl.listeners;

import android.app.Dialog;
import android.content.Context;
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

/**
 * 系统提示对话框
 */
public class SystemNoticeDialog extends Dialog implements PanelListener {

    /**
     * Assigned in initWindow from getWindow, after the content view is set.
     */
    private Window window;
    private Context context;
    private Panel panel;
    private TextView messageView;
    private Button button;
    private ImageView closeButton;

    public SystemNoticeDialog(Context context) {
        super(context, R.style.SystemNoticeDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.kc_system_notice_dialog, null);
        panel = (Panel)view.findViewById(R.id.system_notice);
        messageView = (TextView)view.findViewById(R.id.system_notice_text_tv);
        button = (Button)view.findViewById(R.id.system_notice_button);
        closeButton = (ImageView)view.findViewById(R.id.system_notice_delete_iv);

        panel.setOnPanelListener(this);
        panel.setInterpolator(new PanelInterpolator(InterpolatorMode.OUT,
                1.0f, 0.3f));
        closeButton.setOnClickListener(new NoticeCloseListener(this));
        setContentView(view);
        initWindow();
    }

    /**
     * 初始化对话框窗口参数
     */
    private void initWindow() {
        window = getWindow();
        window.setGravity(Gravity.TOP);
        // 宽度为屏幕宽度
        window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置按钮的监听事件
     */
    public void setButtonListener(android.view.View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * 设置文本内容
     * 
     * @param message
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }


    /**
     * Both PanelListener callbacks are empty, so opening or closing the panel has no effect on the
     * dialog.
     */
    @Override
    public void onPanelOpened(Panel panel) {

    }

    /**
     * 设置底部按钮的显示文字
     * 
     * @param string
     */
    public void setButtonText(String string) {
        button.setText(string);
    }

    @Override
    public void onPanelClosed(Panel panel) {

    }

    /**
     * Adds nothing to Dialog's key handling, so the back key still cancels the dialog as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();

        // buttonOnTouch runs only after super.show(), once the dialog is on screen, and uses the
        // context given to the constructor.
        if (panel != null) {
            panel.buttonOnTouch(context);
        }
    }

}
