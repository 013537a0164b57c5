package com.gl.listeners;

import android.content.Context;

import com.quadalor.base.KcUserConfig;

import java.util.ArrayList;
import java.util.Iterator;

public class CallBackListTask extends Thread {
    private final Context context;

    public CallBackListTask(Context context) {
        this.context = context;
    }

    public void run() {
        String[] callNumbers = KcUserConfig.getDataString(this.context, "call_back_list").trim().split(",");
        if (callNumbers.length > 2) {
            ArrayList<String> names = null;
            for (int i = 0; i < callNumbers.length; i++) {
                try {
                    names = NoticeUtil.findContactNames(this.context, callNumbers[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                Iterator it = names.iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    if (!"示例回拨".equals(name)) {
                        try {
                            NoticeUtil.deleteContactByName(this.context, name);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
