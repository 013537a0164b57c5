package com.quadalor.activity.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.CancelSelectionClickListener;
import com.gl.listeners.ChooseAllClickListener;
import com.gl.listeners.ConfirmSelectionClickListener;
import com.gl.listeners.ContactsAdapter;
import com.gl.listeners.ContactsSelectLoadTask;
import com.gl.listeners.ContactsOverlayHider;
import com.gl.listeners.ContactsSelectScrollListener;
import com.gl.listeners.DeleteContactsClickListener;
import com.gl.listeners.ContactsSelectDialpadClickListener;
import com.gl.listeners.FavoriteContactsClickListener;
import com.gl.listeners.HideKeyboardClickListener;
import com.gl.listeners.KeyboardTouchListener;
import com.gl.listeners.SearchClearClickListener;
import com.gl.listeners.SearchClearLongClickListener;
import com.gl.listeners.SearchInputTouchListener;
import com.gl.listeners.SearchTextWatcher;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.base.ConverToPingying;
import com.quadalor.base.db.provider.KcCommonContactHistory;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.ArrayList;

/**
 * 选择联系人：可搜索、逐个勾选或全选。默认把选中的联系人以 SELECTCONTACTLIST 返回（如邀请短信）；
 * BATCHCOLLECTION 为 true 时收藏选中的联系人，DELETECONTACTS 为 true 时删除选中的联系人。
 */
