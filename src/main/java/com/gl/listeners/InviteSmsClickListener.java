/*
 * Opens the SMS composer with an invitation text. A stored "friend_invite" text is used when
 * present. Otherwise the InviteFriendInfo string is used, with a link that carries the user's id
 * appended when an id is stored. The SmsOutboxObserver counter is set before the composer starts.
 */
package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 邀请好友按钮单击事件，发送邀请短信
 */
public class InviteSmsClickListener implements View.OnClickListener {

    private final KcMakeMoneyActivity activity;

    public InviteSmsClickListener(KcMakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String inviteFriendsStr = KcUserConfig.getDataString(KcMakeMoneyActivity.getContext(activity), "friend_invite");
        String strShareMsg = "";
        // Null and empty stored text are both treated as absent.
        if (null != inviteFriendsStr && !"".equals(inviteFriendsStr)) {
            strShareMsg = KcUserConfig.getDataString(KcMakeMoneyActivity.getContext(activity), "friend_invite");
        } else {
            String tempStr = activity.getResources().getString(R.string.InviteFriendInfo);
            if (null != KcUserConfig.getDataString(KcMakeMoneyActivity.getContext(activity), "PREFS_ID_OF_KC") && !"".equals(KcUserConfig.getDataString(KcMakeMoneyActivity.getContext(activity), "PREFS_ID_OF_KC"))) {
                StringBuffer SB = new StringBuffer(tempStr);
                // With an id of "123", the text becomes InviteFriendInfo followed by
                // "/wap/lx.c?a=%123&s=txl".
                SB.append("/wap/lx.c?a=%").append(KcUserConfig.getDataString(KcMakeMoneyActivity.getContext(activity), "PREFS_ID_OF_KC")).append("&s=txl");
                strShareMsg = new String(SB);
            } else {
                strShareMsg = activity.getResources().getString(R.string.InviteFriendInfo);
            }
        }

        // smsSentCount is a static field on SmsOutboxObserver, and it is set to 1 on every tap
        // before the composer opens.
        SmsOutboxObserver.smsSentCount = 1;

        // An sms URI with an empty number leaves the recipient for the user to choose, and the
        // message text goes in the sms_body extra.
        Uri smsUri = Uri.fromParts("sms", "", null);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", strShareMsg);
        activity.startActivity(intent);
    }
}
