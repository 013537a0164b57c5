/*
 * Ranks ContactSearchFilter results by matchType, then matchIndex, both ascending, so full
 * initials matches come first and number matches last; the result is the difference of the two
 * ints.
 */
package com.gl.listeners;

import com.quadalor.item.KcContactItem;

import java.util.Comparator;

class ContactSearchRankComparator implements Comparator<KcContactItem>{
	final ContactSearchFilter filter;

	ContactSearchRankComparator(ContactSearchFilter filter) {
		this.filter = filter;
	}

	public int compareItems(KcContactItem item1, KcContactItem item2) {
		int res=item1.matchType-item2.matchType;
			if (res == 0) {
				res=item1.matchIndex-item2.matchIndex;
			}
			return res;
	}

	@Override
	public int compare(KcContactItem object1, KcContactItem object2) {
		return compareItems(object1, object2);
	}
}