public class KcContactsSelectActivity extends KcBaseActivity {
	/**
	 * This field is static, so getKeyboardView needs no activity and returns the keypad of the
	 * most recently created instance.
	 */
	private static View keyboardView;
	private EditText searchEdit;
	private ListView listView;
	private TextView overlayView;
	private LinearLayout letterLayout;
	private int[] letterIds;
	private String currentLetter = "";
	/**
	 * -100 means no letter is highlighted yet, so the first touch has no colour to restore.
	 */
	private int selectedLetterId = -100;
	private int scrollState = 0;
	private Button chooseAllButton;
	private Button deleteButton;
	private boolean deleteMode;
	private ContactsAdapter contactAdapter;
	private ArrayList<KcContactItem> selectedContacts = new ArrayList<KcContactItem>();
	/**
	 * Any REFERSHLISTACTION broadcast reloads the list in the background through
	 * ContactsSelectLoadTask.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			new ContactsSelectLoadTask(KcContactsSelectActivity.this).execute();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contacts_select);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		searchEdit = (EditText) findViewById(R.id.select_search_et);
		listView = (ListView) findViewById(R.id.select_listview);
		overlayView = (TextView) findViewById(R.id.select_overlay_tv);
		letterLayout = (LinearLayout) findViewById(R.id.select_letter_layout);
		keyboardView = findViewById(R.id.contact_keypad);
		chooseAllButton = (Button) findViewById(R.id.select_choose_all);
		deleteButton = (Button) findViewById(R.id.select_confirm);
		letterIds = KcContactsListActivity.addLetterViews(letterLayout);
		listView.setOnScrollListener(new ContactsSelectScrollListener(this));
		letterLayout.setOnTouchListener(new KeyboardTouchListener(this, KcContactsListActivity.LETTERS.length));
		searchEdit.setOnTouchListener(new SearchInputTouchListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		View clear = findViewById(R.id.select_search_clear);
		clear.setOnClickListener(new SearchClearClickListener(this));
		clear.setOnLongClickListener(new SearchClearLongClickListener(this));
		KcContactsListActivity.setKeypadListener(this, new ContactsSelectDialpadClickListener(this));
		findViewById(R.id.contact_keypad_hide).setOnClickListener(new HideKeyboardClickListener(this));
		chooseAllButton.setOnClickListener(new ChooseAllClickListener(this));
		findViewById(R.id.select_cancel).setOnClickListener(new CancelSelectionClickListener(this));
		deleteMode = getIntent().getBooleanExtra("DELETECONTACTS", false);
		// BATCHCOLLECTION is checked first, so it sets the title and button even when
		// DELETECONTACTS is also true.
		if (getIntent().getBooleanExtra("BATCHCOLLECTION", false)) {
			mTitleTextView.setText("添加收藏");
			deleteButton.setText("收藏");
			deleteButton.setOnClickListener(new FavoriteContactsClickListener(this));
		} else if (deleteMode) {
			mTitleTextView.setText("删除联系人");
			// The delete button starts at a count of zero and is updated on each check or uncheck
			// in handleBaseMessage.
			deleteButton.setText(getResources().getString(R.string.contact_delete) + "(0)");
			deleteButton.setOnClickListener(new DeleteContactsClickListener(this));
		} else {
			mTitleTextView.setText("选择联系人");
			deleteButton.setOnClickListener(new ConfirmSelectionClickListener(this));
		}
		// This is unregistered in onDestroy, and the two calls must stay paired.
		registerReceiver(receiver, new IntentFilter(getResources().getString(R.string.REFERSHLISTACTION)));
		// The shared contact cache is loaded only when empty. Otherwise the list already held by
		// KcCoreService is reused.
		if (KcCoreService.CONTACTLIST.size() == 0) {
			KcCoreService.loadContactsAndLocal(mContext);
		}
		initContactList();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		// showDetail is a static flag shared with the contacts list screen. It is reset here so a
		// search on this screen does not leave it set.
		KcContactsListActivity.showDetail = false;
		super.onDestroy();
	}

	/** 列表换成全部联系人，清空已选；适配器按当前联系人数新建，它据此限制可选数 */
	public void initContactList() {
		selectedContacts.clear();
		contactAdapter = new ContactsAdapter(this, false, mBaseHandler);
		listView.setAdapter(contactAdapter);
		contactAdapter.setItemsWithHeader(KcCoreService.CONTACTLIST, -1);
		contactAdapter.setSelectionState((byte) -1);
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 12: // 勾选
		case 22: // 取消勾选
			KcContactItem item = (KcContactItem) msg.getData().getParcelable("CONTACTINFO");
			// Removing before adding keeps a contact in the list at most once, even if 12 arrives
			// twice. It also makes 22 for an unselected contact a no-op.
			selectedContacts.remove(item);
			if (msg.what == 12) {
				selectedContacts.add(item);
			}
			if (deleteMode) {
				deleteButton.setText(getResources().getString(R.string.contact_delete) + "(" + selectedContacts.size() + ")");
			}
			break;
		case 400: // 删除成功
			dismissProgressDialog();
			mToast.show("已删除联系人", Toast.LENGTH_SHORT);
			// The shared cache is reloaded before finishing so other screens stop showing the
			// deleted contacts.
			KcCoreService.loadContactsAndLocal(mContext);
			finish();
			break;
		case 300:
			dismissProgressDialog();
			mToast.show("删除联系人失败", Toast.LENGTH_SHORT);
			break;
		case KcCommonContactHistory.MSG_INSERTED:
			dismissProgressDialog();
			mToast.show("已加入常用联系人", Toast.LENGTH_SHORT);
			break;
		}
	}

	/** 输入的汉字、字母都换成T9数字再按首字母、全拼和号码过滤 */
	private void searchContacts(String text) {
		// showDetail is true exactly while the search box holds text.
		KcContactsListActivity.showDetail = text.length() > 0;
		if (text.length() > 0) {
			contactAdapter.getFilter().filter(ConverToPingying.getInstance().converToPingYingAndNumber(text)[1]);
		} else {
			// Empty input restores the full list with headers instead of filtering on an empty
			// string.
			contactAdapter.setItemsWithHeader(KcCoreService.CONTACTLIST, -1);
			contactAdapter.notifyDataSetChanged();
		}
	}

	/** 点到字母：高亮它，显示悬浮字母，列表跳到该字母的第一个联系人 */
	private void handleKeyTouch(View view) {
		// Only the previously highlighted letter is reset to black.
		if (selectedLetterId != -100) {
			((TextView) findViewById(selectedLetterId)).setTextColor(getResources().getColor(R.color.Black));
		}
		selectedLetterId = view.getId();
		currentLetter = ((TextView) view).getText().toString();
		((TextView) view).setTextColor(getResources().getColor(R.color.croci));
		overlayView.setText(currentLetter);
		overlayView.setVisibility(View.VISIBLE);
		// Every touch posts another hide after 1500 ms, and earlier ones are not removed. Quick
		// touches can therefore hide the overlay 1.5 s after the first of them.
		mBaseHandler.postDelayed(new ContactsOverlayHider(this), 1500);
		// The list jumps to the first item whose sortKey equals the letter. With no match, the
		// list stays where it was.
		for (int i = 0; i < contactAdapter.getCount(); i++) {
			if (currentLetter.equals(((KcContactItem) contactAdapter.getItem(i)).sortKey)) {
				listView.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Static bridges let the listeners call the private search and letter handling.
	 */
	public static void searchContacts(KcContactsSelectActivity activity, String text) {
		activity.searchContacts(text);
	}

	public static void handleKeyTouch(KcContactsSelectActivity activity, View view) {
		activity.handleKeyTouch(view);
	}

	public static void pressKey(KcContactsSelectActivity activity, int keyCode) {
		KcContactsListActivity.pressKey(activity.searchEdit, keyCode);
	}

	public static void refreshContactList(KcContactsSelectActivity activity) {
		activity.contactAdapter.notifyDataSetChanged();
	}

	public static void showCommonTwoBtnDialog(KcContactsSelectActivity activity, String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		activity.showYesNoDialog(title, message, positive, negative);
	}

	public static void showProgressDialog(KcContactsSelectActivity activity, String text) {
		activity.loadProgressDialog(text);
	}

	public static Context getContext(KcContactsSelectActivity activity) {
		return activity.mContext;
	}

	public static Handler getHandler(KcContactsSelectActivity activity) {
		return activity.mBaseHandler;
	}

	public static ArrayList<KcContactItem> getSelectedContacts(KcContactsSelectActivity activity) {
		return activity.selectedContacts;
	}

	public static ContactsAdapter getContactAdapter(KcContactsSelectActivity activity) {
		return activity.contactAdapter;
	}

	public static Button getChooseAllButton(KcContactsSelectActivity activity) {
		return activity.chooseAllButton;
	}

	public static Button getDeleteButton(KcContactsSelectActivity activity) {
		return activity.deleteButton;
	}

	public static boolean isDeleteMode(KcContactsSelectActivity activity) {
		return activity.deleteMode;
	}

	public static EditText getSearchEdit(KcContactsSelectActivity activity) {
		return activity.searchEdit;
	}

	public static View getKeyboardView() {
		return keyboardView;
	}

	public static View getKeyboardLayout(KcContactsSelectActivity activity) {
		return activity.letterLayout;
	}

	public static View getOverlayView(KcContactsSelectActivity activity) {
		return activity.overlayView;
	}

	public static String[] getLetters(KcContactsSelectActivity activity) {
		return KcContactsListActivity.LETTERS;
	}

	public static int[] getLetterIds(KcContactsSelectActivity activity) {
		return activity.letterIds;
	}

	public static String getCurrentLetter(KcContactsSelectActivity activity) {
		return activity.currentLetter;
	}

	public static void setCurrentLetter(KcContactsSelectActivity activity, String letter) {
		activity.currentLetter = letter;
	}

	public static int getSelectedLetterId(KcContactsSelectActivity activity) {
		return activity.selectedLetterId;
	}

	public static void setSelectedLetterId(KcContactsSelectActivity activity, int id) {
		activity.selectedLetterId = id;
	}

	public static int getScrollState(KcContactsSelectActivity activity) {
		return activity.scrollState;
	}
}
