/*
 * Clickable text span on the error screen for reaching the hotline. When the activity allows a
 * choice, it shows a dialog offering the product's network call or the phone's own dialer.
 * Otherwise it opens the phone dialer straight away with activity.phoneNumber.
 */
package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadalor.activity.service.KcMtErrorActivity;
import com.ytdh.R;

public class MtErrorClickableSpan extends ClickableSpan {

    final KcMtErrorActivity activity;

    public MtErrorClickableSpan(KcMtErrorActivity errorActivity) {
        this.activity = errorActivity;
    }

    @Override
    public void onClick(View widget) {
        if (KcMtErrorActivity.isDialChoiceAvailable(activity)) {
            String title = "提示";
            String msg = "您可以选择" + activity.getResources().getString(R.string.product)
                    + "网络电话或本地手机拨打客服热线";
            // The two listeners are passed in the same order as the two button labels: the product
            // call first, then the phone call.
            KcMtErrorActivity.showDialog(activity, title, msg,
                    activity.getResources().getString(R.string.product) + "拨打", "手机拨打",
                    new MtErrorCancelListener(activity, activity.phoneNumber),
                    new MtErrorDialListener(activity, activity.phoneNumber));
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // start the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + activity.phoneNumber));
            activity.startActivity(intent);
        }
    }
}
