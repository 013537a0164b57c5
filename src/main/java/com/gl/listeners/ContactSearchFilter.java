/*
 * Same matching and ranking as ContactFilter over KcCoreService.CONTACTLIST, also marking the
 * shared items in place. The difference is that results go into the static
 * AppSwitches.searchResults list, which ContactSearchAdapter reads directly.
 */
package com.gl.listeners;

import android.widget.Filter;

import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;
import java.util.Collections;

class ContactSearchFilter extends Filter {
	final ContactSearchAdapter adapter;

	ContactSearchFilter(ContactSearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		ArrayList<KcContactItem> result = new ArrayList<KcContactItem>();
		String input = constraint.toString();
		for (KcContactItem item : KcCoreService.CONTACTLIST) {
			item.searchInput = input;
			// The first passing branch wins. An initials key equal to the input is type 0, and one
			// containing it is type 1 with its position. An empty input always stops at one of
			// these two.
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
				// Type 2 needs the pinyin key to contain the input and the input's first character
				// to appear among the initials; the contains check adds the item once, even when
				// that character repeats.
				char[] nameToChar = item.nameInitialsKey.toCharArray();
				for (char c : nameToChar) {
					if (c == input.toCharArray()[0] && !result.contains(item)) {
						// "input" "namepy"内包含匹配
						item.matchType = 2;
						item.matchIndex = item.namePinyinKey.indexOf(input);
						result.add(item);
					}
				}
				
			} else if (item.phoneNumbers != null && item.phoneNumbers.size() > 0) {
				// Number search runs only when no name branch matched. The first matching number,
				// and the location at the same index in phoneLocations, replace the item's
				// displayed number.
				for (int i = 0; i < item.phoneNumbers.size(); i++) {
					String cur_number = (String) item.phoneNumbers.get(i);
					if (cur_number.contains(input) && !result.contains(item)) {
						item.matchType = 3;// "input"匹配联系人某个号码
						item.phoneNumber = cur_number;
						item.numberLocation=(String) item.phoneLocations.get(i);
						result.add(item);
					}
				}
			}
		}
		Collections.sort(result, new ContactSearchRankComparator(this));
		// When nothing matches, two -10 placeholders are added; their displayName decides whether
		// a click inserts or inserts-or-edits a contact.
		if (result.size() <= 0) {//无结果时，添加提示或添加联系人 弹窗
			KcContactItem item =new KcContactItem();
			item.displayName=AppSwitches.insertContactTag;
			item.matchType = -10;
			item.searchInput = input;
			result.add(item);
			item=new KcContactItem();
			item.displayName=AppSwitches.insertOrEditContactTag;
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
		// Clears and refills the list in place on the UI thread, so the adapter sees the new rows
		// when notified; a null result leaves the list empty.
		AppSwitches.searchResults.clear();
		ArrayList<KcContactItem> result = (ArrayList<KcContactItem>) results.values;
		if (result != null && result.size() > 0) {
			AppSwitches.searchResults.addAll(result);
		}
		adapter.notifyDataSetChanged();

	}

}
