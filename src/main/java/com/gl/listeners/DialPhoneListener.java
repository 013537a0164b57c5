package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * Finishes the dialog and opens the phone dialer with the stored service_phone number. When the
 * stored value is shorter than three characters, a number from resources is used instead.
 */
class DialPhoneListener implements OnClickListener {
	final TypingHandler owner ;
	
	DialPhoneListener(TypingHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
		String servicePhone = KcUserConfig.getDataString(KcDialogActivity.getContext(owner.activity), "service_phone");
		if(servicePhone.length()<3){
			// Spaces and hyphens are removed from the resource number so the tel: URI holds only
			// its digits.
			servicePhone=owner.activity.getResources().getString(R.string.mobile).replace(" ", "").replace("-", "");
		}
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+(servicePhone)));
        owner.activity.startActivity(callIntent);
	
	}

}
