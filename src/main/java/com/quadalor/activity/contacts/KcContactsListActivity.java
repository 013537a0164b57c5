package com.quadalor.activity.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gl.listeners.ChildHitTouchListener;
import com.gl.listeners.ContactListHideListener;
import com.gl.listeners.ContactListReceiver;
import com.gl.listeners.ContactsAdapter;
import com.gl.listeners.ContactsLoadTask;
import com.gl.listeners.ContactsReloadListener;
import com.gl.listeners.ContactsScrollListener;
import com.gl.listeners.ContactsListDialPadClickListener;
import com.gl.listeners.HideViewClickListener;
import com.gl.listeners.HideViewRunnable;
import com.gl.listeners.SoftInputTouchListener;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.ConverToPingying;
import com.quadalor.base.db.provider.KcCommonContactHistory;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 联系人标签页：常用联系人在前，其余按拼音字母分组；右侧字母索引，顶部按姓名、首字母或号码搜索，
 * 搜索框用自带的数字键盘输入。
 */
public class KcContactsListActivity extends KcBaseActivity implements SectionIndexer {
	/** 列表是否显示拼音、号码和归属地（搜索时显示） */
	public static boolean showDetail = false;
	/**
	 * Every count and index below comes from this array, so the letter views, touch hits and
	 * sections stay in step.
	 */
	public static final String[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
	/**
	 * Static, so it holds the keypad of the most recently created list activity.
	 */
	private static View quickSearchView;
	private EditText searchEditText;
	private ListView listView;
	private TextView emptyView;
	private TextView overlayView;
	private LinearLayout letterLayout;
	private int[] letterIds;
	private String currentLetter = "";
	/**
	 * -100 means no letter is selected yet. Letter view ids start at 1.
	 */
	private int currentLetterId = -100;
	private int scrollState = 0;
	private ContactsAdapter adapter;
	private ContactListReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contacts_list);
		initTitleNavBar();
		mTitleTextView.setText("联系人");
		searchEditText = (EditText) findViewById(R.id.contacts_search_et);
		listView = (ListView) findViewById(R.id.contacts_listview);
		emptyView = (TextView) findViewById(R.id.contacts_empty_tv);
		overlayView = (TextView) findViewById(R.id.contacts_overlay_tv);
		letterLayout = (LinearLayout) findViewById(R.id.contacts_letter_layout);
		quickSearchView = findViewById(R.id.contact_keypad);
		// Created before the touch listener, which is given LETTERS.length to map touches onto
		// these children.
		letterIds = addLetterViews(letterLayout);
		adapter = new ContactsAdapter(this);
		adapter.setSectionIndexer(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ContactsScrollListener(this));
		letterLayout.setOnTouchListener(new ChildHitTouchListener(this, LETTERS.length));
		overlayView.setOnClickListener(new ContactListHideListener(this));
		emptyView.setOnClickListener(new ContactsReloadListener(this));
		searchEditText.setOnTouchListener(new SoftInputTouchListener(this));
		searchEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Every change, including keypad presses, reruns the search.
			public void afterTextChanged(Editable s) {
				search(s.toString());
			}
		});
		setKeypadListener(this, new ContactsListDialPadClickListener(this));
		findViewById(R.id.contact_keypad_hide).setOnClickListener(new HideViewClickListener(this));
		receiver = new ContactListReceiver(this);
		IntentFilter filter = new IntentFilter(getResources().getString(R.string.REFERSHLISTACTION));
		filter.addAction(getResources().getString(R.string.CURRENT_LOGD_CONTACTLISTACTION));
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);
		// Loads only when the shared list is empty; otherwise the cached contacts are shown first.
		if (KcCoreService.CONTACTLIST.size() == 0) {
			KcCoreService.loadContactsAndLocal(mContext);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt on every resume from the shared contact data.
		new ContactsLoadTask(this).execute();
	}

	/** 回到列表时重读通讯录：可能刚在系统通讯录里新建或改了联系人 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (!KcCoreService.isloadContact) {
			KcCoreService.loadContactsAndLocal(mContext);
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 搜索框数字键盘（contact_keypad）的各键都交给 listener */
	public static void setKeypadListener(Activity activity, View.OnClickListener listener) {
		for (int id : new int[] { R.id.DigitOneButton, R.id.DigitTwoButton, R.id.DigitThreeButton, R.id.DigitFourButton,
				R.id.DigitFiveButton, R.id.DigitSixButton, R.id.DigitSevenButton, R.id.DigitEightButton,
				R.id.DigitNineButton, R.id.DigitZeroButton, R.id.DigitDeleteButton }) {
			activity.findViewById(id).setOnClickListener(listener);
		}
	}

	/** 在字母栏里为每个字母加一个 TextView，id 依次为 1、2…（布局里的 id 都大得多），返回这些 id */
	public static int[] addLetterViews(LinearLayout layout) {
		int[] ids = new int[LETTERS.length];
		for (int i = 0; i < LETTERS.length; i++) {
			TextView letter = new TextView(layout.getContext());
			// Ids run from 1 to LETTERS.length, so '#' is 1 and 'Z' is 27. They stay clear of
			// layout ids, so findViewById(currentLetterId) finds the letter.
			ids[i] = i + 1;
			letter.setId(ids[i]);
			letter.setText(LETTERS[i]);
			letter.setTextSize(11);
			letter.setGravity(android.view.Gravity.CENTER);
			// Zero height with weight 1 shares the bar's height evenly among the letters.
			layout.addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		return ids;
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == 0) { // 联系人加载完毕
			new ContactsLoadTask(this).execute();
		} else if (msg.what == 1) { // 开始加载
			emptyView.setText("正在加载联系人...");
		}
	}

	/** 重建列表：常用联系人（按收藏记录）在前，全部联系人在后 */
	public void refreshContacts() {
		// Cleared first so that removed favorites drop out.
		KcCoreService.COMMON_CONTACTLIST.clear();
		// Favorites keep the order of the stored ids. Ids with no matching contact are skipped,
		// and only the first match per id is added.
		for (String id : KcCommonContactHistory.selectContactIds(mContext)) {
			for (KcContactItem item : KcCoreService.CONTACTLIST) {
				if (id.equals(item.contactId)) {
					KcCoreService.COMMON_CONTACTLIST.add(item);
					break;
				}
			}
		}
		// Favorites appear twice: once in the header group and again in their letter group.
		ArrayList list = new ArrayList(KcCoreService.COMMON_CONTACTLIST);
		list.addAll(KcCoreService.CONTACTLIST);
		adapter.setItemsWithHeader(list, KcCoreService.COMMON_CONTACTLIST.size());
		adapter.notifyDataSetChanged();
	}

	private void afterRefresh() {
		emptyView.setText("暂无联系人，点击刷新");
		emptyView.setVisibility(KcCoreService.CONTACTLIST.size() == 0 ? View.VISIBLE : View.GONE);
		// An active search is reapplied, so refreshed data does not bring back the full list.
		if (searchEditText.getText().length() > 0) {
			search(searchEditText.getText().toString());
		}
	}

	/** 输入的汉字、字母都换成T9数字再按首字母、全拼和号码过滤 */
	private void search(String text) {
		showDetail = text.length() > 0;
		if (showDetail) {
			// A header count of -1 means no favorites group while searching.
			adapter.setItemsWithHeader(KcCoreService.CONTACTLIST, -1);
			// Element 1 of the converted result is what the filter receives.
			adapter.getFilter().filter(ConverToPingying.getInstance().converToPingYingAndNumber(text)[1]);
		} else {
			refreshContacts();
		}
	}

	/** 选中字母：高亮它，显示悬浮字母，列表跳到该字母的第一个联系人 */
	private void selectLetterView(View view) {
		// Restores the previous letter's color; -100 means there is none to restore.
		if (currentLetterId != -100) {
			((TextView) findViewById(currentLetterId)).setTextColor(getResources().getColor(R.color.Black));
		}
		currentLetterId = view.getId();
		currentLetter = ((TextView) view).getText().toString();
		((TextView) view).setTextColor(getResources().getColor(R.color.croci));
		overlayView.setText(currentLetter);
		overlayView.setVisibility(View.VISIBLE);
		// Hides the overlay after 1.5 s. Each selection posts its own hide.
		mBaseHandler.postDelayed(new HideViewRunnable(this), 1500);
		int position = getPositionForSection(Arrays.asList(LETTERS).indexOf(currentLetter));
		// A letter with no contacts leaves the list where it is.
		if (position >= 0) {
			listView.setSelection(position);
		}
	}

	/** 列表的字母分组（即 LETTERS）：行头的字母只在该字母的第一个联系人上显示 */
	public Object[] getSections() {
		return LETTERS;
	}

	/** 该字母的第一个联系人所在行（常用联系人之后），没有则 -1 */
	public int getPositionForSection(int section) {
		// Starts after the favorites, since they repeat in their letter groups. With 3 favorites
		// the search begins at row 3. A negative section returns -1 at once.
		for (int i = KcCoreService.COMMON_CONTACTLIST.size(); section >= 0 && i < adapter.getCount(); i++) {
			// Matches only when sortKey equals the letter exactly, so sortKey must be one of
			// LETTERS.
			if (LETTERS[section].equals(((KcContactItem) adapter.getItem(i)).sortKey)) {
				return i;
			}
		}
		return -1;
	}

	/** 该行联系人的字母；“添加收藏”等没有字母的行为 -1 */
	public int getSectionForPosition(int position) {
		// -1 whenever sortKey is not one of LETTERS.
		return Arrays.asList(LETTERS).indexOf(((KcContactItem) adapter.getItem(position)).sortKey);
	}

	/** 数字键把数字加到搜索框末尾，删除键删去最后一个字 */
	public static void pressKey(EditText edit, int keyCode) {
		Editable text = edit.getText();
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			// Delete on an empty box does nothing.
			if (text.length() > 0) {
				text.delete(text.length() - 1, text.length());
			}
		} else {
			// KEYCODE_0 to KEYCODE_9 are 7 to 16, so KEYCODE_5 (12) appends '0' + 5 = '5'. Other
			// codes append other characters.
			text.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
		}
	}

	public static void afterRefresh(KcContactsListActivity activity) {
		activity.afterRefresh();
	}

	public static void pressKey(KcContactsListActivity activity, int keyCode) {
		pressKey(activity.searchEditText, keyCode);
	}

	public static void selectLetterView(KcContactsListActivity activity, View view) {
		activity.selectLetterView(view);
	}

	public static Context getContext(KcContactsListActivity activity) {
		return activity.mContext;
	}

	public static Handler getHandler(KcContactsListActivity activity) {
		return activity.mBaseHandler;
	}

	public static View getQuickSearchView() {
		return quickSearchView;
	}

	public static View getOverlayView(KcContactsListActivity activity) {
		return activity.overlayView;
	}

	public static EditText getSearchEditText(KcContactsListActivity activity) {
		return activity.searchEditText;
	}

	public static View getLetterLayout(KcContactsListActivity activity) {
		return activity.letterLayout;
	}

	public static String[] getLetters(KcContactsListActivity activity) {
		return LETTERS;
	}

	public static int[] getLetterIds(KcContactsListActivity activity) {
		return activity.letterIds;
	}

	public static String getCurrentLetter(KcContactsListActivity activity) {
		return activity.currentLetter;
	}

	public static void setCurrentLetter(KcContactsListActivity activity, String letter) {
		activity.currentLetter = letter;
	}

	public static int getCurrentLetterId(KcContactsListActivity activity) {
		return activity.currentLetterId;
	}

	public static void setCurrentLetterId(KcContactsListActivity activity, int id) {
		activity.currentLetterId = id;
	}

	public static int getScrollState(KcContactsListActivity activity) {
		return activity.scrollState;
	}
}
