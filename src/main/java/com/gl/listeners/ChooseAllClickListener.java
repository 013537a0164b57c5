/*
 * Toggles the contact picker between selecting every contact and selecting none. The choose-all
 * button's tag holds the state: "yes" means the next click selects all, and anything else clears.
 * Each branch rewrites the shared selected list, the button's tag and label, and the adapter's
 * selection state. In delete mode it also updates the count on the delete button.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class ChooseAllClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;
	
	public ChooseAllClickListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The analytics event is sent before the tag is read, so every click is counted whichever
		// branch runs.
		MobclickAgent.onEvent(KcContactsSelectActivity.getContext(activity), "g3GhooseAllClick");
		// 全选
		if (KcContactsSelectActivity.getChooseAllButton(activity).getTag().toString().equals("yes")) {
			// Clearing before addAll keeps earlier picks from being added twice. With 40 entries
			// in the core service list, the delete label becomes the delete string followed by
			// (40).
			KcContactsSelectActivity.getSelectedContacts(activity).clear();
			KcContactsSelectActivity.getSelectedContacts(activity).addAll(KcCoreService.CONTACTLIST);
			if(KcContactsSelectActivity.isDeleteMode(activity)) {
				KcContactsSelectActivity.getDeleteButton(activity).setText(activity.getResources().getString(R.string.contact_delete)+"("+KcContactsSelectActivity.getSelectedContacts(activity).size()+")");
			}
			KcContactsSelectActivity.getChooseAllButton(activity).setTag("no");
			KcContactsSelectActivity.getChooseAllButton(activity).setText(activity.getResources().getString(R.string.contact_cancel_all));
			KcContactsSelectActivity.getContactAdapter(activity).setSelectionState((byte)0);

		}
		// 全不选
		else {
			KcContactsSelectActivity.getSelectedContacts(activity).clear();
			if(KcContactsSelectActivity.isDeleteMode(activity)) {
				KcContactsSelectActivity.getDeleteButton(activity).setText(activity.getResources().getString(R.string.contact_delete)+"(0)");
			}
			// Resetting the tag to "yes" makes the next click run the select-all branch again.
			KcContactsSelectActivity.getChooseAllButton(activity).setTag("yes");
			KcContactsSelectActivity.getChooseAllButton(activity).setText(activity.getResources().getString(R.string.contact_choose_all));
			KcContactsSelectActivity.getContactAdapter(activity).setSelectionState((byte)-1);
		}

	}

}
