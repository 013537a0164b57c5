/*
 * Base for screens that have the shared title bar, dialogs, progress spinner and a timed tips
 * banner. Subclasses call initTitleNavBar after setContentView; the nav-button, title and tips
 * methods all use the views it looks up. onCreate registers a receiver for the tips-update action,
 * and onDestroy unregisters it and removes the activity from the application's registry.
 * initTipsLayout shows the first pending notice and posts MSG_CloseTips on mBaseHandler after 3000
 * ms. handleBaseMessage then hides the banner, brings back the title bar and drops that notice, so
 * the next call shows the next one. Most dialog overloads differ only in whether title and message
 * are strings or resource ids, and all are built through DialogBuilder.
 */
package com.quadalor.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.listeners.LeftNavClickListener;
import com.gl.listeners.RightNavClickListener;
import com.gl.listeners.TextSizeWatcher;
import com.gl.listeners.WelcomeLoginDialogListener;
import com.gl.listeners.StyledDialog;
import com.gl.listeners.DialogBuilder;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.TipsReceiver;
import com.quadalor.KcApplication;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

/**
 * 提供导航栏的简单使用接口
 */
public class KcBaseActivity extends KcBaseLibActivity {

    /**
     * These separator lines are made visible whenever the button on their side is shown.
     */
    private ImageView mLeftLine, mRightLine;// 标题栏左右两条线
    protected TextView mTitleTextView;// 标题栏中间的标题字
    /**
     * The container receives the click listener, while mBtnNavLeftTv holds the visible text or
     * icon.
     */
    private LinearLayout mBtnNavLeft;
    protected TextView mBtnNavLeftTv;// 标题栏左文本按钮
    private LinearLayout mBtnNavRight;
    protected TextView mBtnNavRightTv;// 标题栏右文本按钮
    /**
     * At most one spinner is tracked. Both loadProgressDialog overloads dismiss the previous one,
     * and dismissProgressDialog clears the reference.
     */
    protected ProgressDialog mProgressDialog;
    protected CustomToast mToast;
    /**
     * The title bar container. It is hidden while the tips banner is visible and shown again when
     * the banner closes.
     */
    protected RelativeLayout small_title;
    /**
     * 接收关闭提示框广播
     */
    private BroadcastReceiver closeuserLeader = new TipsReceiver(KcBaseActivity.this);
    /** Tips提示框逻辑*/
    protected TextView tipsContent;
    /**
     * The tips banner container, looked up in initTitleNavBar.
     */
    private LinearLayout userLeader;
	/**
	 * The char value widens to the int 1001, which is compared with Message.what.
	 */
	private static final char MSG_CloseTips = 1001;

    /**
     * 左按钮监听器
     */
    private View.OnClickListener leftNavBtnListener = new LeftNavClickListener(
            this);

    /**
     * 右按钮监听器
     */
    private View.OnClickListener rightNavBtnListener = new RightNavClickListener(
            this);

    /**
     * Returns true only when a stored account exists, and shows nothing to the user.
     */
    protected boolean isLogin() {
        if (!KcUserConfig.checkHasAccount(mContext)) {
            return false;
        }
        return true;
    }

    /**
     * When there is no account, shows an OK/Cancel prompt titled with the product name plus the
     * prompt text, using the given message resource. The OK button gets a
     * WelcomeLoginDialogListener, and the method returns false.
     */
    protected boolean isLogin(int messages) {
        if (!KcUserConfig.checkHasAccount(mContext)) {
            String title = getResources().getString(R.string.product)
                    + getResources().getString(R.string.prompt);
            DialogInterface.OnClickListener onPositiveButtonClick;
            onPositiveButtonClick = new WelcomeLoginDialogListener(this);
            showYesNoDialog(title, messages, onPositiveButtonClick, null);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // KcBaseLibActivity creates mBaseHandler here, and initTipsLayout relies on it.
        super.onCreate(savedInstanceState);
        // Must come before a subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToast = new CustomToast(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(getResources().getString(R.string.ACTION_UPDATETIPSCONTENT));
        // Registered for the lifetime of the activity; onDestroy unregisters it.
        registerReceiver(closeuserLeader, filter);

        // When restoring after a Home exit, the call log is reloaded if either the contact list or
        // the call logs are empty.
        if (savedInstanceState != null && savedInstanceState.getBoolean("HomeExit")) {
        	if (KcCoreService.CONTACTLIST.size() == 0 || KcCoreService.callLogs.size() == 0) {
        		// 初始化通话记录
        		NoticeUtil.loadCallLog(mContext);
			}
        }
    }


    /**
     * 设置左导航按钮的图标
     */
    protected void showLeftNavaBtn(int ResId) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        Drawable image = getResources().getDrawable(ResId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        mBtnNavLeftTv.setCompoundDrawables(image, null, null, null);
        mLeftLine.setVisibility(View.VISIBLE);
        // The listener is attached to the container, so the whole area is clickable.
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }

    /**
     * 左导航文本
     *
     * @param text
     */
    protected void showLeftTxtBtn(String text) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        mBtnNavLeftTv.setText(text);
        mLeftLine.setVisibility(View.VISIBLE);
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }

