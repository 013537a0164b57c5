/*
 * Orders charge package items by sort_id, highest first; for example, an item with id 5 comes
 * before one with id 2. The stored main activity is not used in the comparison.
 */
package com.gl.listeners;

import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.base.ChargePackageItem;

import java.util.Comparator;

/**
 * 充值中心对充值项的排列比较器
 * 
 */
public class ChargePackageComparator implements Comparator{
	final KcRechargeMain main;
	public ChargePackageComparator(KcRechargeMain main) {
		this.main=main;
	}
	public int compareSortId(ChargePackageItem o1, ChargePackageItem o2) {
		// Subtracting o1's id from o2's gives a positive result when o2's id is larger, which
		// places o2 first.
		return o2.getSort_id() - o1.getSort_id();
	}

	@Override
	public int compare(Object o1, Object o2) {
		 // Both arguments are cast directly, so any object that is not a ChargePackageItem throws
		 // ClassCastException.
		 return compareSortId((ChargePackageItem) o1, (ChargePackageItem) o2);
	}

}
