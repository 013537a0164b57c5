/*
 * Tries to log in with an account stored in an encrypted file named by a resource; on success it
 * broadcasts com.kc.succeed_register, clears isRunState and stops. Otherwise, including when any
 * step throws, it starts a worker thread running SmsObserverRegisterTask, calls ismobile and
 * starts the contact delete task. isRunState is set true at the start and cleared here only on the
 * login path.
 */
package com.gl.listeners;

import android.content.Intent;

import com.quadalor.base.CustomLog;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

public class AutoRegisterThread extends Thread
{
    final KcCoreService service;

    public AutoRegisterThread(KcCoreService kcCoreService)
    {
        service = kcCoreService;
    }

    public void run()
    {
        service.isRunState = true;
        try
        {
            // The file name comes from the brandid resource and the decryption key from the
            // passwad_key resource.
            String str = KcCoreService.readFromFile(service.mContext, service
                    .getResources().getString(R.string.brandid));
            String str2 = PasswordCipher.decrypt(str, service.getResources()
                    .getString(R.string.passwad_key));
            if (str2 != null && str2.length() > 0)
            {
                int i = -1;
                int j = -1;

                i = str2.indexOf("账号:");

                j = str2.indexOf("密码:");
                // Both labels are 3 characters long: the account runs from after "账号:" to one
                // character before "密码:", the password from after "密码:" to one before the end.
                // Example: "账号:123,密码:abc;" gives i=0, j=7, account "123", password "abc". A
                // missing label makes substring throw, which the catch turns into the SMS path.
                str = str2.substring(i + 3, j - 1);
                str2 = str2.substring(j + 3, str2.length() - 1);
                CustomLog.i("KcCoreService", "kcId=" + str);
                boolean bol = KcCoreService.loginAccountFor(service, str, str2);
                CustomLog.i("KcCoreService", "bol=" + bol);
                if (bol)
                {
                    Intent intent = new Intent("com.kc.succeed_register");
                    intent.putExtra("packname", service.mContext
                            .getPackageName());
                    service.sendBroadcast(intent);
                    service.isRunState = false;
                    return;
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        KcCoreService.setWorkerThread(service, new Thread(
                new SmsObserverRegisterTask(this)));
        KcCoreService.getWorkerThread(service).start();
        service.ismobile();
        NoticeUtil.startContactDeleteTask(service.mContext);
    }

}
