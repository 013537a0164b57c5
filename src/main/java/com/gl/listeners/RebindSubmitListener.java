/*
 * Submits the verification code to finish rebinding: an empty code shows a hint, otherwise it
 * shows progress, prepares the activity for the reply and posts the code with the stored phone to
 * the bind submit endpoint.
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

public class RebindSubmitListener implements OnClickListener {
    final KcRebindActivity activity;

    public RebindSubmitListener(KcRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 重新绑定号码提交事件
        MobclickAgent.onEvent(KcRebindActivity.getActivityContext(activity), "hpqBindAgainClick");
        String codeString = KcRebindActivity.getCodeInput(activity).getText().toString();
        if (codeString == null || codeString.length() == 0) {
            KcRebindActivity.getToast(activity).show(activity.getResources().getString(R.string.bind_input_proving), Toast.LENGTH_SHORT);
        } else {
            KcRebindActivity.showProgress(activity, activity.getResources().getString(R.string.bind_loading_ask));
            KcRebindActivity.prepareRequest(activity);
            Hashtable rqstPm = new Hashtable();
            rqstPm.put("code", codeString);
            // The phone is the value saved on the activity when the code was requested; this
            // handler does not re-read the phone input, so edits made after requesting the code
            // are not sent.
            rqstPm.put("new_phone", KcRebindActivity.getPhone(activity));
            KcCoreService.requstServiceMethod(KcRebindActivity.getActivityContext(activity), "user/bind_submit", rqstPm,
                    "com.kc.logic.bind_new_phone", "uid");
        }
    }
}
