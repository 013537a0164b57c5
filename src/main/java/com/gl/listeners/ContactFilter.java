/*
 * Runs on the Filter worker thread and marks each match in place with matchType and matchIndex;
 * number matches also get the matched phoneNumber and numberLocation. These same shared objects
 * reach the adapter on the UI thread, so each later search overwrites the fields set by an earlier
 * one.
 */
package com.gl.listeners;

import android.widget.Filter;

import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Filters the shared contact list for ContactsAdapter by initials, pinyin or phone number, then
 * ranks the matches.
 */
class ContactFilter extends Filter {
	final ContactsAdapter adapter;

	ContactFilter(ContactsAdapter mAdapter) {
		super();
		this.adapter = mAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		ArrayList<KcContactItem> result = new ArrayList<KcContactItem>();
		String input = constraint.toString();
		System.out.println("===input=" + input);
		for (KcContactItem item : KcCoreService.CONTACTLIST) {
			// Set on every contact, whether or not it matches.
			item.searchInput = input;
			// Branches are tried in order, and only the first that passes applies. With initials
			// key "zs", input "zs" gives type 0 and input "s" gives type 1 at index 1. An empty
			// input always stops here or in the next branch, because any string contains "".
			if (item.nameInitialsKey.equals(input) && !result.contains(item)) {
				// "input" "name"全匹配
				item.matchType = 0;
				result.add(item);
			} else if (item.nameInitialsKey.contains(input) && !result.contains(item)) {
				// "input" "name"内包含匹配
				item.matchType = 1;
				item.matchIndex = item.nameInitialsKey.indexOf(input);
				result.add(item);
			} else if (item.namePinyinKey.contains(input) && !result.contains(item)) {
				// Type 2 also needs the input's first character among the initials. Example:
				// pinyin key "zhangsan" with initials "zs" and input "san" matches at index 5. The
				// contains check adds the item only once when that character repeats.
				char[] nameToChar = item.nameInitialsKey.toCharArray();
				for (char c : nameToChar) {
					if (c == input.toCharArray()[0]
							&& !result.contains(item)) {
						// "input" "namepy"内包含匹配
						item.matchType = 2;
						item.matchIndex = item.namePinyinKey.indexOf(input);
						result.add(item);
					}
				}

			} else if (item.phoneNumbers != null && item.phoneNumbers.size() > 0) {
				// Reached only when no name branch matched. The first number containing the input
				// wins, and its location comes from phoneLocations at the same index.
				for (int i = 0; i < item.phoneNumbers.size(); i++) {
					String cur_number = (String) item.phoneNumbers.get(i);
					if (cur_number.contains(input) && !result.contains(item)) {
						item.matchType = 3;// "input"匹配联系人某个号码
						item.matchIndex = cur_number.indexOf(input);
						item.phoneNumber = cur_number;
						item.numberLocation = (String) item.phoneLocations.get(i);
						result.add(item);
					}
				}
			}
		}
		// Sorts by matchType, then by matchIndex; for type 3 that is the match position in the
		// matched number.
		Collections.sort(result, new ContactRankComparator(this));
		// An empty result becomes two matchType -10 placeholders that carry the input;
		// ContactDetailClickListener sends these to addToContacts.
		if (result.size() <= 0) {// 无结果时，添加提示或者添加联系人 弹窗
			KcContactItem item = new KcContactItem();
			item.displayName = AppSwitches.insertContactTag;
			item.matchType = -10;
			item.searchInput = input;
			result.add(item);
			item = new KcContactItem();
			item.displayName = AppSwitches.insertOrEditContactTag;
			item.matchType = -10;
			item.searchInput = input;
			result.add(item);
		}
		filterResults.values = result;
		filterResults.count = result.size();
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		ArrayList<KcContactItem> result = (ArrayList<KcContactItem>) results.values;
		// A null or empty result keeps the adapter's current items, but the list is still
		// refreshed.
		if (result != null && result.size() > 0) {
			adapter.setItems(result);
		}
		adapter.notifyDataSetChanged();

	}

}
