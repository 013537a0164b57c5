/*
 * Starts account registration: it logs an analytics event and checks the typed phone, and when the
 * phone passes it shows progress, starts the activity's result receiver and sends the phone,
 * device id and device model to the registration endpoint, whose reply comes back under the
 * register action.
 */
package com.gl.listeners;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quadalor.activity.service.KcRegisterActivity;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.util.Hashtable;

public class RegisterClickListener implements OnClickListener {
    final KcRegisterActivity activity;

    public RegisterClickListener(KcRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 用户注册事件
        MobclickAgent.onEvent(KcRegisterActivity.getActivityContext(activity), "hnnRegisterClick");

        String isnphString = KcRegisterActivity.getPhoneInput(activity).getText().toString().replaceAll(" ", "");
        if(!KcCoreService.checkPhone(isnphString)){
            KcRegisterActivity.getToast(activity).show(activity.getResources().getString(R.string.login_bind_hint_phone),
                    Toast.LENGTH_SHORT);
        } else {
            KcRegisterActivity.showProgress(activity, activity.getResources().getString(R.string.register_loading_request));
            
            // The receiver is started before the request goes out, so a fast reply is not missed.
            KcRegisterActivity.startResultReceiver(activity);
            
            String macAddrString = KcCoreService.getMacAddress(KcRegisterActivity.getActivityContext(activity));
            Hashtable rqstPm = new Hashtable();
            rqstPm.put("phone", isnphString);
            // The value sent as device_id is the MAC address read by the core service, not an
            // Android device identifier.
            rqstPm.put("device_id", macAddrString);
            rqstPm.put("ptype", android.os.Build.MODEL); 
            KcCoreService.requstServiceMethod(KcRegisterActivity.getActivityContext(activity), "account/reg", rqstPm,
                    "com.kc.logic.register", "key");

        }
    }
}
