/*
 * Requests a verification code for rebinding to a new phone: it logs a first-click or repeat-click
 * event, validates the typed phone and password, then shows progress, starts the countdown and
 * sends a bind request whose reply arrives under the change_phone action.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quadalor.activity.service.KcRebindActivity;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.util.Hashtable;

public class RebindGetCodeListener implements OnClickListener {
    final KcRebindActivity activity;
    /**
     * Set only by the constructor and not changed here, so one instance logs the same analytics
     * event on every click.
     */
    boolean firstClick = true;

    public RebindGetCodeListener(KcRebindActivity activity, boolean first) {
        this.activity = activity;
        this.firstClick = first;
    }

    @Override
    public void onClick(View v) {
        // 重新绑定号码获取验证码事件
        if (firstClick == true) {
            MobclickAgent.onEvent(KcRebindActivity.getActivityContext(activity), "hppGetVerificationCodeClick");
        } else {
            MobclickAgent.onEvent(KcRebindActivity.getActivityContext(activity), "hprGetVerificationCodeAgainClick");
        }

        // Spaces are stripped before storing, so an input like 138 0000 0000 is saved as
        // 13800000000 and its length is checked without blanks.
        KcRebindActivity.setPhone(activity, KcRebindActivity.getPhoneInput(activity).getText().toString().replaceAll(" ", ""));
        String pweString = KcRebindActivity.getPasswordInput(activity).getText().toString();
        // Phones shorter than five characters are rejected with the phone hint; the password only
        // has to be non-empty.
        if (KcRebindActivity.getPhone(activity) == null || KcRebindActivity.getPhone(activity).length() < 5) {
            KcRebindActivity.getToast(activity).show(activity.getResources().getString(R.string.login_bind_hint_phone),
                    Toast.LENGTH_SHORT);
        } else if (pweString == null || pweString.length() < 1) {
            KcRebindActivity.getToast(activity).show(activity.getResources().getString(R.string.login_bind_hint_pwd),
                    Toast.LENGTH_SHORT);
        } else {
            KcRebindActivity.showProgress(activity, activity.getResources().getString(R.string.bind_loading));
            // Only the password is encrypted before sending; the new phone goes in plain form.
            String passwordString = CryptUtil.encrypt(pweString);
            KcRebindActivity.startCountdown(activity);
            Hashtable rqstPm = new Hashtable();
            rqstPm.put("passwd", passwordString);
            rqstPm.put("new_phone", KcRebindActivity.getPhone(activity));
            KcCoreService.requstServiceMethod(KcRebindActivity.getActivityContext(activity), "user/bind_req", rqstPm,
                    "com.kc.logic.change_phone", "uid");

        }
    }

}
