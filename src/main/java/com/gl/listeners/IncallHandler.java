/*
 * Turns the softphone's status messages into UI changes on the in-call screen. Each message
 * carries a bundle with a state text, an event type and a numeric code. Event 1 (registration)
 * either starts the call flow on code 200 or retries registration. Event 3 (calling) either shows
 * a failure text and ends the call, or starts the audio on ringing or answer. Event 5
 * (termination) shows why the call ended, ends it and writes a call-log entry. Other events and
 * codes are only logged.
 */
package com.gl.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gl.softphone.AudioPlayer;
import com.gl.softphone.IncallActivity;
import com.gl.softphone.SoftManager;
import com.quadalor.base.CustomLog;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class IncallHandler extends Handler {

    final IncallActivity activity;

    public IncallHandler(IncallActivity inCallActivity) {
        activity = inCallActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Missing bundle keys read as null for the state and 0 for the event and code.
        String state = bundle.getString(IncallActivity.KEY_MESSAGE);
        int event = bundle.getInt(IncallActivity.KEY_TYPE);
        int code = bundle.getInt(IncallActivity.KEY_CODE);

        CustomLog.i("IncallActivity", "状态:" + state + "event=" + event + "(" + code + ")");

        switch (event) {

            case 1: // REGISTRATION(注册)
                // A successful registration sends message 51 to the activity's base handler and
                // pauses music.
                if (code == 200) {
                    MobclickAgent.onEvent(activity.context,"doDirectCallTimes");
                    activity.mBaseHandler.sendEmptyMessage(51);
                    
                    activity.pauseMusic();
                } else {
                    if (activity.ips != null) {

                        if (activity.index < activity.ips.length) {
                            activity.ip = activity.ips[activity.index++]
                                    .replaceAll(" ", "");

                            SoftManager.getInstance().sm_register(activity.ip,
                                    activity.id, activity.passwd,
                                    activity.display, true);
                            // Returns so the fallback registration below does not run a second
                            // time for this message.
                            return;
                        }
                    }

                    SoftManager.getInstance().sm_register(activity.ip,
                            activity.id, activity.passwd, activity.display, true);

                }

                break;

            case 3: // CALLING(通话)

                switch (code) {

                    // Each failure code shows its own string resource and then ends the call.
                    // Codes not listed here, other than 180 and 200, leave the call as it is.
                    case 402:// 扣费失败
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_402));
                        activity.endCallAndExit();
                        break;

                    case 403:// 403禁止被叫
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_403));
                        activity.endCallAndExit();
                        break;

                    case 405:// 405不支持此期呼叫
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_405));
                        activity.endCallAndExit();
                        break;
                    case 407:
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_407));
                        activity.endCallAndExit();
                        break;

                    case 408:// 408呼叫被叫超时
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_408));
                        activity.endCallAndExit();
                        break;

                    case 480:// 480被叫临时不可用
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_480));
                        activity.endCallAndExit();
                        break;

                    case 486:// 486被叫忙
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_486));
                        activity.endCallAndExit();
                        break;

                    case 502:// 502网关错误
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_502));
                        activity.endCallAndExit();
                        break;

                    case 503:// 503网络服务不可用
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_503));
                        activity.endCallAndExit();
                        break;

                    case 530:
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_530));
                        activity.endCallAndExit();
                        break;

                    case 603:// 603为对方不看电话
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_603));
                        activity.endCallAndExit();
                        break;

                    // Ringing stops the pre-ring player and switches the audio mode, but the call
                    // timer does not start yet.
                    case 180:// 180振铃
                        AudioPlayer.getInstance().stopRingBefore180Player();
                        AudioPlayer.getInstance().startAudioSetMode();
                        break;

                    case 200:// 200接通
                        AudioPlayer.getInstance().stopRingBefore180Player();
                        AudioPlayer.getInstance().startAudioSetMode();
                        // Only the 200 answer marks the call as connected and starts timing the
                        // call.
                        activity.isStartConnect = true;
                        activity.startCallTime();
                        break;

                }

                break;
            case 5: // CALL_TERMINATED(挂断)
                switch (code) {

                    // Each known termination reason shows its message, ends the call and then logs
                    // a call entry with the current duration.
                    case 0:
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_0));
                        activity.endCallAndExit();
                        activity.addOneCallLog(activity.callduration);
                        CustomLog.i("IncallActivity", "主叫挂断！");

                        break;

                    case 1:
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_1));
                        activity.endCallAndExit();
                        activity.addOneCallLog(activity.callduration);
                        CustomLog.i("IncallActivity", "被叫挂断！");

                        break;

                    case 2:

                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_2));
                        activity.endCallAndExit();
                        activity.addOneCallLog(activity.callduration);

                        break;

                    // Code 3 reuses the incall_402 text shown for a 402 during a call.
                    case 3:
                        activity.callStatTextView.setText(activity.getResources().getString(
                                R.string.incall_402));
                        activity.endCallAndExit();
                        activity.addOneCallLog(activity.callduration);
                        break;
                }

                break;
        }
    }
}
