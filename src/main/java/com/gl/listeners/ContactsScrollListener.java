/*
 * Keeps the letter index in step with the contacts list's scroll position. While the
 * common-contacts block is at the top it hides the overlay and clears the highlighted letter. When
 * scrolling stops, it takes the first character of the first visible contact's sort key and
 * highlights the matching index letter. Starting a touch scroll hides the quick search view. The
 * activity holds the current letter and the id of its highlighted view, and -100 means no letter
 * is highlighted.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

/**
 * 通讯录滚动监听
 */
public class ContactsScrollListener implements OnScrollListener {
	final KcContactsListActivity activity;

	public ContactsScrollListener(KcContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Nothing is tracked until the contact list has been loaded.
		if (KcCoreService.CONTACTLIST == null) {
			return;
		}
		
		KcCoreService.CONTACTLIST.size();
		// Positions below the common-contacts count are common entries, which have no index
		// letter. With no common contacts this branch never runs.
		if (firstVisibleItem < KcCoreService.COMMON_CONTACTLIST.size()) {
			if (KcContactsListActivity.getOverlayView(activity) != null) {
				KcContactsListActivity.getOverlayView(activity).setVisibility(View.INVISIBLE);
			}
			// Because the id is set to -100 afterwards, the old highlight is reset to black only
			// once.
			if (KcContactsListActivity.getCurrentLetterId(activity) != -100) {
				TextView mCurrentTitleTV = (TextView) activity
						.findViewById(KcContactsListActivity.getCurrentLetterId(activity));
				mCurrentTitleTV.setTextColor(KcContactsListActivity
						.getContext(activity)
						.getResources().getColor(R.color.Black));
				KcContactsListActivity.setCurrentLetterId(activity, -100);
			}
		} else if ((KcCoreService.CONTACTLIST != null)
				&& KcContactsListActivity.getOverlayView(activity) != null) {
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 显示悬停字符提示框
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			try {
				System.err.println("****" + view.getFirstVisiblePosition());
				String string = "";
				// Without common contacts, position 0 (the add-favourites row) reads CONTACTLIST[0]
				// directly and other positions skip that row; otherwise they skip the
				// common-contacts block. Example: 3 common contacts, first visible 5 gives index
				// 5-3=2, and a position inside the block gives a negative index.
				if (view.getFirstVisiblePosition() == 0 && KcCoreService.COMMON_CONTACTLIST.size() == 0) {
					string = KcCoreService.CONTACTLIST.get(
							view.getFirstVisiblePosition()).sortKey;
				} else {
					string = KcCoreService.CONTACTLIST.get(
							view.getFirstVisiblePosition()
									- Math.max(1, KcCoreService.COMMON_CONTACTLIST.size()))
							.sortKey;
				}

				// The highlight uses only the sort key's first character. An empty sort key makes
				// substring throw, and the catch below absorbs that together with out-of-range
				// indexes.
				KcContactsListActivity.setCurrentLetter(activity,
						string.substring(0, 1));
				CustomLog.i("KcBaseLibListActivity",
						"mCurrentLetter = " + KcContactsListActivity.getCurrentLetter(activity));
				// The scan starts at index 1, so scrolling never highlights letters[0]. It stops
				// at the first matching letter that is not already highlighted, and changes
				// nothing when the letter is already current.
				for (int i = 1; i < KcContactsListActivity.getLetters(activity).length; i++) {
					if (KcContactsListActivity.getCurrentLetter(activity).equals(KcContactsListActivity.getLetters(activity)[i])
							&& KcContactsListActivity.getLetterIds(activity)[i] != KcContactsListActivity.getCurrentLetterId(activity)) {
						// The previous highlight is reset to black before the new id is stored, so
						// at most one letter shows the highlight colour.
						if (KcContactsListActivity.getCurrentLetterId(activity) != -100) {
							TextView oldCurrentTitleTV = (TextView) activity
									.findViewById(KcContactsListActivity.getCurrentLetterId(activity));
							oldCurrentTitleTV
									.setTextColor(KcContactsListActivity
											.getContext(activity).getResources()
											.getColor(R.color.Black));
						}
						// 改变字符颜色
						KcContactsListActivity.setCurrentLetterId(activity, KcContactsListActivity.getLetterIds(activity)[i]);
						TextView mCurrentTitleTV = (TextView) activity
								.findViewById(KcContactsListActivity.getCurrentLetterId(activity));
						mCurrentTitleTV.setTextColor(KcContactsListActivity
								.getContext(activity).getResources()
								.getColor(R.color.croci));
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			System.err.println("滚动中");
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			System.err.println("开始滚动");
			break;
		}
		// 隐藏快速查询框
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			KcContactsListActivity.getQuickSearchView().setVisibility(View.GONE);
		}
	}
}
