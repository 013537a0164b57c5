/*
 * Orders charge packages by sort id, highest first. Compare returns p2's id minus p1's, so ids 5
 * and 2 give -3, and 5 sorts before 2.
 */
package com.gl.listeners;

import com.quadalor.activity.recharge.KcRechargeSelectPackageActivity;
import com.quadalor.base.ChargePackageItem;

import java.util.Comparator;

public class SortIdComparator implements Comparator {
	
	final KcRechargeSelectPackageActivity activity;
	
	public SortIdComparator(KcRechargeSelectPackageActivity activity) {
		this.activity = activity;
	}
	
	public int compareBySortId(ChargePackageItem p1, ChargePackageItem p2) {
		return p2.getSort_id() - p1.getSort_id();
	}

	@Override
	public int compare(Object lhs, Object rhs) {		
		return compareBySortId((ChargePackageItem)lhs, (ChargePackageItem)rhs);
	}

}
