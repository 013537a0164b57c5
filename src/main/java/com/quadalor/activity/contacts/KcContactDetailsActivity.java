package com.quadalor.activity.contacts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.CallLogAdapter;
import com.gl.listeners.CallLogItem;
import com.gl.listeners.ContactAddClickListener;
import com.gl.listeners.ContactDetailsAdapter;
import com.gl.listeners.ContactHistoryDeleteListener;
import com.gl.listeners.ContactHistoryInsertListener;
import com.gl.listeners.ContactSendListener;
import com.gl.listeners.DeleteContactConfirmListener;
import com.gl.listeners.ItemSet;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.TabSwitchListener;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.db.provider.KcCommonContactHistory;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.ArrayList;

/**
 * 联系人详情：号码（点按拨打）和通话记录两个标签；可收藏、取消收藏、编辑、删除、建快捷方式。
 * 从通话记录打开时（CONTACTDETAILS 为 false）显示该号码的通话记录，可存为联系人。
 */
public class KcContactDetailsActivity extends KcBaseActivity implements View.OnClickListener {
	private KcContactItem contactItem;
	/** 从通话记录打开时的那一组记录，标题是号码归属地 */
	private ItemSet numberInfo;
	private TextView contactTab, callLogTab;
	private View contactIndicator, callLogIndicator, contactLayout, callLogLayout;
	private View favoriteButton, unfavoriteButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contact_details);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("联系人详情");
		contactTab = (TextView) findViewById(R.id.contact_details_tab_contact);
		callLogTab = (TextView) findViewById(R.id.contact_details_tab_calllog);
		contactIndicator = findViewById(R.id.contact_details_indicator_contact);
		callLogIndicator = findViewById(R.id.contact_details_indicator_calllog);
		contactLayout = findViewById(R.id.contact_details_numbers);
		callLogLayout = findViewById(R.id.contact_details_calllog);
		favoriteButton = findViewById(R.id.contact_details_favorite);
		unfavoriteButton = findViewById(R.id.contact_details_unfavorite);
		ArrayList calls = new ArrayList();
		// Defaults to true: an intent without this extra is treated as a saved contact.
		boolean isContact = getIntent().getBooleanExtra("CONTACTDETAILS", true);
		if (isContact) {
			contactItem = (KcContactItem) getIntent().getParcelableExtra("CONTACTDETAILSDATA");
			// Gathers every call log entry whose number is one of the contact's numbers. Matching
			// is exact string equality, so differently formatted numbers are not matched.
			for (Object set : KcCoreService.callLogs) {
				for (Object call : ((ItemSet) set).getItems()) {
					if (contactItem.phoneNumbers.contains(((CallLogItem) call).callNumber)) {
						calls.add(call);
					}
				}
			}
			favoriteButton.setOnClickListener(new ContactHistoryInsertListener(this, contactItem));
			unfavoriteButton.setOnClickListener(new ContactHistoryDeleteListener(this, contactItem));
			findViewById(R.id.contact_details_edit).setOnClickListener(this);
			findViewById(R.id.contact_details_delete).setOnClickListener(this);
			findViewById(R.id.contact_details_shortcut).setOnClickListener(new ContactSendListener(this, contactItem));
			findViewById(R.id.contact_details_add).setVisibility(View.GONE);
			// Stored favorite ids decide which of the two favorite buttons shows on open.
			showFavorite(KcCommonContactHistory.selectContactIds(mContext).contains(contactItem.contactId));
		} else {
			numberInfo = (ItemSet) getIntent().getSerializableExtra("CALLLOGDETAILSDATA");
			calls = numberInfo.getItems();
			// The set must hold at least one entry. The first entry supplies the number and the
			// name.
			CallLogItem call = (CallLogItem) calls.get(0);
			contactItem = new KcContactItem();
			contactItem.phoneNumber = call.callNumber;
			// An empty call name falls back to the number as the display name.
			contactItem.displayName = call.callName.length() > 0 ? call.callName : call.callNumber;
			contactItem.phoneNumbers.add(call.callNumber);
			contactItem.phoneLocations.add(numberInfo.getTitle());
			// These actions need a saved contact, so only the add button stays visible.
			for (int id : new int[] { R.id.contact_details_favorite, R.id.contact_details_unfavorite,
					R.id.contact_details_edit, R.id.contact_details_delete, R.id.contact_details_shortcut }) {
				findViewById(id).setVisibility(View.GONE);
			}
			findViewById(R.id.contact_details_add).setOnClickListener(new ContactAddClickListener(this));
		}
		((TextView) findViewById(R.id.contact_details_name)).setText(contactItem.displayName);
		ContactDetailsAdapter numbers = new ContactDetailsAdapter(this, mContext);
		ContactDetailsAdapter.bindItem(numbers, contactItem);
		((ListView) contactLayout).setAdapter(numbers);
		CallLogAdapter callLogAdapter = new CallLogAdapter(this, mContext);
		callLogAdapter.setItems(calls);
		((ListView) callLogLayout).setAdapter(callLogAdapter);
		TabSwitchListener showContact = new TabSwitchListener(this, false);
		TabSwitchListener showCallLog = new TabSwitchListener(this, true);
		contactTab.setOnClickListener(showContact);
		callLogTab.setOnClickListener(showCallLog);
		(isContact ? showContact : showCallLog).onClick(null);
	}

	private void showFavorite(boolean isFavorite) {
		// Exactly one of the two buttons is visible at any time.
		favoriteButton.setVisibility(isFavorite ? View.GONE : View.VISIBLE);
		unfavoriteButton.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
	}

	/** 编辑、删除按钮 */
	public void onClick(View v) {
		// Only the edit and delete buttons use this listener, so any other id is handled as
		// delete.
		if (v.getId() == R.id.contact_details_edit) {
			NoticeUtil.editContact(mContext, contactItem.contactId);
		} else {
			showYesNoDialog("删除联系人", "确定删除" + contactItem.displayName + "？", new DeleteContactConfirmListener(this), null);
		}
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 400: // 删除成功
			dismissProgressDialog();
			mToast.show("已删除联系人", Toast.LENGTH_SHORT);
			// The shared lists are reloaded so the deleted contact is gone from them before this
			// screen closes.
			KcCoreService.loadContactsAndLocal(mContext);
			finish();
			break;
		// Failure only closes the progress dialog and stays on this screen.
		case 300:
			dismissProgressDialog();
			mToast.show("删除联系人失败", Toast.LENGTH_SHORT);
			break;
		case KcCommonContactHistory.MSG_INSERTED:
			mToast.show("已加入常用联系人", Toast.LENGTH_SHORT);
			// The buttons flip only after the history store reports the change.
			showFavorite(true);
			break;
		case KcCommonContactHistory.MSG_DELETED:
			mToast.show("已移出常用联系人", Toast.LENGTH_SHORT);
			showFavorite(false);
			break;
		}
	}

	/**
	 * Static accessors give the listener classes access to private fields and base-class members.
	 */
	public static Context getContext(KcContactDetailsActivity activity) {
		return activity.mContext;
	}

	public static Handler getHandler(KcContactDetailsActivity activity) {
		return activity.mBaseHandler;
	}

	public static KcContactItem getContactItem(KcContactDetailsActivity activity) {
		return activity.contactItem;
	}

	public static ItemSet getNumberInfo(KcContactDetailsActivity activity) {
		return activity.numberInfo;
	}

	public static void showProgressDialog(KcContactDetailsActivity activity, String text) {
		activity.loadProgressDialog(text);
	}

	public static TextView getContactTab(KcContactDetailsActivity activity) {
		return activity.contactTab;
	}

	public static TextView getCallLogTab(KcContactDetailsActivity activity) {
		return activity.callLogTab;
	}

	public static View getContactIndicator(KcContactDetailsActivity activity) {
		return activity.contactIndicator;
	}

	public static View getCallLogIndicator(KcContactDetailsActivity activity) {
		return activity.callLogIndicator;
	}

	public static View getContactLayout(KcContactDetailsActivity activity) {
		return activity.contactLayout;
	}

	public static View getCallLogLayout(KcContactDetailsActivity activity) {
		return activity.callLogLayout;
	}
}
