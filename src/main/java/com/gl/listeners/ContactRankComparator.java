/*
 * Orders ContactFilter matches by matchType ascending, then matchIndex ascending: (type 1, index
 * 0) precedes (1, 2), which precedes (2, 0). Ties return 0 and keep their list order, since
 * Collections.sort is stable.
 */
package com.gl.listeners;

import com.quadalor.item.KcContactItem;

import java.util.Comparator;

class ContactRankComparator implements Comparator<KcContactItem> {
	final ContactFilter filter;

	ContactRankComparator(ContactFilter mFilter) {
		this.filter = mFilter;
	}

	public int compareItems(KcContactItem item1, KcContactItem item2) {
		int res = item1.matchType - item2.matchType;
		if (res == 0) {
			res = item1.matchIndex - item2.matchIndex;
		}
		return res;
	}

	@Override
	public int compare(KcContactItem object1, KcContactItem object2) {
		return compareItems(object1, object2);
	}
}