    /**
     * 设置右导航按钮的图标
     */
    protected void showRightNavaBtn(int ResId) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        Drawable image = getResources().getDrawable(ResId);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        // The icon goes in the left (start) slot of the right button's text view.
        mBtnNavRightTv.setCompoundDrawables(image, null, null, null);
        mRightLine.setVisibility(View.VISIBLE);
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }

    /**
     * 显示和设置导航右文字按钮
     *
     * @param text
     */
    protected void showRightTxtBtn(String text) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        mBtnNavRightTv.setText(text);
        mRightLine.setVisibility(View.VISIBLE);
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }

    /**
     * 标题栏右按钮不可见
     */
    protected void hideRightNavaBtn() {
        // INVISIBLE keeps the button's space in the layout. The separator line and the click
        // listener are left unchanged.
        mBtnNavRightTv.setVisibility(View.INVISIBLE);
    }

    /**
     * 标题栏初始化
     */
    protected void initTitleNavBar() {
        // Every lookup returns null if the current layout lacks that id, and the methods that then
        // use the fields would fail.
        mTitleTextView = (TextView) findViewById(R.id.sys_title_txt);
        mBtnNavLeft = (LinearLayout) findViewById(R.id.btn_nav_left);
        mBtnNavLeftTv = (TextView) findViewById(R.id.btn_nav_left_tv);
        mBtnNavRight = (LinearLayout) findViewById(R.id.btn_nav_right);
        mBtnNavRightTv = (TextView) findViewById(R.id.btn_nav_right_tv);
        mLeftLine = (ImageView) findViewById(R.id.title_line_left);
        mRightLine = (ImageView) findViewById(R.id.title_line_right);
        small_title = (RelativeLayout) findViewById(R.id.small_title);
        userLeader = (LinearLayout)findViewById(R.id.tips_userleadllayout);
        tipsContent = (TextView) findViewById(R.id.tips_ChargetipsContent);
    }

    /**
     * 左标题栏点击事件
     */
    public void HandleLeftNavBtn() {
        // The default left-button action closes the screen; subclasses override it for other
        // behavior.
        finish();
    }

    /**
     * 右标题栏点击事件
     */
    public void HandleRightNavBtn() {

    }

    /**
     * Shows a single OK button with no listener, and cancelable controls whether back or an
     * outside tap closes the dialog.
     */
    protected void showMessageDialog(String title, String message,
                                     boolean cancelable) {
        DialogBuilder builder = new DialogBuilder(mContext);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), null);
        StyledDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Shows OK and Cancel with no listeners attached.
     */
    protected void showMessageDialog(String title, String message) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), null);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                null);
        builder.create().show();
    }

    protected void showMessageDialog(int title, String message) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), null);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                null);
        builder.create().show();
    }

    /**
     * The only instance overload that also takes a cancel listener; null values are passed
     * straight to the builder.
     */
    protected void showYesNoDialog(String title, String message,
                                   DialogInterface.OnClickListener onPositiveButtonClick,
                                   DialogInterface.OnClickListener onNegativeButtonClick,
                                   DialogInterface.OnCancelListener onCancelListener) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                onPositiveButtonClick);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                onNegativeButtonClick);
        builder.setOnCancelListener(onCancelListener);
        builder.create().show();
    }

    /**
     * Button labels come from the caller rather than the ok/cancel resources.
     */
    protected void showYesNoDialog(String title, String message,
                                   String positiveText, String negativeText,
                                   DialogInterface.OnClickListener onPositiveButtonClick,
                                   DialogInterface.OnClickListener onNegativeButtonClick) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClick);
        builder.setNegativeButton(negativeText, onNegativeButtonClick);
        builder.create().show();
    }

    protected void showYesNoDialog(String title, String message,
                                   DialogInterface.OnClickListener onPositiveButtonClick,
                                   DialogInterface.OnClickListener onNegativeButtonClick) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                onPositiveButtonClick);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                onNegativeButtonClick);
        builder.create().show();
    }

    protected void showYesNoDialog(int title, String message,
                                   DialogInterface.OnClickListener onPositiveButtonClick,
                                   DialogInterface.OnClickListener onNegativeButtonClick) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                onPositiveButtonClick);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                onNegativeButtonClick);
        builder.create().show();
    }

    protected void showYesNoDialog(String title, int message,
                                   DialogInterface.OnClickListener onPositiveButtonClick,
                                   DialogInterface.OnClickListener onNegativeButtonClick) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                onPositiveButtonClick);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                onNegativeButtonClick);
        builder.create().show();
    }

    protected void showYesNoDialog(int title, int message,
                                   DialogInterface.OnClickListener onPositiveButtonClick,
                                   DialogInterface.OnClickListener onNegativeButtonClick) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                onPositiveButtonClick);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                onNegativeButtonClick);
        builder.create().show();
    }

    /**
     * Shows a single caller-labelled button; there is no negative button.
     */
    @SuppressWarnings("deprecation")
    protected void showYesNoDialog(String title, String message,
                                   String positiveText,
                                   DialogInterface.OnClickListener onPositiveButtonClick) {
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClick);
        builder.create().show();
    }

    /**
     * 显示模拟对话框
     *
     * @param title
     * @param message
     * @param position
     * @param onPositiveButtonClick
     * @param context
     * @param okText
     */
    public static void showMessageDialog(int title, String message,
                                         int position, DialogInterface.OnClickListener onPositiveButtonClick,
                                         Context context, String okText) {
        // Static so it can be called with any Context. The position value is passed to setTheme,
        // and any exception while building or showing is printed and swallowed.
        try {
            DialogBuilder builder = new DialogBuilder(context);
            builder.setTitle(context.getResources().getString(title));
            builder.setMessage(message);
            builder.setPositiveButton(okText, onPositiveButtonClick);
            StyledDialog dialog = builder.create();
            dialog.setTheme(position);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the resource-title version, but the title is given as a string.
     */
    public static void showMessageDialog(String title, String message,
                                         int position, DialogInterface.OnClickListener onPositiveButtonClick,
                                         Context context, String okText) {
        try {
            DialogBuilder builder = new DialogBuilder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(okText, onPositiveButtonClick);
            StyledDialog dialog = builder.create();
            dialog.setTheme(position);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared even when the dialog was not showing, so the next load starts
     * fresh.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        mProgressDialog = null;
    }

    /** 收起软键盘 */
    protected void hideSoftInput(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Replaces any current spinner. This version leaves cancelability at ProgressDialog's default.
     */
    public void loadProgressDialog(String string) {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(string);
        mProgressDialog.show();
    }

    protected void loadProgressDialog(String string, boolean cancelable) {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        mProgressDialog = new ProgressDialog(mContext);
        // The caller decides whether back can close the spinner.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(string);
        mProgressDialog.show();
    }

    /**
     * Sets the starting size from the current text (16 when empty, 20 otherwise). Later edits are
     * handled by TextSizeWatcher.
     */
    protected void setEditTextTextSize(EditText et) {
        if (et.getText().length() == 0) {
            et.setTextSize(16);
        } else {
            et.setTextSize(20);
        }

        et.addTextChangedListener(new TextSizeWatcher(this,et));
    }

    protected void setTitleGone() {
        // Needs initTitleNavBar to have run, since small_title is set there.
        small_title.setVisibility(View.GONE);
    }

    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        switch (msg.what) {
            case MSG_CloseTips:
                try {
                    // Closes the banner that initTipsLayout scheduled three seconds earlier.
                    userLeader.setVisibility(View.GONE);
                    small_title.setVisibility(View.VISIBLE);
                    if (NoticeUtil.readNotices != null) {
                        if (NoticeUtil.readNotices.size() > 0) {
                            // Removes the notice just shown, so the next banner shows the
                            // following one. The null and size checks make this a no-op when there
                            // are no notices.
                            NoticeUtil.readNotices.remove(NoticeUtil.readNotices.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 显示提示框，三秒后关闭
     */
    public void initTipsLayout() {
        //设置控件的显示
        try {
            // If the list is null, the exception is printed. The close message below is still
            // posted whether or not a notice was shown.
            if (NoticeUtil.readNotices.size() > 0) {
                tipsContent.setText(NoticeUtil.readNotices.get(0).toString());
                userLeader.setVisibility(View.VISIBLE);
                small_title.setVisibility(View.GONE);
            } else {
                userLeader.setVisibility(View.GONE);
                small_title.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //三秒后关闭该提示框
        mBaseHandler.sendEmptyMessageDelayed(MSG_CloseTips, 3000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the application's activity registry.
        KcApplication.getInstance().removeActivity(this);
        if (closeuserLeader != null) {
            // Pairs with the registration in onCreate.
            unregisterReceiver(closeuserLeader);
        }
    }
    
}
