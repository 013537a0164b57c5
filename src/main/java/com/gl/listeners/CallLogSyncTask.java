package com.gl.listeners;

import android.database.Cursor;
import android.provider.CallLog;

import com.quadalor.service.KcCoreService;

public class CallLogSyncTask implements Runnable {
    final KcCoreService service;

    public CallLogSyncTask(KcCoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CallLogItem callLog = new CallLogItem();
        try {
            Cursor c = this.service.mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date desc limit 1");
            if (c != null && c.moveToFirst()) {
                String call_number;
                String call_name = c.getString(c.getColumnIndex("name"));
                String raw_number = c.getString(c.getColumnIndex("number"));
                String call_data = c.getString(c.getColumnIndex("date"));
                String call_type = c.getString(c.getColumnIndex("type"));
                if (raw_number == null || raw_number.length() <= 0) {
                    call_number = raw_number;
                } else {
                    call_number = raw_number.replaceAll("[^0-9]", "");
                }
                if (call_number == null || call_number.length() < 3) {
                    c.close();
                    return;
                }
                if (call_name == null || call_name.equals("") || call_name.length() == 0) {
                    call_name = call_number;
                }
                callLog.callNumber = call_number;
                callLog.callName = call_name;
                try {
                    callLog.timestamp = Long.valueOf(call_data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callLog.duration = "222";
                callLog.callType = call_type;
                if (callLog.callNumber != null && !"".equals(callLog.callNumber) && !KcCoreService.getLastCallLogNumber(this.service).equals(callLog.callNumber)) {
                    KcCoreService.setLastCallLogNumber(this.service, callLog.callNumber);
                    KcCoreService.addCallLog(this.service.mContext, callLog);
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
